/*
 * Handles TOUCH-type points with an identity mapping. update lets the base class set the
 * orientation, then forces scale 1 and zero offsets, so view coordinates pass through unchanged.
 */
package cn.bratafen.app.module.note.sketch;

import android.view.ViewConfiguration;

import cn.bratafen.views.sp.SPoint;

class TouchRenderThread extends RenderHandler<SPoint> {
    TouchRenderThread(SketchView view) {
        super(view, 1, 1);
        // This uses integer division of the platform touch slop, so 16 pixels gives 5.
        this.SLOP= ViewConfiguration.get(view.getContext()).getScaledTouchSlop()/3;
    }


    @Override
    void update(SketchView sketchView) {
        super.update(sketchView);
        rate = 1;
        offsetX = 0;
        offsetY = 0;
    }


    @Override
    public void handle(SPoint data) {
        if (data.getPointType() == PointType.TOUCH.getValue()) {
            draw(data);
        } else {
            // This is the last handler in SketchView's chain, so a point of any other type stops
            // here and is not drawn.
            if (nextHandler != null)
                nextHandler.handle(data);
        }
    }


    /**
     * x,y转给形成显示的点。
     *
     * @param p
     * @return
     */
    @Override
    protected SPoint getFixedPoint(SPoint p) {
        float x = (float) (offsetX + p.getX() * rate);
        float y = (float) (offsetY + p.getY() * rate);
        p.set(x, y);

        return p;
    }

    /**
     * 压力值显示转换
     *
     * @param presure
     * @return
     */
    @Override
    protected int getFixedPresure(int presure) {
        return 0;
    }
}
