/*
 * A TextView that also paints its own text onto a separate recording canvas, scaling both position
 * and text size by xScale.
 */
package cn.bratafen.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import cn.bratafen.views.view.IRecordView;

public class InfoView extends TextView implements IRecordView {
    private Paint paint;

    public InfoView(Context context) {
        super(context);
    }

    @Override
    public void onRecordDraw(Canvas canvas, float xScale) {
        // The paint is built on the first call and then reused, so its color and scaled text size
        // come from that first call.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getTextColors().getDefaultColor());
            paint.setTextSize(getTextSize() * xScale);
        }
        // Both coordinates are shifted by fixed offsets and scaled by xScale. For example, getX
        // 100 with xScale 2 gives (100-16)*2 = 168.
        float x = (getX() - 16) * xScale;
        float y = (getY() + 18) * xScale;
        canvas.drawText(getText().toString(), x, y, paint);
    }
}
