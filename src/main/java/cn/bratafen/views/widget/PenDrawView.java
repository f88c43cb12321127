/*
 * Renders handwriting onto two ARGB_4444 bitmaps of the view's size: a committed layer (mBitmap)
 * and a scratch layer (mBitmapTmp) for the pen stroke in progress. dispatchDraw paints both layers
 * over the child views, then the still-open path mTmpPaths. Touch events and device points from
 * drawDevicePoint go through ScenePointAdaptor, which calls back onOutputPoint; in eraser mode,
 * touch events skip the adaptor and reach onOutputPoint directly. onOutputPoint smooths points
 * with midpoint quadratic curves and tracks each device's last position and width; when the
 * white-board view turns a point into a trail, the stroke is redrawn from trail data or the
 * scratch layer is copied onto the committed one. drawTrailsPoint replays stored trail bytes, and
 * initBitmap must succeed before any input is drawn.
 */
package cn.bratafen.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bratafen.model.DevicePoint;
import cn.bratafen.model.entity.note.PointEntity;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.views.R;
import cn.bratafen.views.adapter.PenDrawAdaptor;
import cn.bratafen.views.adapter.ScenePointAdaptor;
import cn.bratafen.views.utils.FrameSizeUtil;
import cn.bratafen.views.utils.PointAndW;
import cn.bratafen.views.view.IRecordView;
import cn.bratafen.views.view.IWhiteBoardView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用于绘制笔迹
 */
public class PenDrawView extends RelativeLayout implements IRecordView, ScenePointAdaptor.OnOutputCallback {
    public static final String TAG = PenDrawView.class.getSimpleName();

    /**
     * Number of extra attempts initBitmap makes, with a GC and a short sleep before each, when a
     * bitmap could not be created.
     */
    private static final int VALUE_RETRY_INIT_MAX = 3;//重试次数

    /**
     * mBitmap holds committed strokes and erasures; mBitmapTmp holds the current pen stroke until
     * beautifulTrails merges or redraws it. Both are created at the same size in initBitmap and
     * released in dispose.
     */
    private Bitmap mBitmap, mBitmapTmp;
    private Canvas mCanvas, mCanvasTmp;
    private Paint mPenPaint, mErasePaint;//画笔、橡皮
    /**
     * One instance is reused for every point; its device type, orientation and window size are
     * refreshed on each ACTION_DOWN and in drawTrailsPoint.
     */
    private DevicePoint mDrawPoint;//绘图用的点，此点并非实际的点，此点为界面的坐标点
    private ScenePointAdaptor mScenePointAdaptor;

    private ExecutorService mDrawThreadExecutor;
    //记录上一次的X Y W，此变量，只的点与点之间的关系
    private HashMap<String, Float> mLastX;
    /**
     * These maps, with mLastX, are keyed by the device identity string, so each input device keeps
     * its own predecessor point. A missing key reads as 0, which onOutputPoint treats as having no
     * previous point.
     */
    private HashMap<String, Float> mLastY;
    private HashMap<String, Float> mLastW;

    private IWhiteBoardView mIWhiteBoardView;
    private WhiteBoardView.WhiteBoardInterface mWhiteBoardInterface;

    /**
     * Kept in view pixels. Live drawing and trail replay share it, and drawView uses it for
     * partial invalidation.
     */
    private RectF mDirtyRect = new RectF();//脏矩形，即有变化的区域

    /**
     * Open path of the pen stroke being drawn, painted live by dispatchDraw and reset at stroke
     * end. drawTrailsPoint reuses the same path object.
     */
    private Path mTmpPaths = new Path();

    private ImageView mPenView;//笔视图
    private RubberView mRubberView;//橡皮视图
    private boolean isShowRubberPrompt = true;//是否显示橡皮擦提示视图

    /**
     * Counts recursive initBitmap retries and is reset to 0 only when both bitmaps exist.
     */
    private int mRetryCount = 0;//防止出现异常的时候出现死循环

    private Paint tmpPenPaint = null;

