/*
 * Extends a whiteboard view so its content can be recorded as video. Background, photo frame and
 * pen layer are drawn into an offscreen bitmap sized by the recording module, and its pixels are
 * copied into an int buffer that the module polls through getRecordByteBuffer. Pen routing and
 * photo changes schedule these redraws on a single worker thread that drops extra requests. The
 * module reports time, encoding progress, completion, errors and warnings back. These become
 * top-bar text, a rename dialog, file deletion on cancel, and callbacks to the host Activity,
 * which must implement RecordBoardInterface.
 */
package cn.bratafen.record.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bratafen.model.symbol.RecordState;
import cn.bratafen.record.R;
import cn.bratafen.record.module.RecordModule;
import cn.bratafen.utils.FileUtils;
import cn.bratafen.utils.StringUtil;
import cn.bratafen.utils.log.CLog;
import cn.bratafen.views.widget.WhiteBoardView;

import java.io.File;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 录制view
 */
public class RecordBoardView extends WhiteBoardView implements RecordModule.ImageRecordInterface {

    /**
     * Event code passed to onRecordButClick when the optional second button of the completion
     * dialog is pressed.
     */
    public static final int EVENT_CONFIRM_EXT_CLICK = 1;

    /**
     * Request code startRecord uses when asking for storage and audio permissions, so the host can
     * match the grant result and call startRecord again.
     */
    public static final int REQUEST_PERMISSION_RECORD = 32;
    private RecordModule mRecordModule;

    /**
     * Offscreen frame sized to the video dimensions, not to the view; recreated by initPenDrawView
     * together with the canvas and buffer.
     */
    private Bitmap mRecordBitmap;
    private Canvas mRecordCanvas;
    /**
     * Pixels of mRecordBitmap, row by row, length video width times height; the same array is
     * handed out on every poll.
     */
    private int[] mRecordBuffer;
    /**
     * True while the buffer holds a frame not yet taken by getRecordByteBuffer; while it stays
     * true, updateViewBitmapCache skips drawing.
     */
    private boolean isRecordBufferUpdated;

    private RecordBoardInterface mRecordBoardInterface;

    /**
     * One thread and a queue of one with DiscardPolicy: at most one frame build runs and one
     * waits, and any further execute call is silently dropped.
     */
    private ThreadPoolExecutor mBuildViewCacheThread;
    /**
     * Set by cancelRecord so that when encoding finishes the file is deleted rather than offered
     * for renaming; it also switches the saving message to the cancelling one.
     */
    private boolean isCancelRecord;
    /**
     * Defaults to true; when false, the generated video name goes straight to the host with no
     * rename dialog.
     */
    private boolean isShowRecordDialog = true;
    private boolean isShowConfirmExtBut;

    static {
        // Loads the native libraries once, when the class is first initialised, before any
        // instance can start recording.
        System.loadLibrary("avutil-55");
        System.loadLibrary("postproc-54");
        System.loadLibrary("swscale-4");
        System.loadLibrary("swresample-2");
        System.loadLibrary("avresample-3");
        System.loadLibrary("avfilter-6");
        System.loadLibrary("avcodec-57");
        System.loadLibrary("avformat-57");
        System.loadLibrary("RecordImageUtil");
    }

    public RecordBoardView(Context context) {
        super(context);
    }

    public RecordBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The view can only live in a Context that implements RecordBoardInterface; any other host
        // fails here with a RuntimeException during construction.
        if (!(getContext() instanceof RecordBoardInterface))
            throw new RuntimeException(getContext().toString()
                    + " must implement RecordBoardInterface");

        mRecordBoardInterface = (RecordBoardInterface) getContext();
        mRecordModule = new RecordModule(this);
        // The record level is read from the host only once, at setup.
        mRecordModule.setRecordLevel(mRecordBoardInterface.getRecordLevel());

