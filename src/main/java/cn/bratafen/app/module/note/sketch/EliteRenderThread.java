/*
 * Maps ELITE-type pen points from a 14335 by 8191 device grid onto the sketch view and passes
 * other point types down the chain. Every point is converted and none is rejected.
 */
package cn.bratafen.app.module.note.sketch;

import cn.bratafen.views.sp.SPoint;

public class EliteRenderThread extends RenderHandler<SPoint>{
    public EliteRenderThread(SketchView view) {
        super(view, 14335, 8191);
        SLOP=1;
    }

    @Override
    public void handle(SPoint data) {
        if (data.getPointType() == PointType.ELITE.getValue()) {
            draw(data);
        } else {
            if (nextHandler != null)
                nextHandler.handle(data);
        }
    }

    @Override
    protected SPoint getFixedPoint(SPoint p) {
        float x=0;
        float y=0;
        if(orientation == ORIENTATION.HORIZONTAL){
            x=(float) (offsetX + p.getX() * rate);
            y=(float) (offsetY + p.getY() * rate);
        }else{
            // In vertical orientation device y is mirrored into view x and device x becomes view
            // y, so device (0, 0) lands at offsetX + 8191*rate, offsetY.
            x = (float) (offsetX + (DEVICE_HEIGHT - p.getY()) * rate);
            y = (float) (offsetY + p.getX() * rate);
        }
        p.set(x, y);
        return p;
    }

    @Override
    protected int getFixedPresure(int presure) {
        return 0;
    }

}
