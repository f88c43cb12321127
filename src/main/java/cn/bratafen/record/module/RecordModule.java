/*
 * Records the drawing surface and the microphone into one video file through the native
 * RecordAdaptor. startRecord prepares the buffers and the output file, then starts three workers:
 * a scheduled timer task that pulls frame pixels from ImageRecordInterface at the level's frame
 * rate, a thread that reads microphone PCM into an audio buffer, and a MergeVideoTask that feeds
 * frames and audio to the encoder. The workers share isRecording, isPause, mTimerNum and
 * mImageWaitFlags. endRecord only stops capture. MergeVideoTask drains what is left and reports
 * progress, then stopRecordHandler closes the file and resets state.
 */
package cn.bratafen.record.module;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.bratafen.model.symbol.RecordLevel;
import cn.bratafen.model.symbol.RecordState;
import cn.bratafen.utils.FileUtils;
import cn.bratafen.utils.log.CLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RecordModule {

    public static final String TAG = RecordModule.class.getSimpleName();

    private static final int AUDIO_RATE_HZ = 44100;
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;//单声道
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Chunk size for every microphone read and every audio append; 2048 bytes of 16-bit mono PCM
     * is 1024 samples, about 23 ms at 44100 Hz.
     */
    private static final int AUDIO_BUFFER_LENGTH = 2048;
    /**
     * 开始录制错误
     */
    public static final int STATE_RECORD_START_ERROR = 0;

    /**
     * 开始录制成功
     */
    public static final int STATE_RECORD_START_SUCCESS = 1;

    /**
     * 静默录制中
     */
    public static final int STATE_RECORD_RECORDING = 2;

    /**
     * 录制文件夹为空
     */
    public static final int STATE_RECORD_DIR_NULL = 3;

    /**
     * 文件夹错误
     */
    public static final int STATE_RECORD_DIR_ERROR = 4;

    /**
     * 内存不足
     */
    public static final int STATE_RECORD_MEMORY_LOW = 5;


    private static final int MSG_RECORD_SECONDS = 1001;//录制秒数
    private static final int MSG_RECORD_RESISTANCE = 1002;//录制阻力

    //编码输出路径
    private String mSaveVideoDir = "/";
    /**
     * Passed to RecordLevel for the frame rate and for the size cap in initVideoSize; set it
     * before initVideoSize and startRecord.
     */
    private int mRecordLevel = 12;
    private String mVideoSuffix = ".mp4";
    private String mVideoName = null;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Count of timer ticks taken while not paused, one per frame slot. It is only reset in
     * stopRecordHandler, and startRecord will not start while it is above zero.
     */
    private int mTimerNum = 0;
    /**
     * One entry per tick, in order; true when pixels were returned for that tick. The timer thread
     * appends and MergeVideoTask removes from the front, so the list is synchronized.
     */
    private List<Boolean> mImageWaitFlags = Collections.synchronizedList(new ArrayList<Boolean>());
    /**
     * isRecording is true from a successful start until endRecord. isStopped stays false until
     * stopRecordHandler has closed the encoder, so for a while after endRecord both are false.
     */
    private boolean isRecording = false;
    private boolean isStopped = true;//停止编码
    private boolean isPause;
    /**
     * Milliseconds between timer ticks: 1000 divided by the frame rate, using integer division.
     */
    private long mRecordRefIntervals;

    /**
     * Built with the Looper of the thread that constructs RecordModule, so that thread receives
     * the listener callbacks.
     */
    private UIHandler mHandler = new UIHandler();

    private RecordAdaptor mRecordImageUtil;

    /**
     * Microphone PCM queued by GetAudioRunnable and consumed by MergeVideoTask.
     */
    private BufferOutputStream mAudioBuffers;
    /**
     * BGR24 frames of block_length bytes each, queued by the timer task.
     */
    private ImageBufferOutputStream mImageBuffers;

    private AudioRecord mAudioRecord;
    private GetAudioRunnable mGetAudioRunnable;
    private ScheduledExecutorService mTimerThreadExecutor;

    private ImageRecordInterface mGetImageInterface;

    public RecordModule(ImageRecordInterface _interface) {
        mGetImageInterface = _interface;
    }

    /**
     * Keeps the encoder and the frame buffer across recordings, but makes a new executor when
     * endRecord has shut the old one down. initBlock reallocates for the current video size, so
     * initVideoSize must run first.
     */
    private void initImageRecord() {
        isPause = false;
        if (mTimerThreadExecutor == null || mTimerThreadExecutor.isShutdown()) {
            mTimerThreadExecutor = Executors.newScheduledThreadPool(1);
        }
        if (mRecordImageUtil == null) {
            mRecordImageUtil = new RecordAdaptor();
        }
        if (mImageBuffers == null) {
            mImageBuffers = new ImageBufferOutputStream();
        }
        mImageBuffers.initBlock(mVideoWidth * mVideoHeight * 3);
    }

    /**
     * The AudioRecord and the audio buffer are made once and then kept; the buffer compacts after
     * 2 MiB have been read and has no size cap.
     */
    private void initAudioRecord() {
        int minBufferSize = AudioRecord.getMinBufferSize(AUDIO_RATE_HZ, AUDIO_CHANNEL, AUDIO_FORMAT);
        Log.v(TAG, "initAudioRecord minbuffer size:" + minBufferSize);
        if (mAudioRecord == null) {
            mAudioRecord = new AudioRecord(AUDIO_SOURCE, AUDIO_RATE_HZ, AUDIO_CHANNEL, AUDIO_FORMAT, minBufferSize);
        }
        if (mAudioBuffers == null) {
            mAudioBuffers = new BufferOutputStream();
            mAudioBuffers.reset_length = 2 * 1024 * 1024;
        }
    }

    /**
     * Drops all queued audio and image bytes and any pending frame flags; called before each start
     * and after encoding finishes.
     */
    public void release() {
        if(mAudioBuffers!=null) mAudioBuffers.reset();
        if(mImageBuffers!=null) mImageBuffers.reset();
        mImageWaitFlags.clear();
    }

    public String getSaveVideoDir() {
        return mSaveVideoDir;
    }

    public void setSaveVideoDir(String value) {
        mSaveVideoDir = value;
    }

    public void setRecordLevel(int level) {
        mRecordLevel = level;
    }

    public boolean getIsRecording() {
        return isRecording;
    }

    public boolean getIsStopped() {
        return isStopped;
    }

    public boolean getIsPause() {
        return isPause;
    }

    public void setIsPause(boolean value) {
        isPause = value;
    }

    public int getTimerNum() {
        return mTimerNum;
    }

    public void setTimerNum(int value) {
        mTimerNum = value;
    }

    public long getRecordRefIntervals() {
        return mRecordRefIntervals;
    }

    //region 尺寸

    /**
     * 初始化录制文件尺寸,按录制等级的分辨率等比缩放,宽高取偶数
     *
     * @param viewWidth  待初始化宽
     * @param viewHeight 待初始化高
     */
    public void initVideoSize(int viewWidth, int viewHeight) {
        // The shorter side is capped at this value and the longer side is scaled by the same
        // ratio; views whose shorter side is already within the cap are kept as they are. Odd
        // results are then made even by subtracting one. With a value of 720, a 719x1001 view is
        // not scaled and ends up 718x1000.
        int ppi = RecordLevel.getFrameProgressive(mRecordLevel);
        mVideoWidth = viewWidth;
        mVideoHeight = viewHeight;
        if (viewWidth > viewHeight) {
            if (viewHeight > ppi) {
                mVideoHeight = ppi;
                // Float ratio, then truncation: 1921x1080 with 720 gives 720/1080*1921 ≈ 1280.67,
                // so the width is 1280.
                mVideoWidth = (int) (((float) ppi / viewHeight) * viewWidth);
            }
        } else {
            if (viewWidth > ppi) {
                mVideoWidth = ppi;
                mVideoHeight = (int) (((float) ppi / viewWidth) * viewHeight);
            }
        }

        if (mVideoWidth % 2 != 0)
            mVideoWidth--;

        if (mVideoHeight % 2 != 0)
            mVideoHeight--;
        Log.v(TAG, "VideoWidth:" + mVideoWidth + ",VideoHeight:" + mVideoHeight);
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }
    //endregion

    //region 视频名称

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String value) {
        mVideoName = value;
    }

    /**
     * 获取视频后缀名
     *
     * @return 视频后缀名
     */
    public String getVideoSuffix() {
        return mVideoSuffix;
    }
    //endregion

    /**
     * 是否可以刷新图片
     *
     * @return true:可以，false:不可以
     */
    public boolean isRefreshImage() {
        // Returns false once the queued bytes reach max_length, which is ten frames; this size
        // still includes bytes already read but not yet compacted away.
        if (mImageBuffers != null && mImageBuffers.size() >= mImageBuffers.max_length) {
            CLog.d("isRefreshImage false");
            return false;
        }
        return true;
    }

    /**
     * Returns STATE_RECORD_RECORDING without doing anything while a recording or its encoding is
     * still running. Otherwise it returns STATE_RECORD_START_SUCCESS or an error state mapped from
     * the flag returned by startRecordHnadler.
     */
    public int startRecord() {
        int state = STATE_RECORD_RECORDING;
        do {
            if (isRecording || mTimerNum > 0) {
                //已在录制中，不重复开启
                break;
            }

            //清空缓存数据
            release();

            // Order matters: the encoder object and the buffers must exist before
            // startRecordHnadler calls setVideoFormat and start on mRecordImageUtil.
            initImageRecord();
            initAudioRecord();
            int flag = startRecordHnadler();
            if (flag == 0) {
                //开启录制成功
                isStopped = false;
                isRecording = true;
                CLog.d("startRecord");
                // An audio thread that is still looping from before is reused rather than doubled;
                // a new runnable is made only when none is running.
                if (mGetAudioRunnable == null || !mGetAudioRunnable.isRunning) {
                    mGetAudioRunnable = new GetAudioRunnable();
                }
                if (!mGetAudioRunnable.isRunning) {
                    new Thread(mGetAudioRunnable).start();
                }
                // For example, a frame rate of 15 gives 66 ms, so ticks come slightly faster than
                // the nominal rate.
                mRecordRefIntervals = 1000 / RecordLevel.getFrameRate(mRecordLevel);
                // With a delay of 0 the first slot is taken at once; the audio thread idles until
                // this first tick, because it waits while mTimerNum is 0.
                mTimerThreadExecutor.scheduleAtFixedRate(mRecordTimerTask, 0,
                        mRecordRefIntervals, TimeUnit.MILLISECONDS);
                // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
                // on the default serial executor.
                new MergeVideoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                state = STATE_RECORD_START_SUCCESS;
                break;
            }
            //开始录制失败
            state = STATE_RECORD_START_ERROR;
            // -1 means no directory was set and -2 means the directory could not be created; any
            // other nonzero result from the native start gives STATE_RECORD_START_ERROR.
            if (flag == -1) {
                state = STATE_RECORD_DIR_NULL;
            } else if (flag == -2) {
                state = STATE_RECORD_DIR_ERROR;
            }
        } while (false);
        return state;
    }

    /**
     * Stops capture only: the executor is shut down and GetAudioRunnable leaves its loop, while
     * MergeVideoTask keeps draining and finishes the file later. It requires that startRecord has
     * run, since it uses mTimerThreadExecutor.
     */
    public void endRecord() {
        isRecording = false;
        isPause = false;
        if (!mTimerThreadExecutor.isShutdown()) {
            mTimerThreadExecutor.shutdownNow();
        }
    }

    @SuppressLint("HandlerLeak")
    private class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the whole seconds computed by the timer task.
            switch (msg.what) {
                case MSG_RECORD_SECONDS:
                    mGetImageInterface.onRecordTimeChange(msg.arg1);
                    break;
                case MSG_RECORD_RESISTANCE:
                    mGetImageInterface.onRecordWarning(RecordState.RESISTANCE);
                    break;
            }
        }
    }

    /**
     * Returns 0 on success, -1 when no directory is set, -2 when the directory cannot be made, and
     * otherwise whatever the native start returns.
     */
    private int startRecordHnadler() {
        CLog.d("startRecordHnadler");
        int flag = -1;
        do {
            if (mSaveVideoDir == null || mSaveVideoDir.isEmpty())
                break;
            //编码路径未以"/"结尾，补上"/"
            if (!mSaveVideoDir.endsWith("/")) {
                mSaveVideoDir = mSaveVideoDir + "/";
            }

            //创建文件夹
            File file = new File(mSaveVideoDir);
            // mkdirs returns false when the folder already exists, so success is judged by
            // isDirectory instead.
            file.mkdirs();
            if (!file.isDirectory()) {
                flag = -2;
                break;
            }

            //设置视频尺寸
            mRecordImageUtil.setVideoFormat(RecordLevel.getFrameRate(mRecordLevel),
                    getVideoWidth(), getVideoHeight(), getVideoWidth(), getVideoHeight());

            //是否存在指定文件名
            if (!TextUtils.isEmpty(mVideoName)) {
                // If the named file already exists, the encoder is set to continue mode and
                // resumes into that file instead of a new name being chosen.
                String outFile = mSaveVideoDir + mVideoName;
                File videoFile = new File(outFile);
                if (videoFile.exists()) {
                    mRecordImageUtil.setIsContinue(1);
                    return mRecordImageUtil.start(outFile);
                }
            }

            //否则重新命名视频名称
            mVideoName = FileUtils.getDateFormatName("yyyyMMdd_HHmmss") + mVideoSuffix;

            // The generated name stays in mVideoName, so getVideoName reports it until
            // stopRecordHandler clears it.
            String outFile = mSaveVideoDir + mVideoName;
            flag = mRecordImageUtil.start(outFile);
        } while (false);
        return flag;
    }

    /**
     * Runs on the UI thread from onPostExecute once the merge loop has used up the pending slots
     * and whole audio chunks. It closes the encoder, resets the tick count so a new startRecord is
     * allowed, empties the buffers, reports state 101 and finally sets isStopped.
     */
    private void stopRecordHandler() {
        mRecordImageUtil.end();

        mTimerNum = 0;

        release();

        mGetImageInterface.onVideoCodeState(101);

        mVideoName = null;
        isStopped = true;
    }

    /**
     * Runs every mRecordRefIntervals ms on the executor thread. The seconds message goes out even
     * while paused, but frames are taken and ticks counted only when not paused. seconds = ticks /
     * frame rate, so 45 ticks at 15 fps give 3.
     */
    private TimerTask mRecordTimerTask = new TimerTask() {
        @Override
        public void run() {
            CLog.d("RecordTimerTask run");
            int seconds = mTimerNum / RecordLevel.getFrameRate(mRecordLevel);
            Message msg = Message.obtain(mHandler, MSG_RECORD_SECONDS);
            msg.arg1 = seconds;
            msg.sendToTarget();

            if (isPause)
                return;

            CLog.d("RecordTimerTask num:" + mTimerNum + ",mImageWaitCount:" + mImageWaitFlags.size());

            boolean flag = false;

            // A null result still adds a false flag, so the slot is kept and MergeVideoTask later
            // passes a null frame for it.
            int[] color = mGetImageInterface.getRecordByteBuffer();
            if (color != null) {
                CLog.d("color writeBuffer start");
                mImageBuffers.writeBuffer(color);
                flag = true;
                CLog.d("color writeBuffer end");
            }
            mImageWaitFlags.add(flag);
            mTimerNum++;
            CLog.d("RecordTimerTask end");
        }
    };

    //region 编码内部类


    /**
     * 图片缓存输出流
     */
    private class ImageBufferOutputStream extends BufferOutputStream {

        /**
         * Bytes per frame, width*height*3; it is also the read size and the unit for the limits
         * set in initBlock.
         */
        int block_length = 0;

        /**
         * Scratch frame reused for every conversion; ByteArrayOutputStream.write copies its bytes,
         * so the next conversion does not change frames already queued.
         */
        byte[] bgr24;

        void initBlock(int len) {
            block_length = len;
            // Consumed bytes are compacted after 8 frames have been read, and writes are refused
            // once 10 frames are held.
            reset_length = block_length * 8;
            max_length = block_length * 10;
            bgr24 = new byte[block_length];
        }

        /**
         * Packs each int pixel into 3 bytes, low byte first: 0xFF112233 becomes 0x33, 0x22, 0x11
         * and the top byte is dropped. Returns false without writing unless the array has exactly
         * block_length/3 pixels.
         */
        boolean writeBuffer(int[] color) {
            boolean flag = false;
            do {
                if (color == null || (color.length * 3) != block_length)
                    break;
                for (int i = 0; i < color.length; i++) {
                    bgr24[i * 3] = (byte) (color[i] & 0xff);
                    bgr24[i * 3 + 1] = (byte) ((color[i] >> 8) & 0xff);
                    bgr24[i * 3 + 2] = (byte) ((color[i] >> 16) & 0xff);
                }
                writeBuffer(bgr24);
                flag = true;
            } while (false);
            return flag;
        }

        byte[] readBuffer() {
            return readBuffer(block_length);
        }
    }

    /**
     * Byte queue built on ByteArrayOutputStream: writes append at count, and reads copy from start
     * and then advance it. Bytes before start stay in buf until start reaches reset_length, then
     * they are cut off. Access is synchronized because the producer and the consumer run on
     * different threads.
     */
    class BufferOutputStream extends ByteArrayOutputStream {
        int start = 0;//buffer有效位开始下标
        int reset_length = Integer.MAX_VALUE;
        /**
         * Checked before each write, so the write that crosses the limit is still stored in full.
         */
        int max_length = Integer.MAX_VALUE;//最大容纳数量，若大于这个数值则后续不继续写入

        /**
         * Returns buffer.length even when the write was refused for exceeding max_length.
         */
        int writeBuffer(byte[] buffer) {
            readBuffer(buffer, 0);
            return buffer.length;
        }

        byte[] readBuffer(int len) {
            return readBuffer(null, len);
        }

        synchronized byte[] readBuffer(byte[] buffer, int len) {
            return readBuffer(buffer, start, len, true);
        }

        /**
         * 根据已写buffer的数值写进buffer，或者根据已写buffer读取指定大小字节数组
         *
         * @param buffer    写进buffer
         * @param start     有效位开始下标
         * @param len       读取长度
         * @param isMark    是否增加开始标识，在buffer非null时设置无效
         * @return buffer非null，返回传入的buffer，否则返回读取到的字节数组
         */
        synchronized byte[] readBuffer(byte[] buffer, int start, int len, boolean isMark) {
            // A non-null buffer means write mode, and start and len are then ignored.
            if (buffer != null) {
                if (count < max_length) {
                    try {
                        write(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (len > 0) {
                CLog.d("readBuffer count:" + count + ",start:" + start + ",len:" + len);
                // Callers make sure that start + len bytes are queued before reading, as
                // getAudioData and MergeVideoTask do.
                buffer = Arrays.copyOfRange(buf, start, start + len);
                if (isMark) {
                    this.start += len;
                    // this.start is the field; the parameter start only sets where the copy
                    // begins.
                    if (this.start >= reset_length)
                        reset(this.start);
                }
            }
            return buffer;
        }

        @Override
        public synchronized void reset() {
            super.reset();
            start = 0;
        }

        /**
         * 将已经读取过的缓存下标置0
         *
         * @param end 缓存结束下标
         * @return 该下标与总缓存数的差值
         */
        private synchronized int reset(int end) {
            CLog.d("audio buffer reset:" + end);
            // If everything written has been read, the stream is simply emptied. Otherwise the
            // unread tail moves to a new array and start shifts back by end: with count 5000 and
            // end 4096, 904 bytes remain and start becomes 0.
            if (end >= count) {
                reset();
                start = 0;
            } else {
                buf = Arrays.copyOfRange(buf, end, count);
                count = buf.length;
                start -= end;
            }
            return count;
        }

    }

    /**
     * Microphone reader; isRunning lets startRecord avoid starting a second thread.
     */
    private class GetAudioRunnable implements Runnable {
        boolean isRunning = false;

        @Override
        public void run() {
            if (mAudioRecord != null) {
                mAudioRecord.startRecording();
                isRunning = true;
                byte[] readData = new byte[AUDIO_BUFFER_LENGTH];
                while (isRecording) {
                    // No audio is captured before the first frame slot or during a pause; the loop
                    // checks again every 1 ms.
                    if (isPause || mTimerNum <= 0) {
                        try {
                            Thread.sleep(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    // Blocks until data arrives; a len of 0 or less is dropped.
                    int len = mAudioRecord.read(readData, 0, AUDIO_BUFFER_LENGTH);
                    // 如果读取音频数据没有出现错误，就将数据写入到缓存
                    if (len > 0 && isRecording) {
                        try {
                            mAudioBuffers.writeBuffer(readData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached after endRecord clears isRecording; the AudioRecord is kept for the next
                // recording.
                mAudioRecord.stop();
                isRunning = false;
            }
        }
    }

    /**
     * Feeds the encoder: each pass of the loop hands over either one audio chunk or one frame
     * slot. It keeps going after endRecord until the pending slots and the whole audio chunks are
     * used up.
     */
    private class MergeVideoTask extends AsyncTask<Void, Integer, Integer> {

        /**
         * Cleared only when recording has stopped and too little audio is left, which ends the
         * loop.
         */
        private boolean isContinue = true;
        /**
         * Zero-valued PCM, used as silence.
         */
        private byte[] emptyData = new byte[AUDIO_BUFFER_LENGTH];

        private byte[] getAudioData() {
            byte[] a_data = null;
            do {
                // With fewer than 2048 unread bytes it returns silence instead, so each audio
                // append gets a full chunk.
                if (mAudioBuffers == null || mAudioBuffers.size() < mAudioBuffers.start + AUDIO_BUFFER_LENGTH) {
                    a_data = emptyData;
                    break;
                }
                a_data = mAudioBuffers.readBuffer(AUDIO_BUFFER_LENGTH);
            } while (false);
            return a_data;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int progress = 0;
            boolean isFirst = true;

            while (isRecording || isContinue) {
                do {
                    // A positive difference means audio must be appended, as the adaptor's doc
                    // says; audio goes in before any further frame.
                    if (mRecordImageUtil.getTimeDifference() > 0) {
                        byte[] a_data = getAudioData();
                        if (a_data != null) {
                            mRecordImageUtil.appendAudio(a_data);
                        }
                        break;
                    }

                    // With no slot pending, the loop simply spins while recording. After stop,
                    // appendBGR24(null) is called while a whole audio chunk remains; after that
                    // the loop ends.
                    if (mImageWaitFlags.size() <= 0 || mImageWaitFlags.get(0) == null) {
                        if (!isRecording) {
                            if (mAudioBuffers.start + AUDIO_BUFFER_LENGTH <= mAudioBuffers.size()) {
                                mRecordImageUtil.appendBGR24(null);
                            } else {
                                isContinue = false;
                                break;
                            }
                        }
                        break;
                    }

                    byte[] imgData = null;
                    // The slot is removed even when its frame is not read, which keeps the slots
                    // in tick order.
                    boolean flag = mImageWaitFlags.remove(0);
                    if (flag && mImageBuffers.block_length > 0
                            && (mImageBuffers.start + mImageBuffers.block_length <= mImageBuffers.size())) {
                        imgData = mImageBuffers.readBuffer();
                    }

                    //首帧不能为空
                    if (isFirst) {
                        // Slots before the first real image are dropped, so the video starts with
                        // an image; after that, null frames are passed on for empty slots.
                        if (imgData != null) {
                            mRecordImageUtil.appendBGR24(imgData);
                            isFirst = false;
                        }
                    } else {
                        mRecordImageUtil.appendBGR24(imgData);
                    }

                } while (false);

                if (!isRecording) {
                    // Share of ticks already handed over: 100 ticks with 25 pending gives 75. When
                    // mTimerNum is 0 the float division gives NaN, which casts to 0.
                    progress = (int) ((float) (mTimerNum - mImageWaitFlags.size()) / mTimerNum * 100);
                    publishProgress(progress < 100 ? progress : 100);
                }
            }
            Log.v(TAG, "record end mImageBuffers size:" + mImageBuffers.size());
            Log.v(TAG, "record end mAudioBuffers size:" + mAudioBuffers.size());
            Log.v(TAG, "MergeVideoTask end");
            return progress;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread and passes progress values from 0 to 100.
            mGetImageInterface.onVideoCodeState(values[0]);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Runs once the loop has ended and the encoder can be closed.
            stopRecordHandler();
        }
    }

    //endregion

    public interface ImageRecordInterface {
        /**
         * 获取录制图片
         *
         * @return 图片像素数据
         */
        int[] getRecordByteBuffer();

        /**
         * 计时器发生改变
         *
         * @param seconds 秒数
         */
        void onRecordTimeChange(int seconds);

        /**
         * Gets the encoding progress from 0 to 100 after recording stops, then 101 from
         * stopRecordHandler.
         */
        void onVideoCodeState(int state);

        /**
         * UIHandler calls this with RESISTANCE when it receives MSG_RECORD_RESISTANCE.
         */
        void onRecordWarning(RecordState type);
    }
}
