package cn.bratafen.app;

import android.support.v4.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import cn.bratafen.app.config.CacheConfig;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Statics that outlive a test in the shared sandbox, where each test gets a new storage folder:
 * ButterKnife lets one bound click through until the main looper re-enables it (a test that ends
 * right after a bound click leaves it off); CacheConfig keeps the first test's folders, and the
 * FileProvider the roots it read first. Each test starts with them as an app's first start has them.
 */
public final class SandboxStatics {
    private SandboxStatics() {
    }

    public static void reset() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        ShadowEnvironment.setExternalStorageDirectory(
                new File(CacheConfig.Dir.DIR_NAME_DATA).getParentFile().getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