        mBuildViewCacheThread = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * Asks the module for a video size based on the draw area, then builds bitmap, canvas and
     * buffer from that size so the buffer length always matches the bitmap's pixel count. For
     * example, 640 by 480 gives 307200 ints; a mismatch would make getPixels fail.
     */
    @Override
    public boolean initPenDrawView() {
        boolean result = super.initPenDrawView();
        mRecordCanvas = new Canvas();
        if (result && mRecordCanvas != null) {
            mRecordModule.initVideoSize(getDrawAreaWidth(), getDrawAreaHeight());
            mRecordBitmap = Bitmap.createBitmap(mRecordModule.getVideoWidth(),
                    mRecordModule.getVideoHeight(), Bitmap.Config.ARGB_8888);
            mRecordCanvas.setBitmap(mRecordBitmap);
            // Frames are scaled from the draw area down to the video size, so anti-aliasing and
            // bitmap filtering are applied to every draw.
            mRecordCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            mRecordBuffer = new int[mRecordModule.getVideoWidth() * mRecordModule.getVideoHeight()];

        }
        return result;
    }

    @Override
    public void reportPenRouteStatus(boolean isRoute, float page_x, float page_y) {
        super.reportPenRouteStatus(isRoute, page_x, page_y);
        // Only route reports with isRoute true ask for a new frame.
        if (isRoute)
            refreshViewBitmapCache();
    }

    @Override
    public void reportPhotoChange() {
        super.reportPhotoChange();
        refreshViewBitmapCache();
    }

    /**
     * Only the parent's state is kept; the three record fields stay at their defaults.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        RecordSavedState ss = new RecordSavedState(superState);

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to come from onSaveInstanceState of this class; any other
        // Parcelable throws ClassCastException.
        RecordSavedState ss = (RecordSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public void dispose() {
        super.dispose();
        // shutdown lets a queued or running frame build finish. The module is then released and
        // nulled, so later control calls return false or ERROR.
        mBuildViewCacheThread.shutdown();
        if (mRecordModule != null) {
            mRecordModule.release();
            mRecordModule = null;
        }
    }

    /**
     * While recording, saves the video-sized record frame as a JPG instead of the board snapshot.
     * Without storage permission it requests it with code 16 and returns null; a failed save also
     * returns null.
     */
    @Override
    public String saveSnapshot() {
        if (getIsRecording() && mRecordBitmap != null) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getContext(), R.string.robotpen_permission_request, Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions((Activity) getContext(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 16);
                return null;
            } else {
                // A custom snapshot directory is concatenated as given, so it must end with a
                // separator.
                String path = mSaveSnapshotDir != null ? mSaveSnapshotDir : (
                        FileUtils.getExternalSdCardPath() + "/");
                path += FileUtils.getDateFormatName() + ".jpg";

                if (FileUtils.saveBitmap(mRecordBitmap, path))
                    return path;
            }
        } else {
            return super.saveSnapshot();
        }

