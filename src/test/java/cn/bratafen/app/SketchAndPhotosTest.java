/*
 * Robolectric tests that reach the local photo list and the sketch board from the launcher's
 * drawer and act on them as a user would. The photo test fills the photo directory with three
 * JPEGs. It shares one photo through the long-press dialog, then selects two and deletes them
 * through the menu. The sketch test draws one stroke with synthetic touch events and another by
 * feeding pen samples to every callback registered on RobotRemoteService. It checks each stroke by
 * counting red rows in a rendered bitmap of the window. Every test starts from
 * AppTestSupport.setUp.
 */
package cn.bratafen.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.module.iresource.LocalPhotoActivity;
import cn.bratafen.app.module.note.SketchActivity;
import cn.bratafen.model.DevicePoint;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.pen.IRemoteRobotServiceCallback;
import cn.bratafen.pen.RobotRemoteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static cn.bratafen.app.AppTestSupport.idle;
import static cn.bratafen.app.AppTestSupport.open;
import static cn.bratafen.app.AppTestSupport.startFromLauncher;
import static cn.bratafen.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Canvas drawing produce real pixels, which redRows depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchAndPhotosTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void photosFromTheDrawerAreListedSharedAndDeleted() throws Exception {
        // Emptying the directory first makes the list hold exactly the three files written below;
        // listFiles returns null if the directory is missing, so setUp must have created it.
        for (File f : new File(CacheConfig.Dir.DIR_NAME_PHOTO).listFiles()) {
            f.delete();
        }
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = new File(CacheConfig.Dir.DIR_NAME_PHOTO, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photos[i])) {
                // Each file is a real encoded 8x8 JPEG rather than an empty file.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        LocalPhotoActivity act = open(startFromLauncher().get(), R.id.tv_local_photo, LocalPhotoActivity.class);
        RecyclerView list = (RecyclerView) act.findViewById(R.id.recyclerview);
        // Rows appear asynchronously, so the test polls until all three are laid out before
        // touching children by index.
        waitUntil(() -> list.getChildCount() == 3);

        // long press, then share: a chooser sends the pressed photo
        list.getChildAt(0).performLongClick();
        clickInLatestDialog(R.id.btn_share);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The pattern accepts any of the three names, so the test does not depend on which row is
        // listed first.
        assertTrue(stream.getPath().matches(".*/photo/photo[0-2]\\.jpg"));

        // long press, then select: two picked photos are deleted from the menu
        list.getChildAt(1).performLongClick();
        // Picking select puts the list into a selection mode in which plain clicks on rows 0 and 2
        // pick them.
        clickInLatestDialog(R.id.btn_select);
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        assertTrue(shadowOf(act).clickMenuItem(R.id.action_delete));
        waitUntil(() -> list.getChildCount() == 1);
        // Files are counted on disk rather than by name because the mapping of rows to files is
        // not fixed; three written minus two deleted leaves one.
        int left = 0;
        for (File f : photos) {
            left += f.exists() ? 1 : 0;
        }
        assertEquals(1, left);
    }

    @Test
    public void sketchFromTheDrawerDrawsAFingerAndAPenStroke() throws Exception {
        SketchActivity act = open(startFromLauncher().get(), R.id.tv_sketch, SketchActivity.class);
        View board = act.findViewById(R.id.whiteBoardView);
        idle();
        long t = SystemClock.uptimeMillis();
        // Down and event times are the same t for every event; the stroke runs along y = 30 from x
        // = 20 to 200, with nine moves at x = 40, 60, ... 200.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 30, 0));
        for (int x = 40; x <= 200; x += 20) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 30, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 30, 0));
        // The band 25 to 35 around y = 30 must hold ink, and everything from row 60 down must be
        // empty; that empty band is the baseline the pen check below relies on.
        assertTrue(redRows(act, board, 25, 36) > 0);
        assertEquals(0, redRows(act, board, 60, board.getHeight()));

        // a pen stroke along the paper's short side, far from the finger stroke
        for (int y = 2000; y <= 6000; y += 500) {
            pen(10000, y, DevicePoint.POINT_STATE_DOWN);
        }
        pen(10000, 6000, DevicePoint.POINT_STATE_UP);
        pen(0, 0, DevicePoint.POINT_STATE_LEAVE);
        idle();
        // The band that was empty after the finger stroke now holds red, so the ink can only come
        // from the pen samples.
        assertTrue(redRows(act, board, 60, board.getHeight()) > 0);
    }

    /**
     * Sends one sample to every registered callback as the pen type T7, with the same value 500
     * for every sample.
     */
    private static void pen(int x, int y, byte state) throws Exception {
        for (IRemoteRobotServiceCallback c : RobotRemoteService.get().callbacks()) {
            c.onRemotePenPositionChanged(DeviceType.T7.getValue(), x, y, 500, state);
        }
    }

    /** Rows of the board in [from, to) holding red ink, on a PNG of the screen (sketch.png in the temp dir). */
    private int redRows(Activity act, View board, int from, int to) throws Exception {
        // The whole decor view is drawn, then board-relative coordinates are shifted by the
        // board's position in the window; a row counts once, on its first strongly red pixel (red
        // above 200, green and blue below 100).
        View decor = act.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "sketch.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] at = new int[2];
        board.getLocationInWindow(at);
        int rows = 0;
        for (int y = from; y < to; y++) {
            for (int x = 0; x < board.getWidth(); x++) {
                int c = bitmap.getPixel(at[0] + x, at[1] + y);
                if (Color.red(c) > 200 && Color.green(c) < 100 && Color.blue(c) < 100) {
                    rows++;
                    break;
                }
            }
        }
        return rows;
    }

    private static void clickInLatestDialog(int id) throws InterruptedException {
        // Idling first lets the dialog opened by the long press show, so it is the latest one
        // found.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
        // Each dialog button used here must also dismiss the dialog.
        assertFalse(dialog.isShowing());
    }
}
