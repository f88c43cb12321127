/*
 * Reuses SPoint objects through a free list of at most 50 points, linked by next and guarded by
 * sPoolSync.
 */
package cn.bratafen.views.sp;

/**
 * One point of the sketch board, kept in a small pool: take one with {@link #obtain} and give it
 * back with {@link #recycle}. Actions: 0 down, 1 move, 2 up, 3 hover.
 */
public class SPoint implements RendablePoint {
    private static final int MAX_POOL_SIZE = 50;
    private static final Object sPoolSync = new Object();
    private static SPoint sPool;
    private static int sPoolSize;

    public float x;
    public float y;
    public int pressure;
    private int action;
    private int pointType;
    private SPoint next;

    public static SPoint obtain(float x, float y, int action, int pointType, int pressure) {
        SPoint p = null;
        synchronized (sPoolSync) {
            // Pops the head of the list under the lock; when the pool is empty, a new point is
            // made outside the lock.
            if (sPool != null) {
                p = sPool;
                sPool = p.next;
                p.next = null;
                sPoolSize--;
            }
        }
        if (p == null) {
            p = new SPoint();
        }
        // Every field is overwritten, so nothing from a point's earlier use carries over.
        p.x = x;
        p.y = y;
        p.action = action;
        p.pointType = pointType;
        p.pressure = pressure;
        return p;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getAction() {
        return action;
    }

    public int getPointType() {
        return pointType;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void recycle() {
        synchronized (sPoolSync) {
            // Once 50 points are pooled, further recycled points are not kept and are left to the
            // garbage collector. A caller must not touch a point after recycling it.
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }
}