    public PenDrawView(Context context, IWhiteBoardView iWhiteBoardView,WhiteBoardView.WhiteBoardInterface whiteBoardInterface) {
        super(context);

        if (iWhiteBoardView != null) {
            mIWhiteBoardView = iWhiteBoardView;
        } else {
            throw new RuntimeException(getContext().toString()
                    + " whiteBoardView is null");
        }

        if (whiteBoardInterface != null) {
            mWhiteBoardInterface = whiteBoardInterface;
        } else {
            throw new RuntimeException(getContext().toString()
                    + " canvasManage is null");
        }

        mDrawThreadExecutor = Executors.newSingleThreadExecutor();
        mLastX = new HashMap<>();
        mLastY = new HashMap<>();
        mLastW = new HashMap<>();
        mDrawPoint = new DevicePoint();
        mScenePointAdaptor = new ScenePointAdaptor(this);

        mPenPaint = new Paint();
        mPenPaint.setAntiAlias(true);
        mPenPaint.setDither(true);
        // A SOLID blur of 0.6 keeps the stroke body opaque and softens only its outer edge.
        mPenPaint.setMaskFilter(new BlurMaskFilter(0.6f,
                BlurMaskFilter.Blur.SOLID));
        mPenPaint.setStyle(Paint.Style.STROKE);
        mPenPaint.setStrokeJoin(Paint.Join.ROUND); //ROUND
        mPenPaint.setStrokeCap(Paint.Cap.ROUND);
        mPenPaint.setStrokeWidth(mWhiteBoardInterface.getPenWeight());
        mPenPaint.setColor(mWhiteBoardInterface.getPenColor());
        mPenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        mErasePaint = new Paint();
        mErasePaint.setColor(0);
        mErasePaint.setAntiAlias(false);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setAlpha(0);
        // DST_IN keeps the destination only where the source is opaque. Because this paint's alpha
        // is 0, every pixel it covers on the committed canvas becomes transparent, which is how
        // erasing works.
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // The 30-pixel icon height is relied on by refreshPenView, which places the icon 30 pixels
        // above the touch point.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                30, 30);
        mPenView = new ImageView(getContext());
        mPenView.setLayoutParams(params);
        mPenView.setImageResource(R.drawable.ic_pen);
        mPenView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        mRubberView = new RubberView(getContext());
    }

