package cn.bratafen.model.symbol;

/**
 * Recording quality as two digits: the tens pick the frame size tier, the ones the frame rate tier
 * (so 22, 12 and 2 are large, medium and small at the same rate).
 */
public class RecordLevel {

    private static final int[] PROGRESSIVE = {480, 720, 1080};
    private static final int[] FRAME_RATE = {5, 10, 15};

    /**
     * Pixels of the short side of the video frame.
     */
    public static int getFrameProgressive(int level) {
        return PROGRESSIVE[tier(level / 10)];
    }

    /**
     * Frames per second, always above 0.
     */
    public static int getFrameRate(int level) {
        return FRAME_RATE[tier(level % 10)];
    }

    private static int tier(int digit) {
        return Math.max(0, Math.min(2, digit));
    }
}
