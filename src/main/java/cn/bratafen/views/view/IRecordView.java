/*
 * Interface for a view that paints its own content onto a recording canvas, scaled by an x factor.
 */
package cn.bratafen.views.view;

import android.graphics.Canvas;

/**
 * 画板画笔轨迹上面有需要绘制的画布事件的View接口
 */

public interface IRecordView {
    void onRecordDraw(Canvas canvas, float xScale);
}
