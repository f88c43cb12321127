package cn.bratafen.model;

public final class R {
    public static final class attr {
        public static final int layoutManager = 0x7f010178;
        public static final int reverseLayout = 0x7f01017a;
        public static final int spanCount = 0x7f010179;
        public static final int stackFromEnd = 0x7f01017b;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f09008a;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f09008b;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f09008c;
    }
    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0f0005;
    }
    public static final class styleable {
        public static final int[] RecyclerView = { 0x010100c4, 0x010100f1, 0x7f010178, 0x7f010179, 0x7f01017a, 0x7f01017b };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
