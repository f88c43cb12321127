/*
 * Base for a chain of point handlers, each mapping points from one input device's coordinate grid
 * onto a SketchView. update measures the view, picks an orientation, a fitting scale and centring
 * offsets, then forwards itself down the chain. Subclasses test each point's type in handle and
 * either call draw or pass the point on. draw asks the subclass to convert the point, drops moves
 * closer than SLOP and renders the rest. update must run before points arrive, since rate and
 * orientation are unset until then.
 */
package cn.bratafen.app.module.note.sketch;

import cn.bratafen.views.sp.RendablePoint;
import cn.bratafen.views.sp.SPoint;

public abstract class RenderHandler<T extends RendablePoint> {
    protected final int DEVICE_WIDTH;
    protected final int DEVICE_HEIGHT;
    protected RenderHandler<T> nextHandler;
    protected SketchView sketchView;
    protected double rate;
    protected ORIENTATION orientation;
    public static boolean tag=false;
    //渲染视图偏移
    protected double offsetX;
    protected double offsetY;

    public RenderHandler(SketchView view, int deviceWidth, int deviceHeight) {
        DEVICE_WIDTH=deviceWidth;
        DEVICE_HEIGHT=deviceHeight;
        init(view);
    }

    private void init(SketchView view) {
        sketchView = view;
    }

    /**
     * 在water中位置改变时需要调用update，更新渲染比例，渲染起点等信息。
     */
    void update(SketchView pannel) {
        this.sketchView = pannel;
        if (sketchView.getMeasuredWidth() > sketchView.getMeasuredHeight()) {
            orientation = RenderHandler.ORIENTATION.HORIZONTAL;
        } else {
            orientation = RenderHandler.ORIENTATION.VERTICAL;
        }
        // Orientation must be set first because caculateRate reads it. Example: a 1080 by 1920
        // view in vertical orientation with a 14335 by 8191 device gives rate min(1080/8191,
        // 1920/14335) ≈ 0.1319, offsetX ≈ 0 and offsetY ≈ 15.
        rate = caculateRate();
        //rate maybe have changed.
        if (orientation == RenderHandler.ORIENTATION.HORIZONTAL) {
            offsetX = (sketchView.getWidth() - rate * DEVICE_WIDTH) / 2.0;
            offsetY = (sketchView.getHeight() - rate * DEVICE_HEIGHT) / 2.0;
        }else{
            offsetX = (sketchView.getWidth() - rate * DEVICE_HEIGHT) / 2.0;
            offsetY = (sketchView.getHeight() - rate * DEVICE_WIDTH) / 2.0;
        }
        if (nextHandler != null)
            nextHandler.update(pannel);
    }

    protected double caculateRate() {
        double temRateX = 0;
        double temRateY = 0;
        if (orientation == ORIENTATION.HORIZONTAL) {
            temRateX = sketchView.getMeasuredWidth() * 1.0f / DEVICE_WIDTH;
            temRateY = sketchView.getMeasuredHeight() * 1.0f / DEVICE_HEIGHT;
        } else {
            temRateX = sketchView.getMeasuredWidth() * 1.0f / DEVICE_HEIGHT;
            temRateY = sketchView.getMeasuredHeight() * 1.0f / DEVICE_WIDTH;
        }
        // Taking the smaller factor keeps the whole device area visible, and the offsets centre
        // the other axis.
        return temRateX > temRateY ? temRateY : temRateX;
    }

    public void setNextHandler(RenderHandler<T> handler) {
        this.nextHandler = handler;
    }

    protected abstract void handle(T data);

    private final int INVALID_COOR = -1;
    protected float SLOP=3;
    /**
     * Actions follow SketchView's codes. A down sets the reference point. A move closer than SLOP
     * to the last kept point is dropped and does not shift the reference. Any other action clears
     * the reference, so the next move starts afresh. With SLOP 5 and reference (100, 100), a move
     * to (102, 103) is 3.6 away and is dropped.
     */
    private boolean isDeprecatPoint(SPoint p) {
        boolean deprecated = false;
        switch (p.getAction()) {
            case 0:
                mLastPointX = p.x;
                mLastPointY = p.y;
                break;
            case 1:
                if (mLastPointX == INVALID_COOR || mLastPointY == INVALID_COOR) {
                    mLastPointX = p.x;
                    mLastPointY = p.y;
                } else {
                    //pendown
                    double distance = caculateDistance(p);
                    deprecated = (distance < SLOP);
                    if (!deprecated) {
                        mLastPointX = p.x;
                        mLastPointY = p.y;
                    }
                }
                break;
            default:
                mLastPointX = INVALID_COOR;
                mLastPointY = INVALID_COOR;
                break;
        }
        return deprecated;
    }

    protected double caculateDistance(SPoint p) {
        float deltaX = p.x - mLastPointX;
        float deltaY = p.y - mLastPointY;
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    protected void saveToFile(SPoint s) {
    }

    protected float mLastPointX = -1;
    protected float mLastPointY = -1;

    protected void draw(SPoint p) {
        // Conversion happens before filtering, so SLOP is measured in view pixels, and points
        // returned as null never touch the reference point.
        p = getFixedPoint(p);
        if (p != null && !isDeprecatPoint(p)) {
            sketchView.render(p);
        }
    }

    /**
     * x,y转给形成显示的点。
     *
     * @param p
     * @return
     */
    protected abstract SPoint getFixedPoint(SPoint p);

    /**
     * 压力值显示转换
     *
     * @param presure
     * @return
     */
    protected abstract int getFixedPresure(int presure);

    enum ORIENTATION {
        VERTICAL,
        HORIZONTAL
    }
}