        return null;
    }

    @Override
    public int[] getRecordByteBuffer() {
        // Each frame is handed out once: the flag is cleared, so the next poll returns null until
        // a new frame has been drawn into the same array.
        if (isRecordBufferUpdated) {
            isRecordBufferUpdated = false;
            return mRecordBuffer;
        } else {
            return null;
        }
    }

    @Override
    public void onRecordTimeChange(int second) {
        if(mTimeShowDate != null){
            // The elapsed seconds are stored as milliseconds in the Date, which therefore holds a
            // duration. For example, 75 gives 75000.
            mTimeShowDate.setTime(second * 1000);
        }

        // The default top-bar time is shown unless the host returns true to say it displayed the
        // time itself.
        if (mRecordBoardInterface == null || mTimeShowDate == null
                || !mRecordBoardInterface.onRecordTimeChange(mTimeShowDate)) {
            setTopRecordTime();
        }
    }

    public void setShowRecordDialog(boolean value) {
        isShowRecordDialog = value;
    }

    /**
     * Maps module codes: above 100 is finished, 0 or below is an error, 100 is saving, and 1 to 99
     * is encoding progress. Progress is shown only after the module has stopped recording; for
     * example, 42 yields a CODING message carrying 42.
     */
    @Override
    public void onVideoCodeState(int state) {
        if (state > 100) {
            setTopInfoVisibility(View.GONE);
            final String fileName = mRecordModule.getVideoName();
            // A cancelled recording deletes the finished file and resets the flag, so the next
            // recording is kept; the host heard CANCEL already and gets no COMPLETE.
            if (isCancelRecord) {
                isCancelRecord = false;
                String dir = mRecordModule.getSaveVideoDir();
                File file = new File(dir, fileName);
                if (file.exists())
                    file.delete();
                return;
            } else if (!isShowRecordDialog) {
                // Without the dialog the host only receives the generated name and this method
                // returns, so no COMPLETE state is sent on this path.
                mRecordBoardInterface.getRecordVideoName(fileName);
                return;
            } else {
                final String suffix = mRecordModule.getVideoSuffix();
                final EditText edit;
                final TextView msgText;
                TextView suffixText;
                AlertDialog.Builder alert;
                View layout = LayoutInflater.from(getContext())
                        .inflate(R.layout.robotpen_alert_rename, null);
                edit = (EditText) layout.findViewById(R.id.editText);
                msgText = (TextView) layout.findViewById(R.id.msgText);
                suffixText = (TextView) layout.findViewById(R.id.suffixText);
                // The suffix is stripped from the editable part; for example, "abc.mp4" with
                // suffix ".mp4" shows "abc". Every occurrence of the suffix is removed, not just
                // the ending.
                edit.setText(fileName.replace(suffix, ""));
                suffixText.setText(suffix);
                edit.selectAll();

                alert = new AlertDialog.Builder(getContext());
                alert.setTitle(R.string.robotpen_record_complete);
                alert.setView(layout);
                alert.setPositiveButton(R.string.robotpen_but_confirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                msgText.setText("");
                                renameVideo(edit, fileName, suffix);

                                dialog.dismiss();
                            }
                        });

                if (isShowConfirmExtBut) {
                    alert.setNegativeButton(R.string.robotpen_but_confirm_ext,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    msgText.setText("");
                                    renameVideo(edit, fileName, suffix);

                                    dialog.dismiss();

                                    if (mRecordBoardInterface != null) {
                                        mRecordBoardInterface.onRecordButClick(EVENT_CONFIRM_EXT_CLICK);
                                    }
                                }
                            });
                }

                // The dialog cannot be dismissed without a button, so the file keeps its generated
                // name until the user confirms.
                alert.setCancelable(false);
                alert.show();
            }

            if (mRecordBoardInterface != null) {
                // COMPLETE is sent right after the dialog appears, before any rename; the final
                // name arrives later through getRecordVideoName.
                mRecordBoardInterface.onRecordState(RecordState.COMPLETE, fileName);
            }
        } else if (state <= 0) {
            setTopInfoVisibility(View.GONE);
            // endRecord already reports END and clears the cancel flag, so the host sees END
            // before the error code.
            endRecord();

            if (mRecordBoardInterface != null) {
                mRecordBoardInterface.onRecordError(state);
            }
        } else if (!mRecordModule.getIsRecording()) {
            String msg;
            RecordState type;
            if (state == 100) {
                type = RecordState.SAVING;
                if(isCancelRecord){
                    msg = getContext().getString(R.string.robotpen_cancelling);
                }else {
                    msg = getContext().getString(R.string.robotpen_record_saving);
                }
            } else {
                type = RecordState.CODING;
                msg = getContext().getString(R.string.robotpen_record_coding, state);
            }

            // The host returns true to show the message itself; otherwise it goes to the top bar.
            if (mRecordBoardInterface == null || !mRecordBoardInterface.onRecordState(type, msg)) {
                setTopInfo(msg);
            }
        }
    }

    /**
     * An empty entry falls back to the generated name. The suffix is appended unless ".mp4"
     * appears anywhere in the name. For example, "lesson" becomes "lesson.mp4" when the suffix is
     * ".mp4". If the rename fails, the original file and name are kept. The chosen file is then
     * handed to the media scanner and its name to the host.
     */
    private void renameVideo(EditText edit, String fileName, String suffix){
        String name = edit.getText().toString();
        if (StringUtil.isEmpty(name)) {
            name = fileName;
        }

        if (!name.contains(".mp4"))
            name += suffix;

        String dir = mRecordModule.getSaveVideoDir();
        File newFile = new File(dir, name);
        File tmpFile = new File(dir, fileName);
        if (!tmpFile.renameTo(newFile)) {
            newFile = tmpFile;
            name = fileName;
        }
        new SingleMediaScanner(getContext(), newFile);
        mRecordBoardInterface.getRecordVideoName(name);
    }

    @Override
    public void onRecordWarning(RecordState type) {
        // Only RESISTANCE is handled. Pausing reports PAUSE first, then RESISTANCE follows with
        // its message.
        if (type == RecordState.RESISTANCE) {
            setIsPause(true);

            if (mRecordBoardInterface != null) {
                mRecordBoardInterface.onRecordState(type, getContext().getString(R.string.robotpen_record_resistance));
            }
        }
    }

    public void setSaveVideoDir(String saveVideoDir) {
        // Needs initViews to have run; before that, or after dispose, the module is null.
        mRecordModule.setSaveVideoDir(saveVideoDir);
    }

    public void setShowConfirmExtBut(boolean value) {
        isShowConfirmExtBut = value;
    }

    /**
     * On Android M and later, both storage and audio permissions are required. If either is
     * missing, they are requested, RESISTANCE is reported and nothing starts, so the host must
     * call again once they are granted.
     */
    public RecordState startRecord() {
        RecordState result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(),
                            Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(getContext(), R.string.robotpen_permission_request, Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions((Activity) getContext(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}
                    , REQUEST_PERMISSION_RECORD);

            mRecordBoardInterface.onRecordState(RecordState.RESISTANCE, null);
            result = RecordState.RESISTANCE;
        } else if (mRecordModule != null) {
            // Draws the first frame on the calling thread so a buffer is ready when the module
            // starts; it is skipped if an earlier frame is still unconsumed.
            updateViewBitmapCache();
            String msg = null;
            // The module signals success only with 1; any other value reports ERROR with a
            // message.
            if (mRecordModule.startRecord() != 1){
                result = RecordState.ERROR;
                msg = getContext().getString(R.string.robotpen_record_start_error);
            }else{
                result = RecordState.START;
                isCancelRecord = false;
            }

            mRecordBoardInterface.onRecordState(result, msg);
        } else {
            result = RecordState.ERROR;
        }
        return result;
    }

    public boolean setIsPause(boolean value) {
        if (mRecordModule != null) {
            mRecordModule.setIsPause(value);
            mRecordBoardInterface.onRecordState(value ? RecordState.PAUSE : RecordState.CONTINUE, null);
            return true;
        } else {
            return false;
        }
    }

    public boolean endRecord() {
        // Clearing the flag here makes the finished file be kept, even if cancelRecord was called
        // earlier.
        isCancelRecord = false;
        if (mRecordModule != null) {
            mRecordModule.endRecord();
            mRecordBoardInterface.onRecordState(RecordState.END, null);
            return true;
        } else {
            return false;
        }
    }

    public boolean cancelRecord() {
        if (mRecordModule != null) {
            // The flag is set before ending the module, so the completion code seen later in
            // onVideoCodeState deletes the file and skips COMPLETE.
            isCancelRecord = true;
            mRecordModule.endRecord();
            mRecordBoardInterface.onRecordState(RecordState.CANCEL, null);
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsRecording() {
        return mRecordModule != null ? mRecordModule.getIsRecording() : false;
    }

    public boolean getIsStopped() {
        return mRecordModule != null ? mRecordModule.getIsStopped() : false;
    }

    private void refreshViewBitmapCache() {
        // Frames are built only while recording and when the module asks for one. Calls arriving
        // while one build runs and one waits are dropped by the executor.
        if (mRecordModule != null && mRecordModule.getIsRecording() && mRecordModule.isRefreshImage()) {
            mBuildViewCacheThread.execute(new BuildViewCacheRunnable());
        }
    }

    /**
     * Runs on the executor thread or, from startRecord, on the caller's thread. The scale factor
     * is canvas width over draw-area width; for example, 640 over 1280 gives 0.5. Layers are drawn
     * in order background, photos, then pen, so strokes stay on top.
     */
    private void updateViewBitmapCache() {
        if (!isRecordBufferUpdated) {
            float touchScaleFactor = (float) mRecordCanvas.getWidth() / getDrawAreaWidth();
            // A board color of 0 is treated as unset and replaced by the note background resource.
            if (boardBgColor == 0)
                mRecordCanvas.drawColor(ContextCompat.getColor(getContext(), R.color.robotpen_bg_note));
            else
                mRecordCanvas.drawColor(boardBgColor);


            mPhotoFrame.onRecordDraw(mRecordCanvas, touchScaleFactor);
            CLog.d("BuildViewCache photo over");
            mPenDrawView.onRecordDraw(mRecordCanvas, touchScaleFactor);
            CLog.d("BuildViewCache pen over");
            CLog.d("BuildViewCache info over");

            mRecordBitmap.getPixels(mRecordBuffer, 0, mRecordBitmap.getWidth(), 0, 0, mRecordBitmap.getWidth(), mRecordBitmap.getHeight());
            CLog.d("BuildViewCache getPixels over");

            // The flag is raised only after the pixel copy, so a poll returns a fully copied
            // frame.
            isRecordBufferUpdated = true;
        }
    }

    /**
     * After building a frame, sleeps for the rest of the module's refresh interval, keeping the
     * single worker busy. Together with the one-slot queue and discard policy, this limits how
     * often frames are rebuilt. For example, with an interval of 100 ms and a 30 ms build it
     * sleeps 70 ms; a remainder of 10 ms or less skips the sleep.
     */
    class BuildViewCacheRunnable implements Runnable {

        @Override
        public void run() {
            CLog.d("BuildViewCache start");

            long start = System.currentTimeMillis();
            updateViewBitmapCache();
            CLog.d("BuildViewCache end");
            long spent = System.currentTimeMillis() - start;
            // Read once into a local, because dispose may null the field while this runs; with no
            // module the gap is 0 and no sleep happens.
            RecordModule module = mRecordModule;
            long over = module != null ? module.getRecordRefIntervals() - spent : 0;
            if (over > 10) {
                try {
                    Thread.sleep(over);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            CLog.d("BuildViewCache exit gap:" + over);
        }
    }

    /**
     * The Parcel constructor reads byte, string, int in the same order writeToParcel writes them;
     * both must change together.
     */
    static class RecordSavedState extends BaseSavedState {

        byte recordState;
        String videoName;
        int timerNum;

        RecordSavedState(Parcelable superState) {
            super(superState);
        }

        RecordSavedState(Parcel in) {
            super(in);

            recordState = in.readByte();
            videoName = in.readString();
            timerNum = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeByte(recordState);
            out.writeString(videoName);
            out.writeInt(timerNum);
        }

        public byte getRecordState() {
            return recordState;
        }

        public String getVideoName() {
            return videoName;
        }

        public int getTimerNum() {
            return timerNum;
        }

        public void setRecordState(byte value) {
            recordState = value;
        }

        public void setVideoName(String value) {
            videoName = value;
        }

        public void setTimerNum(int value) {
            timerNum = value;
        }

        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<RecordSavedState> CREATOR =
                new Parcelable.Creator<RecordSavedState>() {
                    public RecordSavedState createFromParcel(Parcel in) {
                        return new RecordSavedState(in);
                    }

                    public RecordSavedState[] newArray(int size) {
                        return new RecordSavedState[size];
                    }
                };
    }

    //须实现的回调接口
    public interface RecordBoardInterface {
        /**
         * Read once in initViews and passed to the module as its record level.
         */
        int getRecordLevel();

        /**
         * Receives the final file name without directory, after a rename or directly when the
         * dialog is off.
         */
        void getRecordVideoName(String videoName);

        /**
         * Return true if the host displayed the elapsed time; false lets the view show it in the
         * top bar.
         */
        boolean onRecordTimeChange(Date date);

        /**
         * The return value is used only for SAVING and CODING messages, where true stops the view
         * from showing the text itself.
         */
        boolean onRecordState(RecordState type, String s);

        /**
         * Receives the module's code, which is 0 or negative.
         */
        void onRecordError(int errorCode);

        /**
         * Receives EVENT_CONFIRM_EXT_CLICK after the dialog's second button has renamed the file.
         */
        void onRecordButClick(int event);
    }

    /**
     * Constructing an instance is all that is needed: it connects on creation, scans the one file
     * once connected, and disconnects when the scan completes.
     */
    public class SingleMediaScanner implements
            MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection mMs;
        private File mFile;

        public SingleMediaScanner(Context context, File f) {
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        @Override
        public void onMediaScannerConnected() {

            mMs.scanFile(mFile.getAbsolutePath(), null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {

            mMs.disconnect();

            Log.i("TAG", "Finished scanning " + path);
        }

    }
}
