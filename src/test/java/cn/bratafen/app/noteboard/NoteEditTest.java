/*
 * Robolectric tests of the note edit screen, run against a note whose three pages hold 3, 1 and 1
 * strokes. setUp writes that note and opens the screen the way a user reaches it: from the
 * launcher, through the note list and the board, then the edit icon. Each test drives the screen
 * by clicking views by id, touching the seek bar and tapping thumbnails in the page strip. It
 * calls waitUntil wherever the screen loads in the background (isLoading, isPause). Results are
 * read back from the database through a fresh TrailsManageModule after the DAO session is cleared.
 */
package cn.bratafen.app.noteboard;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.bratafen.app.AppTestSupport;
import cn.bratafen.app.R;
import cn.bratafen.app.RobotApplication;
import cn.bratafen.app.module.iresource.LocalNoteActivity;
import cn.bratafen.app.note.NoteActivity;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.model.entity.note.PointEntity;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.views.module.NoteManageModule;
import cn.bratafen.views.module.TrailsManageModule;
import cn.bratafen.views.widget.WhiteBoardView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static cn.bratafen.app.AppTestSupport.findText;
import static cn.bratafen.app.AppTestSupport.startFromLauncher;
import static cn.bratafen.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The note edit screen, opened from the board of a note with three pages (3, 1 and 1 strokes)
 * reached from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class NoteEditTest {
    /**
     * Shared by every test; built again for each test by setUp.
     */
    private RobotApplication app;
    private DaoSession dao;
    private NoteEntity note;
    /**
     * Block keys of the three pages in page order. The tests compare the database's block list
     * against this list.
     */
    private List<String> pages;
    /**
     * Kept after the edit screen opens, so tearDown can unregister the board and the last test can
     * bring it back.
     */
    private ActivityController<NoteActivity> board;
    private NoteEditActivity edit;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.setUp();
        dao = app.getAppComponent().getDaoSession();
        note = new NoteManageModule(app, dao).createNote("Three pages", false, 0);
        // initBlock gives the note its first block, which getLastBlock then returns as page 1.
        TrailsManageModule trails = new TrailsManageModule(app, dao).setup(note.getNoteKey()).initBlock();
        String first = trails.getLastBlock();
        // Each appendBlock is given the page before it. The tests expect the database order to be
        // first, second, third.
        String second = trails.appendBlock(first, 0L);
        pages = Arrays.asList(first, second, trails.appendBlock(second, 0L));
        int[] strokes = {3, 1, 1};
        // Each stroke ends 1000 ms after the one before and lasts 500 ms, so strokes run in time
        // order across pages. Page 1 ends at …001, …1001 and …2001, page 2 at …3001 and page 3 at
        // …4001.
        long time = 1_700_000_000_001L;
        for (int p = 0; p < 3; p++) {
            for (int s = 0; s < strokes[p]; s++, time += 1000) {
                TrailsEntity stroke = new TrailsEntity();
                stroke.setBlock(pages.get(p));
                stroke.setTrailType(TrailsEntity.TYPE_TRAILS);
                stroke.setStartTime(time - 500);
                stroke.setEndTime(time);
                for (int i = 0; i < 4; i++) {
                    PointEntity point = new PointEntity();
                    // Four points per stroke at x 100, 140, 180 and 220.
                    point.setX(100 + 40 * i);
                    // Strokes on a page sit 60 apart and pages are offset by 10. For example, page
                    // 1 stroke 3 is at y 220 and page 3 stroke 1 is at y 120.
                    point.setY(100 + 60 * s + 10 * p);
                    point.setWidth(2);
                    stroke.addTrail(point);
                }
                trails.putTrails(stroke);
            }
        }
        // the board and the edit screen open on the page written last: page 1
        trails.updateBlockLastTime(pages.get(0), System.currentTimeMillis() + 60_000);
        edit = openEditFromTheBoard();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(board.get()); // the bus outlives the test
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void playReplaysTheStrokesPageByPageAndTheSeekBarFollows() throws Exception {
        final SeekBar seekBar = edit.findViewById(R.id.seekBar);
        final TextView page = edit.findViewById(R.id.tv_page);
        final List<String> seen = new ArrayList<>();
        // The test's listener replaces the screen's own. It still forwards start and stop tracking
        // to the screen, but it records progress changes instead of handing them on.
        final SeekBar.OnSeekBarChangeListener screen = edit;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Each entry records the page label shown at that moment, then progress/max, e.g.
                // "2 / 3:0/1".
                seen.add(page.getText() + ":" + progress + "/" + bar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                screen.onStartTrackingTouch(bar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                screen.onStopTrackingTouch(bar);
            }
        });
        assertEquals("1 / 3", page.getText().toString());
        // The bar opens at its end: max 3 for page 1's three strokes, and progress 3.
        assertEquals(3, seekBar.getProgress());

        click(R.id.ibtn_play);
        // Play ends when the last page finishes and the screen pauses, after nine recorded
        // changes.
        waitUntil(() -> seen.size() >= 9 && edit.isPause);
        // Page 1 replays 0 to 3. On page 2 the max becomes 1 and the bar shows 1 before the replay
        // restarts at 0. Page 3 then goes 0 to 1.
        assertEquals(Arrays.asList("1 / 3:0/3", "1 / 3:1/3", "1 / 3:2/3", "1 / 3:3/3",
                "2 / 3:1/1", "2 / 3:0/1", "2 / 3:1/1", "3 / 3:0/1", "3 / 3:1/1"), seen);
    }

    @Test
    public void splitAtTheSeekPositionMakesTwoPages() throws Exception {
        SeekBar seekBar = edit.findViewById(R.id.seekBar);
        // One third of the track between the paddings. With max 3 this lands on progress 1; for
        // example, a 300-pixel track with no padding gives x = 100.
        float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / 3f;
        touch(seekBar, MotionEvent.ACTION_DOWN, x);
        touch(seekBar, MotionEvent.ACTION_UP, x);
        assertEquals(1, seekBar.getProgress());
        waitUntil(() -> !edit.isLoading);

        // Splitting at progress 1 leaves page 1 its first stroke and moves the other two to a new
        // block placed right after it.
        click(R.id.btn_splite);
        List<String> blocks = blocksInDb();
        assertEquals(4, blocks.size());
        String cut = blocks.get(1);
        // The cut page is a new block, not one of the three original keys.
        assertFalse(pages.contains(cut));
        assertEquals(1, strokesOf(pages.get(0)));
        assertEquals(2, strokesOf(cut));
        assertEquals("1 / 4", ((TextView) edit.findViewById(R.id.tv_page)).getText().toString());

        waitUntil(() -> !edit.isLoading); // the screen takes input again
        assertTrue(seekBar.isEnabled());
        // Opening the cut page sets the bar's max to its stroke count.
        thumb(1).performClick();
        assertEquals(2, seekBar.getMax()); // the cut page's two strokes
        waitUntil(() -> !edit.isLoading);
    }

    @Test
    public void mergingTwoSelectedPagesMakesOne() throws Exception {
        click(R.id.edit_icon);
        thumb(1).performClick(); // page 1 is selected on entering clip mode
        // Merging pages 1 and 2 keeps page 1's key holding all four strokes and drops page 2's
        // block. In this mode the label reads "1/2", without spaces.
        click(R.id.bt_edit);
        assertEquals(Arrays.asList(pages.get(0), pages.get(2)), blocksInDb());
        assertEquals(4, strokesOf(pages.get(0)));
        assertEquals("1/2", ((TextView) edit.findViewById(R.id.tv_page)).getText().toString());
    }

    @Test
    public void deletingASelectedPageRemovesItButNotEveryPage() throws Exception {
        click(R.id.edit_icon);
        // Together with page 1, selected on entry, every page is now selected. Deleting them all
        // is refused with a message dialog.
        thumb(1).performClick();
        thumb(2).performClick();
        click(R.id.iv_edit_delete);
        assertEquals(app.getString(R.string.selete_delete_item),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Dismissing the dialog leaves all three blocks in the database.
        assertEquals(pages, blocksInDb());

        // Tapping pages 1 and 2 again unselects them, leaving only page 3 for the confirmed
        // delete.
        thumb(0).performClick();
        thumb(1).performClick();
        click(R.id.iv_edit_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button queued on the main looper before the database is read.
        ShadowLooper.idleMainLooper();
        assertEquals(pages.subList(0, 2), blocksInDb());
        // The deleted page's strokes go with it.
        assertEquals(0, strokesOf(pages.get(2)));
    }

    @Test
    public void backLeavesClipModeThenReturnsToTheBoardShowingTheNewPageOrder() throws Exception {
        click(R.id.edit_icon);
        thumb(1).performClick();
        click(R.id.bt_edit);
        TextView title = edit.findViewById(R.id.note_edit_title);
        assertEquals(app.getString(R.string.clip), title.getText().toString());

        // The first back leaves clip mode only. The title and edit icon return and the activity
        // stays open.
        click(R.id.back);
        assertEquals(app.getString(R.string.title_note_play), title.getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.edit_icon).getVisibility());
        assertFalse(edit.isFinishing());
        waitUntil(() -> !edit.isLoading);
        // The second back, once loading ends, closes the screen.
        click(R.id.back);
        assertTrue(edit.isFinishing());

        board.restart().resume(); // the sticky BlockChangedMessage reloads the board
        WhiteBoardView boardView = board.get().findViewById(R.id.whiteBoardView);
        // The board drops page 2 and keeps pages 1 and 3 in order.
        assertEquals(Arrays.asList(pages.get(0), pages.get(2)), boardView.getBlockList());
        assertEquals("1 / 2", ((TextView) board.get().findViewById(R.id.tv_page)).getText().toString());
    }

    /**
     * Launcher, splash, note list, a tap on the note, the board and its edit icon.
     */
    private NoteEditActivity openEditFromTheBoard() throws Exception {
        // Returns once the splash has given way to the note list.
        LocalNoteActivity list = startFromLauncher().get();
        waitUntil(() -> findText(list, "Three pages") != null);
        ((View) findText(list, "Three pages").getParent()).performClick();

        // Robolectric only records started activities, so the board is built from the intent the
        // list sent.
        board = Robolectric.buildActivity(NoteActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        final TextView boardPage = board.get().findViewById(R.id.tv_page);
        // Waits until the board shows page 1 of 3.
        waitUntil(() -> "1 / 3".equals(boardPage.getText().toString()));
        board.get().findViewById(R.id.iv_edit).performClick();
        Intent next = shadowOf(board.get()).getNextStartedActivity();
        assertEquals(cn.bratafen.app.note.NoteEditActivity.class.getName(), next.getComponent().getClassName());
        // The board is paused and stopped, as it is under the edit screen, so that restart() can
        // later resume it.
        board.pause().stop();
        // The edit screen is likewise built from the intent the board sent.
        final NoteEditActivity screen = Robolectric.buildActivity(cn.bratafen.app.note.NoteEditActivity.class, next)
                .setup().get();
        waitUntil(() -> !screen.isLoading);
        return screen;
    }

    private List<String> blocksInDb() {
        // Clearing the greenDAO session empties its entity caches, so the next read comes from the
        // database.
        dao.clear();
        // Block keys in page order, as stored for this note.
        return new TrailsManageModule(app, dao).setup(note.getNoteKey()).initBlock().getBlockList();
    }

    private int strokesOf(String block) {
        dao.clear();
        // Counts the strokes stored for one block; the count is 0 once the block is deleted.
        return new TrailsManageModule(app, dao).setup(note.getNoteKey()).getTrails(block).size();
    }

    private void click(int id) {
        edit.findViewById(id).performClick();
    }

    private View thumb(int index) {
        // Lets the strip finish pending adapter and layout work first. Otherwise
        // findViewHolderForAdapterPosition can return null for a row not yet laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView strip = edit.findViewById(R.id.rlv);
        return strip.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.item);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at the view's vertical middle, with down time and event time both
        // now and meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }
}
