/*
 * Exercises the note board from the app's start: each test goes through the launcher and the note
 * list, creates a note and gets a board whose page has finished loading. Input comes either as
 * touch events on the PenDrawView or as positions fed straight to the pen service's registered
 * callbacks. Results are checked in two ways: in trail and block rows read through the DAO, and in
 * pixels of the drawn window, where isInk counts dark grey as ink. Every read clears the session
 * cache first, so it sees what the board wrote. tearDown unregisters each opened board from the
 * event bus, which would otherwise deliver to boards of finished tests.
 */
package cn.bratafen.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.note.NoteActivity_land;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.bratafen.app.module.iresource.LocalNoteActivity;
import cn.bratafen.app.note.NoteActivity;
import cn.bratafen.app.noteboard.dialog.PenColorSelectFragment;
import cn.bratafen.model.db.BlockEntityDao;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.model.db.TrailsEntityDao;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.pen.IRemoteRobotServiceCallback;
import cn.bratafen.pen.RobotRemoteService;
import cn.bratafen.views.widget.PenDrawView;
import cn.bratafen.views.widget.WhiteBoardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static cn.bratafen.app.AppTestSupport.createNote;
import static cn.bratafen.app.AppTestSupport.idle;
import static cn.bratafen.app.AppTestSupport.releaseBoards;
import static cn.bratafen.app.AppTestSupport.reopen;
import static cn.bratafen.app.AppTestSupport.startFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The note board, each job from the app's start: launcher, note list, create note, board.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteBoardTest {
    private RobotApplication app;
    /**
     * The app's shared DAO session; trails() and the page count query through it, after clearing
     * it.
     */
    private DaoSession dao;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.setUp();
        dao = app.getAppComponent().getDaoSession();
    }

    @After
    public void tearDown() {
        releaseBoards();
    }

    /**
     * Two touch strokes and one pen stroke must give three stored rows and visible ink. Leaving
     * and reopening the note must show the same block with the ink redrawn.
     */
    @Test
    public void touchAndPenStrokesAreDrawnStoredAndComeBack() throws Exception {
        ActivityController<LocalNoteActivity> list = startFromLauncher();
        ActivityController<? extends NoteActivity> controller = createNote(list.get(), false);
        NoteActivity board = controller.get();
        WhiteBoardView wb = board.getWhiteBoardView();
        useFinger(board);
        View pen = penView(wb);
        // The touch strokes run from 20% to 80% of the width, at 20% and 40% of the height, in the
        // pen view's own coordinates.
        int w = pen.getWidth(), h = pen.getHeight();
        touchStroke(pen, w * 0.2f, h * 0.2f, w * 0.8f, h * 0.2f);
        touchStroke(pen, w * 0.2f, h * 0.4f, w * 0.8f, h * 0.4f);
        // the pen writes across the lower half: device x runs along the page's long side
        int type = wb.getFrameSizeObject().getDeviceType().getValue();
        // Each callback gets eleven positions at x 3000 with y from 2000 to 7000 in steps of 500,
        // then two reports at y 7000 with a zero third value and other flag bytes. The count of
        // three rows below treats all of this as a single stroke.
        for (IRemoteRobotServiceCallback callback : RobotRemoteService.get().callbacks()) {
            for (int i = 0; i <= 10; i++) {
                callback.onRemotePenPositionChanged(type, 3000, 2000 + i * 500, 800, (byte) 0x11);
            }
            callback.onRemotePenPositionChanged(type, 3000, 7000, 0, (byte) 0x10);
            callback.onRemotePenPositionChanged(type, 3000, 7000, 0, (byte) 0x00);
        }
        idle();

        List<TrailsEntity> trails = trails(wb.getTrailBlock());
        assertEquals(3, trails.size());
        Bitmap screen = screen(board);
        // Saved to java.io.tmpdir only so the drawn board can be looked at; nothing reads it back.
        try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "board.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] at = new int[2];
        // The screenshot is of the decor view, so pen-view positions are shifted by the view's
        // offset in the window before pixels are tested.
        pen.getLocationInWindow(at);
        assertTrue(inkNear(screen, at[0] + w / 2, at[1] + (int) (h * 0.2f)));
        assertTrue(inkNear(screen, at[0] + w / 2, at[1] + (int) (h * 0.4f)));
        // The pen stroke is checked anywhere in the lower half, since its exact screen position
        // depends on the device-to-page mapping.
        assertTrue(inkIn(screen, at[0], at[1] + (int) (h * 0.5f), w, h / 2));

        // leave the board, open the note again from the list: the strokes come back
        String block = wb.getTrailBlock();
        // The reopened activity is new, so a matching block shows that the first note reopens on
        // the page that was written.
        NoteActivity again = reopen(list, controller);
        assertEquals(block, again.getWhiteBoardView().getTrailBlock());
        View penAgain = penView(again.getWhiteBoardView());
        Bitmap screenAgain = screen(again);
        penAgain.getLocationInWindow(at);
        assertTrue(inkNear(screenAgain, at[0] + w / 2, at[1] + (int) (h * 0.2f)));
        assertTrue(inkIn(screenAgain, at[0], at[1] + (int) (h * 0.5f), w, h / 2));
    }

    /**
     * Picking btn_pen in the mode chooser must leave pressure writing off.
     */
    @Test
    public void thePlainPenButtonWritesWithoutPressure() throws Exception {
        NoteActivity board = createNote(startFromLauncher().get(), false).get();
        board.findViewById(R.id.paintModeView).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pen).performClick();
        idle();
        assertFalse(board.getIsPressure());
    }

    /**
     * The label reads "current / total". Next on the last page asks for a new page, and confirming
     * moves to "2 / 2". Left goes back to "1 / 2" with the first block. Inserting on page 1 puts
     * the new block in front: "1 / 3", with the order inserted, first, second, and three stored
     * block rows for the note.
     */
    @Test
    public void pageButtonsAndInsertPageChangeTheLabelAndTheStoredPages() throws Exception {
        NoteActivity board = createNote(startFromLauncher().get(), false).get();
        WhiteBoardView wb = board.getWhiteBoardView();
        TextView label = board.findViewById(R.id.tv_page);
        assertEquals("1 / 1", label.getText().toString());
        String first = wb.getTrailBlock();

        // next at the last page asks to add one
        board.findViewById(R.id.iv_right).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2 / 2", label.getText().toString());
        String second = wb.getTrailBlock();

        board.findViewById(R.id.iv_left).performClick();
        idle();
        assertEquals("1 / 2", label.getText().toString());
        assertEquals(first, wb.getTrailBlock());

        board.findViewById(R.id.insertView).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_insert_page).performClick();
        idle();
        assertEquals("1 / 3", label.getText().toString());
        String inserted = wb.getTrailBlock();
        assertEquals(Arrays.asList(inserted, first, second), wb.getBlockList());
        // Clears the cached entities so the count reflects the rows the board wrote.
        dao.clear();
        assertEquals(3, dao.getBlockEntityDao().queryBuilder()
                .where(BlockEntityDao.Properties.NoteKey.eq(wb.getNoteKey())).count());
    }

    /**
     * Writes two strokes and presses undo: only the first stroke's row remains, and the ink at 40%
     * height disappears while the ink at 20% height stays.
     */
    @Test
    public void undoRemovesTheLastStroke() throws Exception {
        NoteActivity board = createNote(startFromLauncher().get(), false).get();
        WhiteBoardView wb = board.getWhiteBoardView();
        useFinger(board);
        View pen = penView(wb);
        int w = pen.getWidth(), h = pen.getHeight();
        touchStroke(pen, w * 0.2f, h * 0.2f, w * 0.8f, h * 0.2f);
        touchStroke(pen, w * 0.2f, h * 0.4f, w * 0.8f, h * 0.4f);
        // trails() sorts by TrailID ascending, so index 0 is the stroke written first.
        Long firstId = trails(wb.getTrailBlock()).get(0).getTrailID();

        board.findViewById(R.id.btn).performClick();
        idle();
        List<TrailsEntity> left = trails(wb.getTrailBlock());
        assertEquals(1, left.size());
        assertEquals(firstId, left.get(0).getTrailID());
        Bitmap screen = screen(board);
        int[] at = new int[2];
        pen.getLocationInWindow(at);
        assertTrue(inkNear(screen, at[0] + w / 2, at[1] + (int) (h * 0.2f)));
        assertFalse(inkNear(screen, at[0] + w / 2, at[1] + (int) (h * 0.4f)));
    }

    /**
     * Picking the third colour cell (index 2) and seekbar progress 4 must give the next stroke
     * note_color3 and a width of 5 in window units.
     */
    @Test
    public void theNextStrokeTakesTheColourAndWidthPicked() throws Exception {
        NoteActivity board = createNote(startFromLauncher().get(), false).get();
        WhiteBoardView wb = board.getWhiteBoardView();
        useFinger(board);
        board.findViewById(R.id.paintStrokeView).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup grid = picker.findViewById(R.id.gridview_color);
        grid.getChildAt(2).findViewById(R.id.bt_color).performClick();
        ((SeekBar) picker.findViewById(R.id.size_seekbar)).setProgress(4);
        picker.findViewById(R.id.creat_new_note).performClick();
        idle();

        View pen = penView(wb);
        touchStroke(pen, pen.getWidth() * 0.2f, pen.getHeight() * 0.3f, pen.getWidth() * 0.8f, pen.getHeight() * 0.3f);
        TrailsEntity stroke = trails(wb.getTrailBlock()).get(0);
        assertEquals(board.getResources().getColor(R.color.note_color3), stroke.getColor());
        // The stored point width is multiplied by the frame's window scale before it is compared
        // with 5, within 0.01.
        float width = stroke.getTrails().get(1).getWidth() * wb.getFrameSizeObject().getWindowScale();
        assertEquals(5f, width, 0.01f);
    }

    /**
     * Adds a photo and two strokes at 10% and 90% height. An eraser pass must cut the first stroke
     * only where it crosses. Clearing strokes must keep the photo, and clearing all must remove it
     * too.
     */
    @Test
    public void theEraserAndTheClearDialogClearWhatTheySay() throws Exception {
        NoteActivity board = createNote(startFromLauncher().get(), false).get();
        WhiteBoardView wb = board.getWhiteBoardView();
        wb.insertPhoto(Uri.fromFile(photo()));
        wb.startPhotoEdit(false);
        useFinger(board);
        View pen = penView(wb);
        int w = pen.getWidth(), h = pen.getHeight();
        touchStroke(pen, w * 0.2f, h * 0.1f, w * 0.8f, h * 0.1f);
        touchStroke(pen, w * 0.2f, h * 0.9f, w * 0.8f, h * 0.9f);
        int[] at = new int[2];
        pen.getLocationInWindow(at);

        // the eraser rubs out the first stroke where it passes, and is stored as a clear stroke
        View eraser = board.findViewById(R.id.eraserView);
        eraser.performClick();
        // A vertical pass at 50% width from 2% to 18% height crosses only the first stroke, at its
        // middle; the part at 30% width must survive.
        touchStroke(pen, w * 0.5f, h * 0.02f, w * 0.5f, h * 0.18f);
        Bitmap screen = screen(board);
        assertFalse(inkNear(screen, at[0] + w / 2, at[1] + (int) (h * 0.1f)));
        assertTrue(inkNear(screen, at[0] + (int) (w * 0.3f), at[1] + (int) (h * 0.1f)));
        List<TrailsEntity> trails = trails(wb.getTrailBlock());
        // The last stored row is the eraser's own stroke, written with a transparent colour.
        assertEquals(Color.TRANSPARENT, trails.get(trails.size() - 1).getColor());

        // a second tap opens the clear dialog: strokes go, the photo stays
        eraser.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clean_path).performClick();
        idle();
        confirmBoardAlert();
        assertEquals(0, strokes(trails(wb.getTrailBlock())));
        // After clearing strokes, one row that is not of TYPE_TRAILS remains while the photo count
        // stays at 1.
        assertEquals(1, trails(wb.getTrailBlock()).size());
        assertEquals(1, wb.getPhotoCount());

        // clear all: the photo goes too
        eraser.performClick();
        eraser.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clean_all).performClick();
        idle();
        confirmBoardAlert();
        assertEquals(0, trails(wb.getTrailBlock()).size());
        assertEquals(0, wb.getPhotoCount());
    }

    /**
     * Pausing the board must write the page as "<block>.jpg" and the cover as temp.jpg in the
     * note's data folder. The stroke crosses the centre at 50% height, so ink is expected at the
     * centre of both images, and the page image has the pen view's width.
     */
    @Test
    public void thePageSnapshotAndTheCoverAreWritten() throws Exception {
        ActivityController<? extends NoteActivity> controller = createNote(startFromLauncher().get(), false);
        NoteActivity board = controller.get();
        WhiteBoardView wb = board.getWhiteBoardView();
        useFinger(board);
        View pen = penView(wb);
        touchStroke(pen, pen.getWidth() * 0.2f, pen.getHeight() * 0.5f, pen.getWidth() * 0.8f, pen.getHeight() * 0.5f);
        String noteKey = wb.getNoteKey();
        String block = wb.getTrailBlock();
        // Only pause is called, so the images are expected to exist once pause returns, with no
        // stop or destroy.
        controller.pause();

        File dir = new File(CacheConfig.Dir.DIR_NAME_DATA, noteKey);
        Bitmap page = BitmapFactory.decodeFile(new File(dir, block + ".jpg").getPath());
        Bitmap cover = BitmapFactory.decodeFile(new File(dir, "temp.jpg").getPath());
        assertEquals(pen.getWidth(), page.getWidth());
        assertTrue(inkNear(page, page.getWidth() / 2, page.getHeight() / 2));
        assertTrue(inkNear(cover, cover.getWidth() / 2, cover.getHeight() / 2));
    }

    /**
     * Passing true makes createNote tick cb_ishorizontal first; the board must then be
     * NoteActivity_land with a Toolbar and a pen view wider than it is tall.
     */
    @Test
    public void aLandscapeNoteOpensTheLandscapeLayout() throws Exception {
        NoteActivity board = createNote(startFromLauncher().get(), true).get();
        assertTrue(board instanceof NoteActivity_land);
        assertTrue(board.findViewById(R.id.toolbar) instanceof Toolbar);
        View pen = penView(board.getWhiteBoardView());
        assertTrue(pen.getWidth() > pen.getHeight());
    }

    /**
     * The dialog fragment is made with a listener, shown, and its host activity recreated. Found
     * again by its tag, the fragment must still have a showing dialog.
     */
    @Test
    public void aColourDialogGivenItsListenerOutlivesItsHostsRecreation() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PenColorSelectFragment.newInstance(color -> { }).show(host.get().getSupportFragmentManager(), "colour");
        ShadowLooper.idleMainLooper();
        host.recreate();
        ShadowLooper.idleMainLooper();
        DialogFragment colours = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("colour");
        assertTrue(colours.getDialog().isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Confirms the board's clear question (its own alert dialog, not the platform one).
     */
    private static void confirmBoardAlert() throws InterruptedException {
        // Uses the latest dialog's own positive button view rather than ShadowAlertDialog, because
        // this confirmation is not a platform AlertDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_positive_btn).performClick();
        idle();
    }

    /**
     * Counts only TYPE_TRAILS rows, so other row types left after a clear are not counted as
     * strokes.
     */
    private static int strokes(List<TrailsEntity> trails) {
        int n = 0;
        for (TrailsEntity trail : trails) {
            if (trail.getTrailType() == TrailsEntity.TYPE_TRAILS) n++;
        }
        return n;
    }

    private static File photo() throws Exception {
        // A solid blue 40x30 image never counts as ink: (0, 0, 255) sums to 255, under 450, but
        // green and blue differ by 255, so isInk rejects it.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * A tap on the checked pen tool opens the mode chooser; the finger writes by touch.
     */
    private static void useFinger(NoteActivity board) throws InterruptedException {
        board.findViewById(R.id.paintModeView).performClick();
        idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btn_finger).performClick();
        idle();
    }

    private static View penView(WhiteBoardView wb) {
        // The board's first child is taken as the draw area; a missing PenDrawView fails the test
        // with an AssertionError.
        ViewGroup drawArea = (ViewGroup) wb.getChildAt(0);
        for (int i = 0; i < drawArea.getChildCount(); i++) {
            if (drawArea.getChildAt(i) instanceof PenDrawView) return drawArea.getChildAt(i);
        }
        throw new AssertionError("no pen draw view");
    }

    private static void touchStroke(View pen, float x0, float y0, float x1, float y1) throws InterruptedException {
        // Down at t, ten moves 16 ms apart each covering a tenth of the line, and up at t + 200.
        // The idle afterwards lets the stroke be stored before callers query it.
        long t = SystemClock.uptimeMillis();
        pen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            pen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        pen.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    private List<TrailsEntity> trails(String block) {
        // Clears the session's cached entities so the query returns rows as stored, not objects
        // cached before the board changed them.
        dao.clear();
        return dao.getTrailsEntityDao().queryBuilder().where(TrailsEntityDao.Properties.Block.eq(block))
                .orderAsc(TrailsEntityDao.Properties.TrailID).list();
    }

    private static Bitmap screen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Dark enough to be ink on the pale paper, where a thin stroke is drawn anti-aliased.
     */
    private static boolean isInk(int pixel) {
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        // Mid grey (100, 100, 100) passes with a sum of 300 and no channel gap; pale paper such as
        // (240, 240, 240) sums to 720 and fails. Coloured pixels fail on the channel-gap limit of
        // 40.
        return r + g + b < 450 && Math.abs(r - g) < 40 && Math.abs(g - b) < 40;
    }

    private static boolean inkNear(Bitmap bitmap, int x, int y) {
        // A 7x7 box, from x - 3 to x + 3, allows for anti-aliasing and for stroke positions
        // rounded to whole pixels.
        return inkIn(bitmap, x - 3, y - 3, 7, 7);
    }

    private static boolean inkIn(Bitmap bitmap, int left, int top, int width, int height) {
        // getPixel throws for coordinates outside the bitmap, so a box that reaches past an edge
        // fails the test instead of returning false.
        for (int y = top; y < top + height; y++) {
            for (int x = left; x < left + width; x++) {
                if (isInk(bitmap.getPixel(x, y))) return true;
            }
        }
        return false;
    }
}
