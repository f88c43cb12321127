/*
 * Robolectric tests that put photos on the note board from the app's start. They check both the
 * on-screen photo count and the photo trail rows stored for the board's trail block. setUp writes
 * three single-colour JPEGs under external storage and registers a MediaStore provider that lists
 * their paths. pick drives the insert menu and the ImageGridActivity picker and hands its result
 * back to the board, while insertMenu, drag and photos serve the checks. Photo edit mode has to be
 * left with the complete button before another insert is accepted.
 */
package cn.bratafen.app;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.bratafen.app.module.imagepicker.ui.ImageGridActivity;
import cn.bratafen.app.module.iresource.LocalNoteActivity;
import cn.bratafen.app.note.NoteActivity;
import cn.bratafen.model.db.TrailsEntityDao;
import cn.bratafen.model.entity.note.PhotoEntity;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.views.widget.WhiteBoardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static cn.bratafen.app.AppTestSupport.createNote;
import static cn.bratafen.app.AppTestSupport.idle;
import static cn.bratafen.app.AppTestSupport.reopen;
import static cn.bratafen.app.AppTestSupport.startFromLauncher;
import static cn.bratafen.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photos on the board, from the app's start: picked from MediaStore, taken with the camera, at
 * most five a page, moved in photo edit mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {
    private RobotApplication app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.setUp();
        // three images in MediaStore: files on disk, listed by a media provider
        final List<Object[]> rows = new ArrayList<>();
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        // The file names come from the colour ints, so Color.RED gives -65536.jpg; each cursor row
        // holds just the file path.
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            File file = new File(dcim, color + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                jpeg(color, out);
            }
            rows.add(new Object[]{file.getPath()});
        }
        // The provider ignores selection, arguments and sort order and returns all three rows
        // under whatever projection is asked for. Since each row carries one value, the projection
        // must name exactly one column.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(p);
                for (Object[] row : rows) cursor.addRow(row);
                return cursor;
            }
            // The write methods do nothing; the picker only needs query.
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @Test
    public void pickedPhotosArePlacedStoredAndComeBack() throws Exception {
        ActivityController<LocalNoteActivity> list = startFromLauncher();
        ActivityController<? extends NoteActivity> controller = createNote(list.get(), false);
        NoteActivity board = controller.get();
        ImageGridActivity picker = pick(board, 0);
        GridView grid = (GridView) picker.findViewById(R.id.grid);
        // The grid lists all three MediaStore rows.
        assertEquals(3, grid.getCount());
        waitUntil(() -> board.getWhiteBoardView().getPhotoCount() == 1);
        // complete leaves the photo edit mode that the first pick entered, so the next insert is
        // accepted.
        board.findViewById(R.id.complete).performClick();
        picker = pick(board, 1, 2); // the limit is one: the second tap is refused
        // The picker returns only one item under extra_result_items.
        assertEquals(1, ((List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("extra_result_items")).size());
        waitUntil(() -> board.getWhiteBoardView().getPhotoCount() == 2);
        String block = board.getWhiteBoardView().getTrailBlock();
        assertEquals(2, photos(block).size());

        board.findViewById(R.id.complete).performClick(); // leaves photo edit
        // Reopening the board from the list reloads it from storage, and both photos come back.
        NoteActivity again = reopen(list, controller);
        assertEquals(2, again.getWhiteBoardView().getPhotoCount());
    }

    @Test
    public void takenPhotoIsPlaced() throws Exception {
        // The camera permission is granted and an activity is registered for ACTION_IMAGE_CAPTURE
        // with the DEFAULT category, so the capture intent resolves.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
        NoteActivity board = createNote(startFromLauncher().get(), false).get();
        insertMenu(board, R.id.btn_take_photo);
        Intent capture = shadowOf(board).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The picture is written to the EXTRA_OUTPUT Uri that the board put in its intent. The
        // result is delivered with null data, so the board has to read the image from that Uri.
        try (OutputStream out = app.getContentResolver().openOutputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            jpeg(Color.MAGENTA, out);
        }
        shadowOf(board).receiveResult(capture, Activity.RESULT_OK, null);
        waitUntil(() -> board.getWhiteBoardView().getPhotoCount() == 1);
        assertEquals(1, photos(board.getWhiteBoardView().getTrailBlock()).size());
    }

    @Test
    public void sixthPhotoOnAPageIsRefused() throws Exception {
        NoteActivity board = createNote(startFromLauncher().get(), false).get();
        WhiteBoardView wb = board.getWhiteBoardView();
        // Cells go 1, 2, 0, 1, 2, 0 as i % 3, and complete after each pick leaves photo edit so
        // that every insert is attempted. The sixth is refused with an error_photo_max alert for
        // 5, and nothing more is stored.
        for (int i = 1; i <= 6; i++) {
            pick(board, i % 3);
            idle();
            board.findViewById(R.id.complete).performClick();
        }
        assertEquals(5, wb.getPhotoCount());
        assertEquals(5, photos(wb.getTrailBlock()).size());
        assertEquals(app.getString(R.string.error_photo_max, 5), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void photoEditMovesThePhotoAndBackLeavesIt() throws Exception {
        ActivityController<LocalNoteActivity> list = startFromLauncher();
        ActivityController<? extends NoteActivity> controller = createNote(list.get(), false);
        NoteActivity board = controller.get();
        WhiteBoardView wb = board.getWhiteBoardView();
        pick(board, 0);
        waitUntil(() -> wb.getPhotoCount() == 1);
        // Placing a photo leaves the board in photo edit, where insert photo starts no picker.
        assertTrue(wb.getIsPhotoEdit());
        insertMenu(board, R.id.btn_insert_photo); // refused while editing
        assertEquals(null, shadowOf(board).getNextStartedActivity());
        // x0 is the stored photo's X before the drag; after back and a reopen, the stored X must
        // be larger.
        float x0 = ((PhotoEntity) photos(wb.getTrailBlock()).get(0).getTrails().get(0)).getX();
        drag(wb, 40);
        // Back first leaves photo edit instead of closing the board.
        board.onBackPressed();
        assertFalse(wb.getIsPhotoEdit());
        assertFalse(board.isFinishing());
        // the photo comes back once, at its new place
        NoteActivity again = reopen(list, controller);
        List<TrailsEntity> photos = photos(again.getWhiteBoardView().getTrailBlock());
        assertEquals(1, photos.size());
        assertEquals(1, again.getWhiteBoardView().getPhotoCount());
        assertTrue(((PhotoEntity) photos.get(0).getTrails().get(0)).getX() > x0);
    }

    // ------------------------------------------------------------------ helpers

    private static void jpeg(int color, OutputStream out) {
        // A 40 by 30 bitmap filled with one colour, compressed as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    private static void insertMenu(NoteActivity board, int button) throws InterruptedException {
        // Opens the insert dialog and taps the chosen button in the latest dialog; idling after
        // each step lets the UI settle.
        board.findViewById(R.id.insertView).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    /**
     * Insert photo, tap the given grid cells, done; the picker's result goes back to the board.
     */
    private ImageGridActivity pick(NoteActivity board, int... cells) throws Exception {
        insertMenu(board, R.id.btn_insert_photo);
        // The picker is built from the very intent the board started, and its result goes back
        // with that intent, so the board gets it as the answer to its own request.
        Intent intent = shadowOf(board).getNextStartedActivity();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        idle();
        GridView grid = (GridView) picker.findViewById(R.id.grid);
        for (int cell : cells) {
            // Each cell is clicked by its position, which is also passed as the id; getChildAt
            // needs the cells to be laid out.
            grid.performItemClick(grid.getChildAt(cell), cell, cell);
        }
        picker.findViewById(R.id.btn_ok).performClick();
        shadowOf(board).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /**
     * Drags the board's photo (the photo layer's only child) by dx, touching the board as a finger.
     */
    private static void drag(WhiteBoardView wb, int dx) throws InterruptedException {
        // The photo is the first child of the first child of the board's first child.
        View photo = ((ViewGroup) ((ViewGroup) wb.getChildAt(0)).getChildAt(0)).getChildAt(0);
        int[] board = new int[2], at = new int[2];
        wb.getLocationInWindow(board);
        photo.getLocationInWindow(at);
        // Touch points are relative to the board: the photo's window position minus the board's,
        // plus 5 px into its corner. With the board at (0, 100) and the photo at (30, 160), the
        // finger goes down at (35, 65) and up at (75, 65) for dx 40.
        float x = at[0] - board[0] + 5, y = at[1] - board[1] + 5;
        long t = SystemClock.uptimeMillis();
        // Down, move and up are sent at 0, 50 and 90 ms, all at the same y, so only x changes.
        wb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wb.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        wb.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    private List<TrailsEntity> photos(String block) {
        // The session cache is cleared so the query returns the rows as stored now, not entities
        // cached earlier.
        app.getAppComponent().getDaoSession().clear();
        // Only TYPE_PHOTO trails of the given block are returned, in TrailID order, which is why
        // get(0) is the first photo placed.
        return app.getAppComponent().getDaoSession().getTrailsEntityDao().queryBuilder()
                .where(TrailsEntityDao.Properties.Block.eq(block), TrailsEntityDao.Properties.TrailType.eq(TrailsEntity.TYPE_PHOTO))
                .orderAsc(TrailsEntityDao.Properties.TrailID).list();
    }
}
