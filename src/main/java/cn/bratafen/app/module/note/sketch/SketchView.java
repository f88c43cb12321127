/*
 * A drawing surface that turns touch and hover events into points, runs them through a chain of
 * device handlers and paints the ones they accept. The stroke in progress is redrawn whole into a
 * temporary bitmap on every move. On lift or hover that bitmap is merged into the main bitmap and
 * then cleared. onDraw paints the main bitmap, and dispatchDraw paints the temporary one over it
 * before the child views, so the pen icon stays on top. The handler chain exists only while the
 * view is attached, and its scale is refreshed on each size change.
 */
package cn.bratafen.app.module.note.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.bratafen.app.R;
import cn.bratafen.views.sp.Cubeline;
import cn.bratafen.views.sp.SPoint;

import java.util.List;

public class SketchView extends FrameLayout {

    private Path path;
    private Paint mPaint;
    private PathMeasure pathMeasure;
    private float mStrokWidth;
    private ImageView penView;
    private int penViewSize;
    private Canvas mainBufferCanvas;
    private Bitmap mainBufferedBitmap;
    private Bitmap tempBufferedBitmap;
    private Canvas tempBufferCanvas;
    private RenderManager<SPoint> renderManager;
    private Cubeline spline = new Cubeline();

    public SketchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {
        mStrokWidth = 3;
        path = new Path();
        pathMeasure = new PathMeasure(path, false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setMaskFilter(new BlurMaskFilter(1,BlurMaskFilter.Blur.SOLID));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setPathEffect(new CornerPathEffect(8));
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1.8f);
        mPaint.setColor(Color.RED);


        penView = new ImageView(ctx);
        penView.setImageResource(R.drawable.ic_pen);
        penView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        penViewSize = dp2px(12);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(penViewSize, penViewSize);
        penView.setLayoutParams(layoutParams);
        penView.setVisibility(View.GONE);
        this.addView(penView);
        this.setBackgroundColor(Color.WHITE);
    }

    /**
     * Points from outside the view take the same path as touches, and this works only while the
     * view is attached, since the manager is null otherwise.
     */
    public void post(SPoint p) {
        renderManager.handle(p);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // SPoint actions: 0 = down, 1 = move, 2 = up, 3 = hover
        int action;
        switch (event.getActionMasked()) {
            // Secondary fingers are consumed but ignored, and only pointer 0 is traced.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                return true;
            case MotionEvent.ACTION_DOWN:
                action = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                action = 1;
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                action = 3;
                break;
            // Up, cancel, hover enter and exit and any other action count as the end of a stroke.
            default:
                action = 2;
                break;
        }
        // Batched samples are replayed oldest first before the current one, all with the event's
        // action. Pressure is scaled by 100 and truncated, so 0.57 becomes 57.
        for (int i = 0; i < event.getHistorySize(); i++) {
            float x = event.getHistoricalX(0, i);
            float y = event.getHistoricalY(0, i);
            int presure = (int) (event.getHistoricalPressure(0, i) * 100);
            SPoint p = SPoint.obtain(x, y, action, 0, presure);
            renderManager.handle(p);
        }
        SPoint p = SPoint.obtain(event.getX(0), event.getY(0), action, 0, (int) (event.getPressure(0) * 100));
        renderManager.handle(p);
        return true;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Hover moves become action 3, which shows the pen icon without drawing.
        return onTouchEvent(event);
    }

    /**
     * 渲染用于展示动画
     */
    void render(SPoint p) {
        switch (p.getAction()) {
            // There is no break here: a down also falls into the move case, so the stroke starts
            // with a zero-length segment at the same point.
            case 0:
                spline.reset();
                path.moveTo(p.x, p.y);
            case 1:
                drawPoint(p);
                break;
            case 2:
                penView.setVisibility(View.GONE);
                // Merging before resetting the path keeps the finished stroke once the temporary
                // bitmap is cleared.
                flushTempCanvas();
                path.reset();
                break;
            case 3:
                spline.reset();
                if ( penView.getVisibility() == View.GONE) {

                    penView.setVisibility(VISIBLE);
                }
                // Any unflushed stroke is committed, and the path restarts at the hover position.
                flushTempCanvas();
                path.reset();
                path.moveTo(p.x, p.y);
                break;
        }
        // For every action, the icon's left edge and bottom edge sit at the point.
        penView.setX(p.getX());
        penView.setY(p.getY()-penViewSize);
    }


