package cn.bratafen.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.module.iresource.LocalNoteActivity;
import cn.bratafen.app.note.NoteActivity;
import cn.bratafen.pen.RobotRemoteService;
import cn.bratafen.views.widget.WhiteBoardView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: each test's start, the way from the launcher to the note list and
 * a note's board, and waiting for the app's background work.
 */
public final class AppTestSupport {
    private static final List<Activity> BOARDS = new ArrayList<>();

    private AppTestSupport() {
    }

    /**
     * Grants storage, empties the pen stand-in and resets the statics that outlive a test in the
     * shared sandbox, where each test gets a new storage folder: ButterKnife lets one bound click
     * through until the main looper re-enables it (a test that ends right after a bound click leaves
     * it off); CacheConfig keeps the first test's folders, and the FileProvider the roots it read
     * first. Each test starts with them as an app's first start has them.
     */
    public static RobotApplication setUp() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        ShadowEnvironment.setExternalStorageDirectory(
                new File(CacheConfig.Dir.DIR_NAME_DATA).getParentFile().getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        RobotApplication app = (RobotApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RobotRemoteService.reset();
        return app;
    }

    /** Starts the launcher activity and lets the splash run; returns the splash. */
    public static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return splash;
    }

    /** Starts the app from its launcher and opens the note list that the splash starts. */
    public static ActivityController<LocalNoteActivity> startFromLauncher() throws Exception {
        Activity splash = launch();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LocalNoteActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LocalNoteActivity> list = Robolectric.buildActivity(LocalNoteActivity.class, next).setup();
        idle();
        return list;
    }

    /** Opens the screen that the activity started last, of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Clicks the view and opens the screen that the click starts. */
    public static <T extends Activity> T open(Activity from, int view, Class<T> type) {
        from.findViewById(view).performClick();
        return next(from, type);
    }

    /** Creates a note on the list and opens the board it starts. */
    public static ActivityController<? extends NoteActivity> createNote(LocalNoteActivity list, boolean horizontal)
            throws Exception {
        if (horizontal) {
            list.findViewById(R.id.cb_ishorizontal).performClick();
        }
        list.findViewById(R.id.add_note).performClick();
        return openBoard(list);
    }

    /** Opens the board that the activity starts, once the board shows its page. */
    public static ActivityController<? extends NoteActivity> openBoard(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        ActivityController<? extends NoteActivity> controller = Robolectric.buildActivity(
                Class.forName(started[0].getComponent().getClassName()).asSubclass(NoteActivity.class), started[0])
                .setup();
        BOARDS.add(controller.get());
        WhiteBoardView wb = controller.get().getWhiteBoardView();
        waitUntil(() -> wb.getIsDrawAreaComplete() && wb.getTrailBlock() != null && !wb.getIsTrailsLoading());
        idle();
        return controller;
    }

    /** Leaves the board with "complete", back on the list (which reloads) opens the first note again. */
    public static NoteActivity reopen(ActivityController<LocalNoteActivity> list,
                                      ActivityController<? extends NoteActivity> board) throws Exception {
        board.get().findViewById(R.id.complete).performClick();
        assertTrue(board.get().isFinishing());
        board.pause().stop().destroy();
        list.pause().resume();
        View[] item = new View[1];
        waitUntil(() -> (item[0] = firstNote(list.get())) != null);
        item[0].performClick();
        return openBoard(list.get()).get();
    }

    private static View firstNote(Activity list) {
        ViewGroup rv = list.findViewById(R.id.recyclerview);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).hasOnClickListeners()) return rv.getChildAt(i);
        }
        return null;
    }

    /** Takes the opened boards off the event bus, which outlives the test. */
    public static void releaseBoards() {
        for (Activity board : BOARDS) {
            if (EventBus.getDefault().isRegistered(board)) EventBus.getDefault().unregister(board);
        }
        BOARDS.clear();
    }

    /** Lets the main looper and the io work run a while. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Lets delayed work, the io work and the main-thread delivery run until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 150 && !met; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown text view of the activity with the text, or null. */
    public static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
