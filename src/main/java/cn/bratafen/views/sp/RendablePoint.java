package cn.bratafen.views.sp;

/**
 * A point that the sketch board's render chain can take.
 */
public interface RendablePoint {
}
