package cn.bratafen.app.module.note.sketch;

/**
 * Which render handler takes a point: touch points (0, as SketchView sends them), points of an
 * elite pen, and points of the elite-plus test device.
 */
public enum PointType {
    TOUCH(0),
    ELITE(1),
    ELITE_PLUS_TEST(2);

    private final int value;

    PointType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
