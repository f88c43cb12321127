/*
 * Maps pen points tagged with the ELITE_PLUS_TEST type from device coordinates onto the sketch
 * view and passes every other point to the next handler in the chain. A point is kept only when it
 * lies strictly inside the writing area framed by a 1500-unit edge and the view is in vertical
 * orientation. A rejected point is recycled and returned as null, and draw then skips it.
 */
package cn.bratafen.app.module.note.sketch;

import cn.bratafen.utils.log.CLog;
import cn.bratafen.views.sp.SPoint;

/**
 * 新的测试设备,将xy轴方向互换尺寸 19600*13150
 */
public class ElitePlusRenderThread extends RenderHandler<SPoint>{
    public static final int VALUE_TEST_WIDTH = 19600;
    public static final int VALUE_TEST_HEIGHT = 13150;
    private final int EDGE_WIDTH = 1500;

    public ElitePlusRenderThread(SketchView view) {
        super(view, VALUE_TEST_WIDTH, VALUE_TEST_HEIGHT);
        // Moves closer than 5 view pixels to the last kept point are dropped by the base class.
        this.SLOP = 5;
    }

    @Override
    public void handle(SPoint data) {
        if (data.getPointType() == PointType.ELITE_PLUS_TEST.getValue()) {
            draw(data);
        } else {
            if (nextHandler != null)
                nextHandler.handle(data);
        }
    }

    @Override
    protected SPoint getFixedPoint(SPoint p) {
        CLog.i("PP_WRITER", "x=" + p.x + " y=" + p.y+"ox:"+offsetX+" oy:"+offsetY);
        float x = 0;
        float y = 0;
        if (this.filterPoint(p)) {
            if(orientation==ORIENTATION.HORIZONTAL){
                x = (float) (offsetX + p.getX() * rate);
                y = (float) (offsetY + p.getY() * rate);
            }else{
                // The device is turned a quarter turn: a point at (21000, 1600) lands near the
                // view's top left, at offsetX + 100*rate, offsetY + 100*rate.
                x = (float) (offsetX + (p.getY()-EDGE_WIDTH) * rate);
                y = (float) (offsetY + (VALUE_TEST_WIDTH + 2 * EDGE_WIDTH - p.getX() - EDGE_WIDTH) * rate);
            }
            p.set(x, y);
        } else {
            p.recycle();
            p = null;
        }
        return p;
    }

    @Override
    protected int getFixedPresure(int presure) {
        return 0;
    }

    // only points inside the writing area (excluding the edge) are kept, and only in vertical orientation
    private boolean filterPoint(SPoint p) {
        return RenderHandler.ORIENTATION.HORIZONTAL != orientation
                && p.x > EDGE_WIDTH && p.x < (VALUE_TEST_WIDTH + EDGE_WIDTH)
                && p.y > EDGE_WIDTH && p.y < (VALUE_TEST_HEIGHT + EDGE_WIDTH);
    }
}
