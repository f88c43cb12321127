package cn.bratafen.app;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * ButterKnife lets one bound click through until the main looper runs its re-enable runnable; a
 * test that ends right after a bound click leaves that static flag off for the next test class.
 */
public final class ClickDebounce {
    private ClickDebounce() {
    }

    public static void reset() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