    private boolean isTempCanvasDirty = false;

    private void flushTempCanvas() {
        if (isTempCanvasDirty) {
            // The temporary pixels are copied onto the main bitmap, then the temporary bitmap is
            // cleared to fully transparent. The dirty flag skips this when no stroke has been
            // drawn since the last flush.
            mainBufferCanvas.drawBitmap(tempBufferedBitmap, 0, 0, null);
            tempBufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            isTempCanvasDirty = false;
        }
    }

    private void drawPoint(SPoint sPoint) {
        oPath(sPoint);
    }

    private void oPath(SPoint sPoint) {
        mPaint.setColor(Color.RED);
        float x = sPoint.x;float y = sPoint.y;
        path.lineTo(x, y);
        // The temporary bitmap is wiped and the whole path is redrawn each time. The cost grows
        // with stroke length, but the stroke never paints over its own pixels twice.
        tempBufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        tempBufferCanvas.drawPath(path, mPaint);
        isTempCanvasDirty = true;
        this.invalidate();
    }

    private void cubicPath(SPoint sPoint) {
        List<SPoint> ps=spline.addPoint(sPoint);
        if(!ps.isEmpty()){
            mPaint.setColor(Color.RED);
            float x=0;float y=0;
            for( SPoint p:ps){
                x=p.x;y=p.y;
                path.lineTo(x, y);
                p.recycle();
            }
            tempBufferCanvas.drawPath(path, mPaint);
            isTempCanvasDirty = true;
            this.invalidate();
            path.reset();
            path.moveTo ( x, y );
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The order sets priority: each point is offered to the ElitePlus mapping first, then
        // Elite, then touch.
        renderManager = new RenderManager.Builder<SPoint>().addHandler(new ElitePlusRenderThread(this)).addHandler(new EliteRenderThread(this)).addHandler(new TouchRenderThread(this)).build();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        renderManager = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resizing discards both bitmaps, so anything drawn before is lost.
        if (mainBufferedBitmap != null) {
            mainBufferCanvas = null;
            mainBufferedBitmap.recycle();
            mainBufferedBitmap = null;
        }
        if (tempBufferedBitmap != null) {
            tempBufferCanvas = null;
            tempBufferedBitmap.recycle();
            tempBufferedBitmap = null;
        }
        mainBufferedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mainBufferCanvas = new Canvas(mainBufferedBitmap);
        mainBufferCanvas.drawColor(Color.TRANSPARENT);
        tempBufferedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        tempBufferCanvas = new Canvas(tempBufferedBitmap);
        mainBufferCanvas.drawColor(Color.TRANSPARENT);
        // Handlers recompute scale and offsets for the new size, which needs the manager built in
        // onAttachedToWindow.
        renderManager.update(this);
    }

    private void drawDebugPoint(SPoint p) {
        mPaint.setColor(Color.RED);
        tempBufferCanvas.drawPoint(p.x, p.y, mPaint);

    }


    public float getStrokWidth() {
        return mStrokWidth;
    }

    public void setStrokWidth(float strokWidth) {
        this.mStrokWidth = strokWidth;
    }

    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mainBufferedBitmap, 0, 0, mPaint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawBitmap(tempBufferedBitmap, 0, 0, mPaint);
        super.dispatchDraw(canvas);
    }

    /**
     * 清理画板
     */
    public void clear(){
        // Only finished strokes are erased, and a stroke still held in the temporary bitmap stays
        // visible.
        mainBufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.invalidate();
    }
}
