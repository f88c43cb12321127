/*
 * Drives the About, terms, feedback and Settings screens the way a user reaches them: from the
 * launcher, through the note list's drawer, against a local StandInServer. The server's root is
 * each test's temporary folder, and setUp starts it after creating the app/android_note folder
 * inside that root. Tests write version files into that folder before clicking, then use waitUntil
 * to let the main looper and the background work run. They read results from views, dialogs,
 * started intents, the server's stored feedback file and the note database. tearDown stops the
 * server, so the next test starts one on its own new folder.
 */
package cn.bratafen.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.bratafen.app.module.about.AboutActivity;
import cn.bratafen.app.module.about.FuckActivity;
import cn.bratafen.app.module.feedback.FeedbackActivity;
import cn.bratafen.app.module.iresource.LocalNoteActivity;
import cn.bratafen.app.module.setting.SettingActivity;
import cn.bratafen.app.widget.PPwAlertDialog;
import cn.bratafen.model.db.NoteEntityDao;
import cn.bratafen.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import static cn.bratafen.app.AppTestSupport.open;
import static cn.bratafen.app.AppTestSupport.text;
import static cn.bratafen.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About (update check and download, terms, feedback) and Settings, reached from the app's start
 * through the note list's drawer, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutSettingsFeedbackTest {
    /**
     * TemporaryFolder gives every test a new root that JUnit deletes afterwards, so published
     * versions and stored feedback never carry over into another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Comes from AppTestSupport.setUp, which also resets the statics the sandbox keeps between
     * tests; the tests use it for strings, the package manager and the DAO session.
     */
    private RobotApplication app;
    /**
     * Nested folder root/app/android_note, where publishApk writes "<version>.apk" and the update
     * test writes "<version>.txt"; the update check sees these files only through the server.
     */
    private File apps;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.setUp();
        apps = folder.newFolder("app", "android_note");
        // The server starts only once the folder exists and is rooted at the temporary folder,
        // which is why the feedback test finds its file under root/feedback.
        StandInServer.start(folder.getRoot(), 0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Version 8 is on the server when About opens. Raising the installed versionCode to 9 makes
     * published version 9 equal rather than newer, so the display stays on child 0. Lowering it to
     * 8 makes 9 newer: child 1 shows, and the notice carries the text of 9.txt. Accepting it
     * downloads the APK and starts the installer.
     */
    @Test
    public void aboutShowsTheVersionAndInstallsANewerApkAfterItsMd5Check() throws Exception {
        publishApk(8);
        AboutActivity about = open(startFromLauncher(), R.id.drawer_about, AboutActivity.class);
        assertEquals(app.getString(R.string.app_name), text(about, R.id.tv_name));
        assertEquals(app.getString(R.string.version_v, "1.0"), text(about, R.id.tv_version));
        ViewAnimator display = about.findViewById(R.id.update_display);
        waitUntil(() -> display.getDisplayedChild() == 0);

        // A server version no newer than the installed one offers nothing.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 9;
        byte[] apk = publishApk(9);
        about.findViewById(R.id.check).performClick();
        waitUntil(() -> display.getDisplayedChild() == 0);
        installed.versionCode = 8;
        Files.write(new File(apps, "9.txt").toPath(), "Faster pages".getBytes(StandardCharsets.UTF_8));
        about.findViewById(R.id.check).performClick();
        waitUntil(() -> display.getDisplayedChild() == 1);
        // The notice is the most recent dialog just after child 1 appears; the progress dialog
        // that replaces it is fetched only after the positive click.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Faster pages", ((TextView) notice.findViewById(R.id.message)).getText().toString());
        notice.findViewById(R.id.layout_dialog_positive_btn).performClick();

        Dialog progress = ShadowDialog.getLatestDialog();
        // The installer intent is started only after the download, so waiting for it also means
        // the progress bar must read 100 by then.
        waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress)).getProgress());
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path points at the downloaded file, and its bytes must equal the 200
        // KiB published for version 9.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    /**
     * The dialog is only created, never shown: create() alone must apply the checkbox text to the
     * replacement view and keep the positive button disabled until the box is checked.
     */
    @Test
    public void aReplacementViewsCheckboxGuardsItsPositiveButton() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View view = LayoutInflater.from(host).inflate(R.layout.dialog_alert_general, null);
        new PPwAlertDialog.Builder(host).replaceContentView(view).setCheckBox("I have read it", null)
                .setPositiveButton(R.string.ok, null).create();
        CheckBox checkBox = view.findViewById(R.id.custom_checkbox);
        assertTrue(checkBox.getVisibility() == View.VISIBLE && "I have read it".equals(checkBox.getText().toString()));
        assertFalse(view.findViewById(R.id.layout_dialog_positive_btn).isEnabled());
        checkBox.setChecked(true);
        assertTrue(view.findViewById(R.id.layout_dialog_positive_btn).isEnabled());
    }

    /**
     * Clicking the terms text must start the terms activity, whose title is the about_terms string
     * and whose Provision view is visible.
     */
    @Test
    public void termsTextOpensTheTermsPage() throws Exception {
        AboutActivity about = open(startFromLauncher(), R.id.drawer_about, AboutActivity.class);
        FuckActivity terms = open(about, R.id.term_text, FuckActivity.class);
        assertEquals(app.getString(R.string.about_terms), text(terms, R.id.title_text));
        assertTrue(terms.findViewById(R.id.Provision).isShown());
    }

    /**
     * Send starts disabled with both fields empty and is enabled once mail and content are filled.
     * After a click the activity finishes, a success toast shows, and the server's JSON holds both
     * values.
     */
    @Test
    public void feedbackIsSentOnlyWithTextAndTheServerStoresIt() throws Exception {
        AboutActivity about = open(startFromLauncher(), R.id.drawer_about, AboutActivity.class);
        FeedbackActivity feedback = open(about, R.id.feedback, FeedbackActivity.class);
        assertFalse(feedback.findViewById(R.id.iv_send).isEnabled());
        ((EditText) feedback.findViewById(R.id.et_mail)).setText("ann@example.org");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("Pages load slowly");
        assertTrue(feedback.findViewById(R.id.iv_send).isEnabled());

        feedback.findViewById(R.id.iv_send).performClick();
        // Finishing is taken as the sign that the server answered; the toast and the file are
        // checked only after it.
        waitUntil(feedback::isFinishing);
        assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        String stored = new String(Files.readAllBytes(new File(folder.getRoot(), "feedback/feedback.json").toPath()),
                StandardCharsets.UTF_8);
        // The stored text is passed as the failure message, so a failing run prints what the
        // server actually wrote.
        assertTrue(stored, stored.contains("\"contact\":\"ann@example.org\"") && stored.contains("\"content\":\"Pages load slowly\""));
    }

    /**
     * Changes three settings, finishes the screen and opens a new one, which must show the same
     * values and so must read them from storage. A note then created from the list without
     * touching its own horizontal box is stored as horizontal because the direction switch is on.
     */
    @Test
    public void settingsAreKeptAndTheOrientationDecidesTheNextNote() throws Exception {
        LocalNoteActivity list = startFromLauncher();
        SettingActivity settings = open(list, R.id.drawer_setting, SettingActivity.class);
        AppCompatSpinner quality = settings.findViewById(R.id.spinner);
        // The spinner offers exactly the video_qualities entries; there must be at least three for
        // index 2 to exist.
        assertEquals(app.getResources().getStringArray(R.array.video_qualities).length, quality.getCount());
        quality.setSelection(2);
        // Runs the spinner's posted selection callback before the switches change and the screen
        // finishes; otherwise the selection could be lost.
        ShadowLooper.idleMainLooper();
        ((SwitchCompat) settings.findViewById(R.id.direction_switch)).setChecked(true);
        ((SwitchCompat) settings.findViewById(R.id.pressure_switch)).setChecked(false);
        settings.finish();

        SettingActivity again = open(list, R.id.drawer_setting, SettingActivity.class);
        assertEquals(2, ((AppCompatSpinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertTrue(((SwitchCompat) again.findViewById(R.id.direction_switch)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.pressure_switch)).isChecked());

        // Creates the note directly from the list; waitUntil covers the background insert, and the
        // count of 1 makes row 0 the new note.
        list.findViewById(R.id.add_note).performClick();
        NoteEntityDao notes = app.getAppComponent().getDaoSession().getNoteEntityDao();
        waitUntil(() -> notes.count() == 1);
        assertEquals(1, notes.loadAll().get(0).getIsHorizontal());
    }

    /**
     * Fills 200 * 1024 = 204800 bytes from a Random seeded with the version, so the same version
     * always gives the same content. It writes them as "<version>.apk" and returns them so a
     * download can be compared byte for byte.
     */
    private byte[] publishApk(int version) throws Exception {
        byte[] apk = new byte[200 * 1024];
        new Random(version).nextBytes(apk);
        Files.write(new File(apps, version + ".apk").toPath(), apk);
        return apk;
    }

    /**
     * Starts the app from its launcher, lets the splash run, opens the note list and its drawer.
     */
    private LocalNoteActivity startFromLauncher() throws Exception {
        // Returns the activity rather than its controller, so these tests can click in the list
        // but cannot pause or resume it.
        LocalNoteActivity list = AppTestSupport.startFromLauncher().get();
        list.findViewById(R.id.open).performClick();
        // Lets the drawer's opening run so its items are laid out before a test clicks them.
        ShadowLooper.idleMainLooper();
        return list;
    }
}
