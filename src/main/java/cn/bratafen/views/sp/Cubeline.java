package cn.bratafen.views.sp;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a stroke with a Catmull-Rom spline: each added point completes the curve between the two
 * points before it, which comes back as new points (the caller recycles them).
 */
public class Cubeline {
    private static final int STEPS = 8;
    private final float[] xs = new float[4];
    private final float[] ys = new float[4];
    private int count;

    public void reset() {
        count = 0;
    }

    public List<SPoint> addPoint(SPoint p) {
        List<SPoint> out = new ArrayList<>();
        if (count == 0) {
            // the first point stands in for the one before it, so the curve starts at it
            push(p.x, p.y);
            push(p.x, p.y);
            out.add(SPoint.obtain(p.x, p.y, p.getAction(), p.getPointType(), p.pressure));
            return out;
        }
        push(p.x, p.y);
        if (count == 4) {
            for (int i = 1; i <= STEPS; i++) {
                float t = (float) i / STEPS;
                out.add(SPoint.obtain(spline(xs, t), spline(ys, t), p.getAction(), p.getPointType(), p.pressure));
            }
        }
        return out;
    }

    private void push(float x, float y) {
        if (count == 4) {
            System.arraycopy(xs, 1, xs, 0, 3);
            System.arraycopy(ys, 1, ys, 0, 3);
            count = 3;
        }
        xs[count] = x;
        ys[count] = y;
        count++;
    }

    /** The curve between v[1] (t = 0) and v[2] (t = 1). */
    private static float spline(float[] v, float t) {
        float t2 = t * t;
        float t3 = t2 * t;
        return 0.5f * (2 * v[1] + (v[2] - v[0]) * t
                + (2 * v[0] - 5 * v[1] + 4 * v[2] - v[3]) * t2
                + (3 * v[1] - v[0] - 3 * v[2] + v[3]) * t3);
    }
}