    /**
     * 派发绘图
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children such as the pen icon and eraser ring are drawn first. The committed layer, the
        // scratch layer and then the open path are painted over them in that order.
        super.dispatchDraw(canvas);

        {
            if (mBitmap != null) {
                canvas.drawBitmap(mBitmap, 0, 0, null);
            }

            if (mBitmapTmp != null) {
                canvas.drawBitmap(mBitmapTmp, 0, 0, null);
            }

            // The open path is drawn here because during ACTION_MOVE it is written to the scratch
            // bitmap only when the stroke width changes.
            if (!mTmpPaths.isEmpty()){
                canvas.drawPath(mTmpPaths,mPenPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //不允许书写，直接反馈false
        if (!mIWhiteBoardView.isWrite()) {
            return false;
        }

        //当前写状态正常，但是书写受限。
        if (!mIWhiteBoardView.isTouchWrite()) {
            //不触屏书写
            if (mWhiteBoardInterface.getIsRubber() == 0) {
                // Touch writing is off and the eraser is off, so WRITE_BAN is reported with the
                // parent view's tag. In eraser mode, touch input still goes on.
                mWhiteBoardInterface.onEvent(WhiteBoardView.BoardEvent.WRITE_BAN, ((View) getParent()).getTag());
                return false;
            }
        }

        // A null bitmap means initBitmap has not succeeded, so touches are not consumed.
        if (mBitmap == null) {
            return false;
        }

        // getIsRubber also serves as the eraser width: any positive value passes the raw event to
        // onOutputPoint with that width, bypassing the adaptor.
        if (mWhiteBoardInterface.getIsRubber() > 0) {
            onOutputPoint(event, mWhiteBoardInterface.getIsRubber(), 0);
        } else {
            // 17 is the same pen-down state value onOutputPoint writes on ACTION_DOWN. With
            // pressure reporting off, a fixed pressure of 1023 is sent.
            byte statueValue = (byte) 17;

            mScenePointAdaptor.setDeviceType(DeviceType.TOUCH);
            mScenePointAdaptor.setIsPressure(false);
            mScenePointAdaptor.in(event.getX(), event.getY(), 1023, mWhiteBoardInterface.getPenWeight(), statueValue);
            //不是按下或移动时，才产生抬笔事件
            if (event.getAction() != MotionEvent.ACTION_DOWN && event
                    .getAction() != MotionEvent.ACTION_MOVE) {
                // On ACTION_UP, ACTION_CANCEL or any other action, a second point with pressure 0
                // and state 0 follows the last real one, giving the adaptor an explicit pen-up.
                mScenePointAdaptor.in(event.getX(), event.getY(),
                        0, mWhiteBoardInterface.getPenWeight(), (byte) 0);
            }
        }
        return true;
    }

    @Override
    public void onOutputPoint(final MotionEvent point, float w, float s) {
        DeviceType deviceType = DeviceType.toDeviceType(point.getSource());

        // An empty identity turns off last-value tracking, because getLastValue and setLastValue
        // ignore empty keys.
        final String k = deviceType.getDeviceIdent();//标示一个整合，避免一个画板上多人书写的情况

        final float x = point.getX();
        final float y = point.getY();
        // lw is 0 when this device has no previous point.
        float lw = getLastValue(mLastW, k);
        float isRubber = mWhiteBoardInterface.getIsRubber();

        int color;
        final Paint paint;
        Canvas canvas;

        // Eraser marks go straight to the committed canvas. Pen strokes go to the scratch canvas
        // so they can be replaced when the stroke ends.
        if (isRubber > 0) {
            color = 0;
            paint = mErasePaint;
            canvas = mCanvas;
            // The eraser ring shows while the pointer is down or moving and is removed on any
            // other action.
            boolean isRoute = point.getAction() == MotionEvent.ACTION_DOWN || point.getAction() == MotionEvent.ACTION_MOVE;
            refreshRubberView(x, y, isRoute, isRubber);
        } else {
            color = mWhiteBoardInterface.getPenColor();
            paint = mPenPaint;
            canvas = mCanvasTmp;
            // The pen icon stays visible for every action except ACTION_CANCEL.
            postRefreshPenView(x, y, point.getAction() != MotionEvent.ACTION_CANCEL);
        }

        // A point with zero width and no previous width is not drawn, for example a pen-up point
        // with no stroke in progress. The ON_POINT event at the end still fires.
        if (w > 0 || lw > 0) {
            final FrameSizeUtil frameSizeObject = mIWhiteBoardView.getFrameSizeObject();

            float lx = getLastValue(mLastX, k);
            float ly = getLastValue(mLastY, k);

            // Curves run through midpoints, with the previous point as the control point, which
            // rounds the joints. Example: previous (10,10) and current (20,30) give the midpoint
            // (15,20).
            float tx = (lx + x) / 2;
            float ty = (ly + y) / 2;

            int time = 0;
            if (point.getAction() == MotionEvent.ACTION_DOWN) {
                mIWhiteBoardView.reportPenRouteStatus(true, x, y);

                mDrawPoint.setDeviceType(frameSizeObject.getDeviceType());
                mDrawPoint.setIsHorizontal(frameSizeObject.getIsHorizontal());
                mDrawPoint.setWindowWidth(frameSizeObject.windowWidth);
                mDrawPoint.setWindowHeight(frameSizeObject.windowHeight);
                mDrawPoint.setStateValue((byte) 17);

                // Width and colour are set once per stroke here; after this, a pen's width changes
                // only when it jumps by more than the threshold below.
                paint.setStrokeWidth(w);
                paint.setColor(color);

                mTmpPaths.reset();
                // Eraser segments are drawn one at a time with drawLine, so only pen strokes start
                // a path.
                if (isRubber == 0) {
                    mTmpPaths.moveTo(x, y);
                }

                resetDirtyRect(mDirtyRect, x, y, w);
            } else if (point.getAction() == MotionEvent.ACTION_MOVE) {
                mIWhiteBoardView.reportPenRouteStatus(true, tx, ty);

                if (isRubber > 0) {
                    canvas.drawLine(lx, ly, x, y, paint);
                } else {

                    mTmpPaths.quadTo(lx, ly, tx, ty);

                    // A Path is stroked with one width, so a change of more than 0.008 flushes the
                    // path at the old width and starts a new one at the midpoint with the new
                    // width. Smaller changes reuse lw, and that is also the width stored and
                    // reported for this point.
                    if (Math.abs(lw - w) > 0.008f) {
                        canvas.drawPath(mTmpPaths, paint);
                        drawView(mDirtyRect);

                        paint.setStrokeWidth(w);

                        mTmpPaths.reset();
                        mTmpPaths.moveTo(tx, ty);
                        resetDirtyRect(mDirtyRect, tx, ty, w);
                    } else {
                        //如果两个点之间，差别不大，使用前面的w
                        w = lw;
                    }
                }

                // Milliseconds since the pointer went down, passed on with the point.
                time = (int) (point.getEventTime() - point.getDownTime());
                // The dirty rectangle grows to cover the new midpoint, padded by the previous
                // width.
                expandDirtyRect(mDirtyRect, tx, ty, lw);
            } else {
                // This branch handles ACTION_UP, ACTION_CANCEL and any other action.
                mIWhiteBoardView.reportPenRouteStatus(false, x, y);

                mDrawPoint.setStateValue((byte) 16);

                // A release at the exact previous position and width is drawn as a dot. Otherwise,
                // a pen path is ended with a straight line to the last recorded point.
                if (lx == x && ly == y && lw == w) {
                    canvas.drawPoint(x, y, paint);
                } else {
                    if (isRubber == 0) {
                        mTmpPaths.lineTo(lx, ly);

                        canvas.drawPath(mTmpPaths, paint);

                        expandDirtyRect(mDirtyRect, lx, ly, lw);
                    }
                }

                mTmpPaths.reset();

                // History for every device is cleared, so the next stroke starts with lw = 0.
                clearLastValue();
            }

            // The width passed on is divided by the window scale; drawTrailsPoint multiplies
            // stored widths by the same scale when replaying.
            mDrawPoint.init(x, y, frameSizeObject.windowWidth, frameSizeObject.windowHeight);

            TrailsEntity trailsEntity = mIWhiteBoardView.devicePointToTrails(mDrawPoint, color, w / frameSizeObject.getWindowScale(), s, time);

            // 最后值要绘制
            if (trailsEntity != null) {
                // When the white-board view returns a trail, pen strokes pass through
                // beautifulTrails before saving. Eraser marks are already on the committed canvas.
                if (isRubber == 0) {
                    beautifulTrails(trailsEntity);
                }

                mIWhiteBoardView.saveTrailsEntity(trailsEntity);
            } else {
                // Without a trail, this point becomes the device's predecessor and only the dirty
                // area is invalidated.
                setLastValue(k, x, y, w);
                drawView(mDirtyRect);
            }
        }

        mWhiteBoardInterface.onEvent(WhiteBoardView.BoardEvent.ON_POINT, new PointAndW(point, w));
    }

    public void shutdown() {
        if (mDrawThreadExecutor != null) {
            // shutdownNow tries to interrupt running work. The field is then nulled, so a repeated
            // call skips straight to dispose.
            mDrawThreadExecutor.shutdownNow();
            mDrawThreadExecutor = null;
        }

        dispose();
    }

    public void dispose() {
       // Each canvas is detached before its bitmap is recycled. Afterwards, onTouchEvent ignores
       // input until initBitmap succeeds again.
       if (mCanvasTmp != null) {
            mCanvasTmp.setBitmap(null);
            mCanvasTmp = null;
        }

        if (mBitmapTmp != null) {
            Bitmap bt = mBitmapTmp;
            if (!bt.isRecycled()) {
                bt.recycle();
            }

            mBitmapTmp = null;
        }

        if (mCanvas != null) {
            mCanvas.setBitmap(null);
            mCanvas = null;
        }

        if (mBitmap != null) {
            Bitmap bt = mBitmap;
            if (!bt.isRecycled()) {
                bt.recycle();
            }

            mBitmap = null;
        }
    }

    public boolean initBitmap(int width, int height) {
        // Returns false for a non-positive size. A bitmap that already exists is kept, so a new
        // size takes effect only after dispose.
        boolean result = false;
        if (width <= 0 || height <= 0) {
            return result;
        }

        try {
            if (mBitmap == null) {
                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            }

            if (mBitmapTmp == null) {
                mBitmapTmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // On failure, a GC is requested and the call recurses after 100 ms, returning that
            // call's result. Example: the first call plus three retries all fail, leaving
            // mRetryCount at 3; the last attempt falls through to dispose and returns false, and
            // later calls do not retry until a success resets the count.
            if (mBitmap == null || mBitmapTmp == null) {
                System.gc();

                if (mRetryCount < VALUE_RETRY_INIT_MAX) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mRetryCount++;
                    return initBitmap(width, height);
                }
            }
        }

        if (mBitmap != null && mBitmapTmp != null) {
            mRetryCount = 0;

            mCanvas = new Canvas();
            mCanvas.setBitmap(mBitmap);

            mCanvasTmp = new Canvas();
            mCanvasTmp.setBitmap(mBitmapTmp);

            mDrawPoint.setWindowWidth(width);
            mDrawPoint.setWindowHeight(height);

            // The adaptor receives the same scene size and orientation as the bitmaps.
            mScenePointAdaptor.setIsHorizontal(mWhiteBoardInterface.getIsHorizontal());
            mScenePointAdaptor.setSceneSize(width, height);

            result = true;
        } else {
            dispose();
        }

        return result;
    }

    @Override
    public void onRecordDraw(Canvas canvas, float scaleFactor) {
        // Only the committed layer is recorded; the scratch layer and open path are left out. A
        // scale other than 1 stretches the bitmap over the whole target canvas.
        if (mBitmap != null) {
            if (scaleFactor == 1.0f) {
                canvas.drawBitmap(mBitmap, 0, 0, null);
            } else {
                Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                canvas.drawBitmap(mBitmap, null, rect, null);
            }
        }
    }

    public void setIsShowRubberPrompt(boolean isShowRubberPrompt) {
        this.isShowRubberPrompt = isShowRubberPrompt;
    }

    /**
     * Clears the scratch layer once its content is committed, then invalidates the dirty area.
     */
    public void drawCanvasAndClearTmp() {
        if (mCanvasTmp != null) {
            mCanvasTmp.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        drawView(mDirtyRect);
    }

    public void drawCanvas() {
        drawView(mDirtyRect);
    }

    public void drawView(RectF dirtyRect) {
        // invalidate must run on the main thread, so other threads use postInvalidate. Bounds
        // widen by half a pixel before truncation: left 10.3 becomes (int) 9.8 = 9. A null
        // rectangle invalidates the whole view.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (dirtyRect != null) {
                PenDrawView.this.postInvalidate((int) (dirtyRect.left - 0.5),
                        (int) (dirtyRect.top - 0.5),
                        (int) (dirtyRect.right + 0.5),
                        (int) (dirtyRect.bottom + 0.5));
            } else {
                PenDrawView.this.postInvalidate();
            }
        } else {
            if (dirtyRect != null) {
                PenDrawView.this.invalidate((int) (dirtyRect.left - 0.5),
                        (int) (dirtyRect.top - 0.5),
                        (int) (dirtyRect.right + 0.5),
                        (int) (dirtyRect.bottom + 0.5));
            } else {
                PenDrawView.this.invalidate();
            }
        }
    }

    public void drawTrailsPoint(TrailsEntity trailsEntity) {
        drawTrailsPoint(trailsEntity, false);
    }

    /**
     * Decodes the trail's packed points, 20 bytes each, maps them to view coordinates through
     * mDrawPoint, and draws them on the committed canvas with the same midpoint-curve smoothing as
     * live input. A transparent trail colour selects the eraser paint. With isPlay, drawing is
     * paced by the stored point times and shown step by step on the scratch layer, sleeping on the
     * calling thread.
     */
    public void drawTrailsPoint(TrailsEntity trailsEntity, boolean isPlay) {
        if (trailsEntity == null || trailsEntity.getData() == null)
            return;

        FrameSizeUtil frameSizeObject = mIWhiteBoardView.getFrameSizeObject();

        mDrawPoint.setDeviceType(frameSizeObject.getDeviceType());
        mDrawPoint.setIsHorizontal(frameSizeObject.getIsHorizontal());
        mDrawPoint.setWindowWidth(frameSizeObject.windowWidth);
        mDrawPoint.setWindowHeight(frameSizeObject.windowHeight);
        mDrawPoint.setStateValue((byte) 17);

        Paint paint;

        float lx = 0, ly = 0, lw = 0;
        float x, y, w, tx, ty;
        int sleepMS = 0, lt = 0;
        boolean isFirst = true;
        int limit = 20;
        byte[] data = trailsEntity.getData();
        byte[] bPoint = new byte[limit];

        if (trailsEntity.getColor() == Color.TRANSPARENT) {
            paint = mErasePaint;
        } else {
            paint = mPenPaint;
        }

        PointEntity point = new PointEntity();
        for (int i = 0; i < data.length; i += limit) {
            //每个点占20字节
            System.arraycopy(data, i, bPoint, 0, limit);
            point.initPoint(bPoint);

            mDrawPoint.setOriginalX(point.getX());
            mDrawPoint.setOriginalY(point.getY());

            x = mDrawPoint.getWindowX();
            y = mDrawPoint.getWindowY();
            w = point.getWidth() * frameSizeObject.getWindowScale();

            // A trail of exactly one point is drawn as a dot, and the loop ends.
            if (data.length == limit) {
                resetDirtyRect(mDirtyRect, x, y, w);
                paint.setStrokeWidth(w);

                if (trailsEntity.getColor() != Color.TRANSPARENT) {
                    paint.setColor(trailsEntity.getColor());
                }
                mCanvas.drawPoint(x, y, paint);
                break;
            }

            // Zero coordinates mean no start point yet, so this point is only recorded as the
            // start.
            if (lx == 0 && ly == 0) {
                //记录开始点，不绘制
                lx = x;
                ly = y;
                lw = w;
                resetDirtyRect(mDirtyRect, x, y, w);
                continue;
            }

            //      (x2-x1)*(x2-x1)+(y2-y1)*(y2-y1)
            double distance = Math.sqrt((Math.pow(lx - x, 2) + Math.pow(ly - y, 2)));
            // Points closer than the mean of the two widths are skipped without becoming the
            // predecessor, which thins dense input. Example: widths 4 and 6 skip any point within
            // 5 pixels of the last kept one.
            if (distance > (w + lw) / 2) {
                tx = (lx + x) / 2;
                ty = (ly + y) / 2;

                expandDirtyRect(mDirtyRect, tx, ty, lw);
                // The first segment is a straight line from the start point to the first midpoint,
                // since there is no earlier midpoint to curve from.
                if (isFirst) {
                    isFirst = false;

                    paint.setStrokeWidth(lw);

                    if (trailsEntity.getColor() != Color.TRANSPARENT) {
                        paint.setColor(trailsEntity.getColor());
                    }

                    mTmpPaths.reset();
                    mTmpPaths.moveTo(lx, ly);
                    mTmpPaths.lineTo(tx, ty);
                } else {
                    mTmpPaths.quadTo(lx, ly, tx, ty);

                    if (Math.abs(lw - w) > 0.008f) {
                        mCanvas.drawPath(mTmpPaths, paint);

                        if (trailsEntity.getColor() != Color.TRANSPARENT) {
                            // Alpha falls as speed rises: speed 0 gives 0x40 + 0xbf = 255, and
                            // speed 1 gives 0xbf = 191. The new alpha applies to segments drawn
                            // after this width change.
                            int a = (int) (0x40 * (1 - point.getSpeed()) + 0xbf);
                            paint.setAlpha(a);
                        }
                        paint.setStrokeWidth(w);

                        mTmpPaths.reset();
                        mTmpPaths.moveTo(tx, ty);
                    } else {
                        //如果两个点之间，差别不大，使用前面的w
                        w = lw;
                    }
                }

                // Time gaps between kept points add up, counting 10 ms for a point with time 0.
                // Once at least 46 ms is pending, the thread sleeps 6 ms less than that and
                // repaints the scratch layer with the open path.
                if (isPlay) {
                    if (point.getTime() == 0) {
                        sleepMS += 10;
                    } else {
                        sleepMS += point.getTime() - lt;
                    }

                    if (sleepMS >= 16 * 3 - 2) {
                        try {
                            Thread.sleep(sleepMS - 6);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        sleepMS = 0;

                        mCanvasTmp.drawColor(0, PorterDuff.Mode.CLEAR);
                        mCanvasTmp.drawPath(mTmpPaths, paint);
                        drawView(mDirtyRect);

                        // The dirty area restarts at the current point, so the next repaint covers
                        // only new segments.
                        resetDirtyRect(mDirtyRect, x, y, w);
                    }
                }

                lx = x;
                ly = y;
                lw = w;
                lt = point.getTime();
            }
        }

        // The rest of the path ends with a straight line to the last decoded point, which may have
        // been skipped as too close, and is committed. During playback, the scratch layer is
        // cleared too.
        if (!mTmpPaths.isEmpty()) {
            mTmpPaths.lineTo(mDrawPoint.getWindowX(), mDrawPoint.getWindowY());
            mCanvas.drawPath(mTmpPaths, paint);

            if (isPlay) {
                drawCanvasAndClearTmp();
            }

            mTmpPaths.reset();
        }
    }

    public void drawDevicePoint(DeviceType deviceType, int x, int y, int p, byte stateValue) {
        mScenePointAdaptor.setDeviceType(deviceType);
        // Pressure handling follows the white-board setting here, while touch input always turns
        // it off.
        mScenePointAdaptor.setIsPressure(mWhiteBoardInterface.getIsPressure());
        mScenePointAdaptor.in(x, y, p, mWhiteBoardInterface.getPenWeight(), stateValue);
    }

    public void command(int cmd) {
        switch (cmd) {
            case 0x0d://清除画板数据
                // Any command value other than 0x0d does nothing. This one clears only the
                // committed layer.
                if (mCanvas != null) {
                    mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    invalidate();
                }
                break;
        }
    }

    private void clearLastValue() {
        mLastX.clear();
        mLastY.clear();
        mLastW.clear();
    }

    private float getLastValue(HashMap<String, Float> map, String k) {
        float result = 0;
        // Returns 0 for an empty key or a device with no history.
        if (!TextUtils.isEmpty(k) && map.containsKey(k)) {
            result = map.get(k);
        }

        return result;
    }

    private void setLastValue(String k, float x, float y, float s) {
        // The value stored as s is the stroke width.
        if (!TextUtils.isEmpty(k)) {
            mLastX.put(k, x);
            mLastY.put(k, y);
            mLastW.put(k, s);
        }
    }

    public void resetDirtyRect() {
        resetDirtyRect(mDirtyRect, 0, 0, 0);
    }

    private void resetDirtyRect(RectF rect, float x, float y, float w) {
        // Sets a square of half-side w around the point, truncated toward zero. Example: (10.7,
        // 5.2) with w 3 gives left 7, right 13, top 2, bottom 8.
        rect.left = (int) (x - w);
        rect.right = (int) (x + w);
        rect.top = (int) (y - w);
        rect.bottom = (int) (y + w);
    }

    private void expandDirtyRect(RectF rect, float x, float y, float w) {
        // Grows the rectangle to include the square of half-side w around the point plus 1 pixel.
        // On each axis, at most one side changes per call, because of the else-if.
        if (x - w < rect.left) {
            rect.left = x - w - 1;
        } else if (x + w > rect.right) {
            rect.right = x + w + 1;
        }

        if (y - w < rect.top) {
            rect.top = y - w - 1;
        } else if (y + w > rect.bottom) {
            rect.bottom = y + w + 1;
        }
    }

    /**
     * A single runnable is reused. Calls from other threads overwrite its coordinates before
     * posting, so a post that has not yet run shows the newest position.
     */
    private RefreshPenViewRunnable mRefreshPenViewRunnable = new RefreshPenViewRunnable();
    private void postRefreshPenView(float x, float y, boolean show) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mRefreshPenViewRunnable.x = x;
            mRefreshPenViewRunnable.y = y;
            mRefreshPenViewRunnable.show = show;

            PenDrawView.this.post(mRefreshPenViewRunnable);
        } else {
            refreshPenView(x, y, show);
        }
    }

    private class RefreshPenViewRunnable implements Runnable {
        float x, y;
        boolean show;

        @Override
        public void run() {
            refreshPenView(x, y, show);
        }
    }

    public void setPenIcon(int resource){
        if (mPenView!=null){
            mPenView.setImageResource(resource);
        }
    }

    private void refreshPenView(float x, float y, boolean show) {
        if (show) {
            // The tag marks whether the icon is attached, so it is added or removed only once.
            if (mPenView.getTag() == null) {
                mPenView.setTag(true);
                PenDrawView.this.addView(mPenView);
            }

            // The stored Y sits 30 pixels above the touch point, so 30 is added back before
            // comparing. Moves of 2 pixels or less are ignored.
            float lx = mPenView.getX();
            float ly = mPenView.getY() + 30;
            double distance = Math.sqrt((Math.pow(lx - x, 2) + Math
                    .pow(ly - y, 2)));
            if (distance <= 2) {
                return;
            }

            mPenView.setX(x);
            mPenView.setY(y - 30);
        } else {
            if (mPenView.getTag() != null) {
                PenDrawView.this.removeView(mPenView);
                mPenView.setTag(null);
            }
        }
    }

    private void refreshRubberView(float x, float y, boolean isRoute, float w) {
        // Nothing happens when the prompt is off. The radius is set only when the ring is first
        // added, and the ring is centred by offsetting it by w/2.
        if (isShowRubberPrompt) {
            if (w > 0 && isRoute) {
                if (mRubberView.getTag() == null) {
                    mRubberView.setTag(true);
                    mRubberView.setRadius(w / 2);
                    PenDrawView.this.addView(mRubberView);
                }
                mRubberView.setX(x - w / 2);
                mRubberView.setY(y - w / 2);
            } else {
                if (mRubberView.getTag() != null) {
                    PenDrawView.this.removeView(mRubberView);
                    mRubberView.setTag(null);
                }
            }
        }
    }

    /**
     * 让笔迹变得更好看
     */
    private void beautifulTrails(TrailsEntity trailsEntity) {
        // isLine returns true for trails of at least 100 points, which it may straighten; these
        // are redrawn from trail data onto the committed canvas. Shorter trails are committed by
        // copying the scratch layer. Either way, the scratch layer is cleared afterwards.
        if (trailsEntity != null) {
            boolean result = isLine(trailsEntity);
            if (result) {
                //更新bitmap数据
                drawTrailsPoint(trailsEntity);
            } else {
                //还原bitmap数据
                mCanvas.drawBitmap(mBitmapTmp, 0, 0, null);
            }

            drawCanvasAndClearTmp();
        }
    }

    /*
     * 平滑笔迹
     */
    private boolean twoSmoothingTrails(TrailsEntity trailsEntity) {
        // Needs more than 6 points. Coordinates are flattened into x,y pairs for
        // PenDrawAdaptor.toSpline; each point then takes the pair at about the same relative
        // position in the result, moved up to an even index, and the last point takes the final
        // pair. Example: 10 points (20 values) and 60 results give fscale 3, so point 3 reads
        // index (int) 18.5 = 18.
        boolean bSmooth = false;
        if (trailsEntity != null) {
            int iLen = trailsEntity.getTrails().size();

            if (iLen > 6) {
                float[] calPoints = new float[iLen * 2];
                float[] pointArray;
                int index = 0;
                for (PointEntity iter : trailsEntity.getTrails()) {
                    calPoints[index++] = iter.getX();
                    calPoints[index++] = iter.getY();
                }
                // 滤波
                pointArray = PenDrawAdaptor.toSpline(calPoints);

                if (pointArray != null && pointArray.length > 0) {
                    float fscale = (float) pointArray.length / index;

                    for (int i = 0; i < iLen; i++) {
                        int realIndex = (int) (i * 2 * fscale + 0.5);

                        if (realIndex % 2 != 0) {
                            realIndex += 1;
                        }

                        if (realIndex >= pointArray.length - 2 || i == iLen - 1) {
                            realIndex = pointArray.length - 2;
                        }

                        PointEntity point = trailsEntity.getTrails().get(i);
                        point.setX(pointArray[realIndex]);
                        point.setY(pointArray[realIndex + 1]);
                    }
                    bSmooth = true;
                }
            }
        }

        return bSmooth;
    }

    /**
     * 将点调整成一条线
     */
    private boolean isLine(TrailsEntity trailsEntity) {
        // Only trails of at least 100 points are examined, and for them the result is true whether
        // or not any point moves.
        List<PointEntity> points = trailsEntity.getTrails();

        //点数量太少，不进行优化
        if (points.size() >= 100) {
            float x, y, tx, ty;
            double distanceX, distanceY;
            float sx, sy, ex, ey;
            float d_total = 0, w_total = 0;
            int count = points.size() - 2;

            sx = points.get(0).getX();
            sy = points.get(0).getY();

            ex = points.get(points.size() - 1).getX();
            ey = points.get(points.size() - 1).getY();

            // The line between the first and last point is the target. scale is the ratio of its
            // shorter to its longer extent, raised by 0.3 when below 0.3. If the endpoints
            // coincide, scale is NaN and the final comparison fails, so no point moves.
            float gx = Math.abs(ex - sx);
            float gy = Math.abs(ey - sy);

            double scale = Math.min(gx, gy) / Math.max(gx, gy);

            //斜率比例过小时，适当放大
            if (scale < 0.3f) {
                scale += 0.3f;
            }

            float[] data = new float[count * 2];

            for (int i = 1; i < points.size() - 1; i++) {
                x = points.get(i).getX();
                y = points.get(i).getY();

                distanceX = 1000;
                distanceY = 1000;

                // Each interior point is projected onto that line along its longer axis: for wide
                // lines, Y is recomputed from X; for tall ones, X from Y. The gap on that axis is
                // added to the total.
                if (gx >= gy) {
                    //y=y1-((x1-x)*ky)/kx
                    tx = x;
                    ty = ey - (ey - sy) * (ex - tx) / (ex - sx);

                    distanceY = Math.sqrt(Math.pow(ty - y, 2));
                } else {
                    //x=x1-((y1-y)*kx)/ky
                    ty = y;
                    tx = ex - (ex - sx) * (ey - ty) / (ey - sy);

                    distanceX = Math.sqrt(Math.pow(tx - x, 2));
                }

                data[(i - 1) * 2] = tx;
                data[(i - 1) * 2 + 1] = ty;

                d_total = (float) (d_total + Math.min(distanceX, distanceY));
                w_total += points.get(i).getWidth();
            }

            // The tolerance is the mean width times 1 + 4.3 * (min(n / 1.88, 200) / 200). Example:
            // 188 points give 100, so the factor is 1 + 4.3 * 0.5 = 3.15; from 376 points on, it
            // stays at 5.3.
            float sqrt = points.size() / 1.88f;
            sqrt = sqrt > 200 ? 200 : sqrt;//做了限制
            float average = w_total / count;
            average = average + average * 4.3f * (sqrt / 200);

            // When the mean gap is within tolerance times scale, the interior points take their
            // projected positions. The endpoints never move.
            if (d_total / count <= average * scale) {
                //将点变形成一条线
                for (int i = 1; i < points.size() - 1; i++) {
                    PointEntity point = points.get(i);
                    point.setX(data[(i - 1) * 2]);
                    point.setY(data[(i - 1) * 2 + 1]);
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
