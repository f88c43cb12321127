/*
 * Robolectric tests that drive the note list screen, LocalNoteActivity, the way a user would.
 * Notes are stored through NoteManageModule or the DAO and the list is opened from the launcher.
 * Views are then clicked, and the outcome is read back from the database, toasts, dialogs, popups
 * and started intents. The fields today and older1 are set only by startWithThreeNotes, so tests
 * that read them call it first.
 */
package cn.bratafen.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.http.cache.ACache;
import cn.bratafen.app.module.iresource.LocalNoteActivity;
import cn.bratafen.app.module.iresource.NoteShareActivity;
import cn.bratafen.app.module.iresource.NoteShareDialog;
import cn.bratafen.model.db.NoteEntityDao;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.views.module.NoteManageModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static cn.bratafen.app.AppTestSupport.findText;
import static cn.bratafen.app.AppTestSupport.next;
import static cn.bratafen.app.AppTestSupport.startFromLauncher;
import static cn.bratafen.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h1000dp qualifier gives a tall screen, so every row of the five-row list can be laid out as
 * a RecyclerView child; rowTexts reads only attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NoteListStartTest {
    /**
     * Set again by AppTestSupport.setUp before each test; its app component supplies the
     * DaoSession that every helper reads.
     */
    private RobotApplication app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.setUp();
    }

    @Test
    public void launcherOpensTheNoteListShowingTheStoredNotes() throws Exception {
        // Notes are stored before the launch, so the list finds them on its first load.
        NoteManageModule notes = new NoteManageModule(app, app.getAppComponent().getDaoSession());
        notes.createNote("Shopping list", false, 0);
        notes.createNote("Meeting", true, 0);

        final LocalNoteActivity list = startFromLauncher().get();
        waitUntil(() -> findText(list, "Shopping list") != null && findText(list, "Meeting") != null);
    }

    @Test
    public void createButtonMakesANoteInTheChosenOrientation() throws Exception {
        // The list is built directly rather than from the launcher; setup takes the activity
        // through create, start and resume.
        ActivityController<LocalNoteActivity> controller =
                Robolectric.buildActivity(LocalNoteActivity.class).setup();
        final LocalNoteActivity list = controller.get();
        // The clicks wait until categoryNotes has been assigned, which the test takes as the list
        // having loaded.
        waitUntil(() -> list.categoryNotes != null);
        // Ticking cb_ishorizontal before add_note is what makes the stored note's isHorizontal
        // equal 1.
        list.findViewById(R.id.cb_ishorizontal).performClick();
        list.findViewById(R.id.add_note).performClick();

        final NoteEntityDao dao = app.getAppComponent().getDaoSession().getNoteEntityDao();
        // The count is polled because the row may not be written yet when the click returns.
        waitUntil(() -> dao.count() > 0);
        List<NoteEntity> stored = dao.loadAll();
        assertEquals(1, stored.size());
        NoteEntity note = stored.get(0);
        assertEquals(1, note.getIsHorizontal());
        // Only the prefix is checked: the title must start with the note_name_title string,
        // whatever follows it.
        assertTrue(note.getTitle().startsWith(app.getString(R.string.note_name_title)));

        // back on the list (as from the board), it reloads and shows the new note
        controller.pause().resume();
        waitUntil(() -> findText(list, note.getTitle()) != null);
    }

    @Test
    public void notesAreListedUnderTheirDateSections() throws Exception {
        LocalNoteActivity list = startWithThreeNotes();
        // The section label is the yyyy-MM-dd form of older1's update time; updateTime holds
        // seconds, hence the factor of 1000.
        String olderDay = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(older1.getUpdateTime() * 1000L));
        waitUntil(() -> findText(list, "Older B") != null);
        // Expected order: the today label and its note, then the date label ten days back, then
        // Older A before Older B. Older A is 60 seconds newer, so notes within a section run
        // newest first.
        assertEquals(Arrays.asList(app.getString(R.string.today), "Today note", olderDay, "Older A", "Older B"),
                rowTexts(list));
    }

    @Test
    public void aNoteOfThisDayLastYearIsListedUnderItsDate() throws Exception {
        NoteEntity note = new NoteManageModule(app, app.getAppComponent().getDaoSession())
                .createNote("Last year", false, 0);
        // The note is moved exactly one calendar year back, keeping month, day and time, and
        // stored as whole seconds. The expected rows show a date label and not the today label, so
        // a matching day and month alone must not put a note under today.
        Calendar lastYear = Calendar.getInstance();
        lastYear.setTimeInMillis(note.getUpdateTime() * 1000L);
        lastYear.add(Calendar.YEAR, -1);
        note.setUpdateTime((int) (lastYear.getTimeInMillis() / 1000));
        dao().update(note);
        LocalNoteActivity list = startFromLauncher().get();
        waitUntil(() -> findText(list, "Last year") != null);
        assertEquals(Arrays.asList(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(lastYear.getTime()),
                "Last year"), rowTexts(list));
    }

    @Test
    public void renameThroughThePopupRefusesAnEmptyName() throws Exception {
        LocalNoteActivity list = startWithThreeNotes();
        popupAction(list, "Older A", R.id.rename_iv);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.rename_et);
        // Two spaces count as empty: confirm is refused with the rename_is_empty toast, and the
        // dialog stays open.
        name.setText("  ");
        rename.findViewById(R.id.tv_dlg_confirm).performClick();
        assertEquals(app.getString(R.string.rename_is_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());

        name.setText("Renamed");
        rename.findViewById(R.id.tv_dlg_confirm).performClick();
        // The new title is read right after confirm without polling, so the DAO update has
        // happened by the time the click returns; only the list refresh is awaited.
        assertEquals("Renamed", dao().load(older1.getNoteID()).getTitle());
        waitUntil(() -> findText(list, "Renamed") != null && findText(list, "Older A") == null);
    }

    @Test
    public void deleteThroughThePopupRemovesTheNoteAndItsFiles() throws Exception {
        LocalNoteActivity list = startWithThreeNotes();
        // The note's page folder is DIR_NAME_DATA joined with its noteKey; writing temp.jpg
        // creates it, so the delete has a folder to remove.
        File pages = new File(CacheConfig.Dir.DIR_NAME_DATA + older1.getNoteKey());
        writeJpg(new File(pages, "temp.jpg"));
        popupAction(list, "Older A", R.id.delete_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_confirm).performClick();
        // The delete goes through a confirm dialog; afterwards two of the three notes remain.
        waitUntil(() -> dao().count() == 2 && findText(list, "Older A") == null);
        assertFalse(pages.exists());
        assertNotNull(findText(list, "Older B"));
    }

    @Test
    public void editModeSelectsAllUnselectsAndDeletesTwoAfterConfirmation() throws Exception {
        LocalNoteActivity list = startWithThreeNotes();
        waitUntil(() -> findText(list, "Older B") != null);
        // ll_local_edit enters edit mode, and tv_title_select then toggles between all selected
        // (3) and none (0), as tv_title_info shows.
        list.findViewById(R.id.ll_local_edit).performClick();
        TextView count = list.findViewById(R.id.tv_title_info);
        list.findViewById(R.id.tv_title_select).performClick();
        assertEquals(app.getString(R.string.selected_count, 3), count.getText().toString());
        list.findViewById(R.id.tv_title_select).performClick();
        assertEquals(app.getString(R.string.selected_count, 0), count.getText().toString());

        // With none selected, tapping two rows brings the count to 2.
        item(list, "Today note").performClick();
        item(list, "Older B").performClick();
        assertEquals(app.getString(R.string.selected_count, 2), count.getText().toString());
        list.findViewById(R.id.ll_note_delete).performClick();
        // ll_note_delete only asks for confirmation: all three rows stay until
        // layout_dialog_positive_btn is clicked, after which only Older A is left.
        assertEquals(3, dao().count());
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_positive_btn).performClick();
        waitUntil(() -> dao().count() == 1 && findText(list, "Older B") == null);
        assertEquals("Older A", dao().loadAll().get(0).getTitle());
    }

    @Test
    public void sharingANoteSendsItsTwoSavedPages() throws Exception {
        LocalNoteActivity list = startWithThreeNotes();
        File dir = new File(CacheConfig.Dir.DIR_NAME_DATA + today.getNoteKey());
        // Three images are written, but the cached order lists only b1 and b2, so the share screen
        // is expected to show two pages and leave temp.jpg out.
        writeJpg(new File(dir, "temp.jpg"));
        writeJpg(new File(dir, "b1.jpg"));
        writeJpg(new File(dir, "b2.jpg"));
        ACache.get(app).put(today.getNoteKey(), "b1,b2"); // the page order, as the board keeps it
        popupAction(list, "Today note", R.id.share_iv);

        NoteShareActivity share = next(list, NoteShareActivity.class);
        RecyclerView pages = share.findViewById(R.id.recyclerview);
        // Runs pending main-looper work so the RecyclerView lays out its page rows before they are
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, pages.getChildCount());
        // Both pages are ticked; tv_confirm then starts a chooser that wraps an
        // ACTION_SEND_MULTIPLE intent whose EXTRA_STREAM Uris follow the b1,b2 order.
        pages.getChildAt(0).findViewById(R.id.cb).performClick();
        pages.getChildAt(1).findViewById(R.id.cb).performClick();
        share.findViewById(R.id.tv_confirm).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList("b1.jpg", "b2.jpg"),
                Arrays.asList(streams.get(0).getLastPathSegment(), streams.get(1).getLastPathSegment()));
        // Only one activity is started, and the share screen finishes itself after sending.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertTrue(share.isFinishing());
    }

    /**
     * Native graphics mode makes bitmap decoding real, so a file holding the text bytes "no
     * picture" fails to decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSharedImageThatCantBeReadOpensNoDialog() throws Exception {
        LocalNoteActivity list = startWithThreeNotes();
        popupAction(list, "Today note", R.id.share_iv);
        NoteShareActivity share = next(list, NoteShareActivity.class);
        File notAnImage = new File(CacheConfig.Dir.DIR_NAME_DATA, "not-an-image.jpg");
        Files.write(notAnImage.toPath(), "no picture".getBytes());
        // showImage is called directly with that path. Once the looper runs, a NoteShareDialog
        // fragment is found under its class-name tag, yet it holds no Dialog.
        share.showImage(notAnImage.getPath());
        ShadowLooper.idleMainLooper();
        DialogFragment shown = (DialogFragment) share.getSupportFragmentManager()
                .findFragmentByTag(NoteShareDialog.class.getName());
        // shown is dereferenced without a null check, so the fragment itself must have been added.
        assertNull(shown.getDialog());
    }

    @Test
    public void backShowsTheExitHintThenClosesTheList() throws Exception {
        LocalNoteActivity list = startWithThreeNotes();
        // The first back press only shows the title_check_exit toast; the second one finishes the
        // list.
        list.onBackPressed();
        assertEquals(app.getString(R.string.title_check_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    /**
     * Set by startWithThreeNotes and read by the tests that call it; JUnit makes a new instance
     * per test, so they are null until it runs.
     */
    private NoteEntity today;
    private NoteEntity older1;

    /**
     * Stores a note of today and two of ten days ago, then opens the list from the app's start.
     */
    private LocalNoteActivity startWithThreeNotes() throws Exception {
        NoteManageModule notes = new NoteManageModule(app, app.getAppComponent().getDaoSession());
        today = notes.createNote("Today note", false, 0);
        older1 = notes.createNote("Older A", false, 0);
        NoteEntity older2 = notes.createNote("Older B", false, 0);
        // older1 is 10 * 24 * 3600 = 864000 seconds before today, and older2 is 60 seconds before
        // older1. Only these two notes are written back through the DAO; today keeps its creation
        // time.
        older1.setUpdateTime(today.getUpdateTime() - 10 * 24 * 3600);
        older2.setUpdateTime(older1.getUpdateTime() - 60);
        dao().update(older1);
        dao().update(older2);
        LocalNoteActivity list = startFromLauncher().get();
        // Returns only after the oldest note's row is on screen, so callers can click rows at
        // once.
        waitUntil(() -> findText(list, "Older B") != null);
        return list;
    }

    private NoteEntityDao dao() {
        return app.getAppComponent().getDaoSession().getNoteEntityDao();
    }

    /**
     * Opens the popup of the note's item and taps one of its actions.
     */
    private void popupAction(LocalNoteActivity list, String title, int action) {
        // bt_more sits inside the row's item view. The popup it opens is fetched as the
        // application's latest PopupWindow, and it must be showing before the action is clicked.
        item(list, title).findViewById(R.id.bt_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(action).performClick();
    }

    private static View item(LocalNoteActivity list, String title) {
        // Takes the parent of the title text as the row's item, so the title view must be a direct
        // child of the item; a title that findText cannot find makes this throw.
        return (View) findText(list, title).getParent();
    }

    /**
     * The texts of the list's rows in order: the section labels and the note titles.
     */
    private static List<String> rowTexts(LocalNoteActivity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        List<String> texts = new ArrayList<>();
        // Only children currently attached to the RecyclerView are read, so rows scrolled off
        // screen would be missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A row that is itself a TextView is a section label; otherwise the note title is its
            // R.id.tv child, and rows without one are skipped.
            TextView text = row instanceof TextView ? (TextView) row : row.findViewById(R.id.tv);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static void writeJpg(File file) throws Exception {
        // Creates the parent folders first; the file holds an 8 by 8 ARGB bitmap compressed as
        // JPEG at quality 80.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }
}
