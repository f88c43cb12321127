/*
 * Robolectric tests that connect a pen registered with RobotRemoteService and then drive the app
 * from its launcher. Offline notes held by the pen are synced into the database and drawn on the
 * board. Firmware images served by StandInServer from a temporary folder are checked and applied.
 * setUp adds one pen under MAC before each test, and tearDown undoes the server and pen state with
 * StandInServer.stop and RobotRemoteService.reset; publish writes an image and starts the server,
 * and strokes builds the raw stroke bytes given to a pen note.
 */
package cn.bratafen.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import cn.bratafen.app.module.device.DeviceInfoActivity;
import cn.bratafen.app.module.device.FirmwareUpdateData;
import cn.bratafen.app.module.iresource.LocalNoteActivity;
import cn.bratafen.app.module.sync.SyncOfflineNoteActivity;
import cn.bratafen.app.module.upgrade.UpdateFirmwareActivity;
import cn.bratafen.app.note.NoteActivity;
import cn.bratafen.app.widget.DonutProgress;
import cn.bratafen.views.widget.WhiteBoardView;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.pen.RobotRemoteService;
import cn.bratafen.pen.model.RobotDevice;
import cn.bratafen.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static cn.bratafen.app.AppTestSupport.findText;
import static cn.bratafen.app.AppTestSupport.idle;
import static cn.bratafen.app.AppTestSupport.open;
import static cn.bratafen.app.AppTestSupport.openBoard;
import static cn.bratafen.app.AppTestSupport.startFromLauncher;
import static cn.bratafen.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline notes synced from the stand-in pen, and the pen's firmware upgraded from the images the
 * server stand-in publishes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PenSyncAndFirmwareTest {
    /**
     * The one pen's address, used both to register it and to connect it.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    /**
     * Root of the files StandInServer serves; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private RobotApplication app;
    private RobotRemoteService pen;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.setUp();
        pen = RobotRemoteService.get();
        // a T7 (type 2) pen
        pen.addPen(new RobotDevice("Pen", MAC, 2, 6, "0.12", "0.30", ""));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        RobotRemoteService.reset();
    }

    @Test
    public void syncSavesTheOfflineNotesWithTheirStrokes() throws Exception {
        // The pen holds two offline notes, the first with strokes(2) and the second with
        // strokes(3), so five stroke rows are expected after sync.
        pen.pens().iterator().next()
                .addNote("{\"deviceType\":2,\"noteNumber\":1,\"category\":0,\"createTime\":1500000000}", strokes(2))
                .addNote("{\"deviceType\":2,\"noteNumber\":2,\"category\":0,\"createTime\":1500000600}", strokes(3));
        // The pen is connected before the list starts. The pause and resume make the list refresh,
        // after which it shows 2, the number of offline notes.
        pen.connectDevice(MAC);
        ActivityController<LocalNoteActivity> controller = startFromLauncher();
        LocalNoteActivity list = controller.get();
        controller.pause().resume();
        waitUntil(() -> findText(list, "2") != null);

        SyncOfflineNoteActivity sync = open(list, R.id.iv_synchronization, SyncOfflineNoteActivity.class);
        // The sync screen must show the offline_note_num text for 2 notes before btn starts the
        // import; the screen then finishes with RESULT_OK.
        waitUntil(() -> findText(sync, app.getString(R.string.offline_note_num, 2)) != null);
        sync.findViewById(R.id.btn).performClick();
        waitUntil(sync::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sync).getResultCode());

        DaoSession dao = app.getAppComponent().getDaoSession();
        // Five trail rows are expected, 2 + 3 strokes, each holding the 4 points that strokes
        // writes, plus one note row per offline note.
        waitUntil(() -> dao.getTrailsEntityDao().count() == 5);
        assertEquals(2, dao.getNoteEntityDao().count());
        assertEquals(4, dao.getTrailsEntityDao().loadAll().get(0).getTrails().size());
        controller.pause().resume();
        for (NoteEntity note : dao.getNoteEntityDao().loadAll()) {
            waitUntil(() -> findText(list, note.getTitle()) != null);
        }
        // After the reload, the titles of both stored notes show and the offline count text is
        // gone.
        assertNull(findText(list, "2"));

        // the board of a synced note draws its strokes on the page
        View item = findText(list, dao.getNoteEntityDao().loadAll().get(0).getTitle());
        // The title text has no click listener of its own, so the loop climbs parents until it
        // reaches the view that has one.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        NoteActivity board = openBoard(list).get();
        WhiteBoardView wb = board.getWhiteBoardView();
        View page = wb.getChildAt(0), decor = board.getWindow().getDecorView();
        // The whole decor view is drawn into a bitmap, and only the page's rectangle, in window
        // coordinates, is scanned.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        int[] at = new int[2];
        page.getLocationInWindow(at);
        boolean ink = false;
        for (int y = at[1]; y < at[1] + page.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + page.getWidth(); x++) {
                int c = screen.getPixel(x, y);
                // A pixel counts as ink when red + green + blue is under 600. White sums to 765
                // and fails, while black (0) and a mid grey of 128 each (384) both pass.
                ink |= Color.red(c) + Color.green(c) + Color.blue(c) < 600;
            }
        }
        assertTrue(ink);
    }

    @Test
    public void firmwareUpgradeTakesTheServersNewerImages() throws Exception {
        publish("ble_13.bin", 3000);
        byte[] mcu = publish("mcu_31.bin", 2000);
        pen.connectDevice(MAC);
        LocalNoteActivity list = startFromLauncher().get();
        DeviceInfoActivity info = open(list, R.id.ll_device_connect, DeviceInfoActivity.class);
        waitUntil(() -> info.findViewById(R.id.update_firmware).isShown());

        UpdateFirmwareActivity upgrade = open(info, R.id.update_firmware, UpdateFirmwareActivity.class);
        waitUntil(() -> findText(upgrade, app.getString(R.string.last_firmware_ver, "0.31.0.13")) != null);
        // Clicking the progress ring starts the upgrade; success finishes the screen with
        // RESULT_OK and the update_firmware_success toast.
        upgrade.findViewById(R.id.progress).performClick();
        waitUntil(upgrade::isFinishing);
        assertEquals(app.getString(R.string.update_firmware_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());
        // The ring's maximum ends at the MCU image's 2000 bytes, and the connected pen then
        // reports both new versions.
        assertEquals(mcu.length, ((DonutProgress) upgrade.findViewById(R.id.progress)).getMax());
        RobotDevice device = pen.getConnectedDevice();
        assertEquals("0.13", device.getBleFirmwareVerStr());
        assertEquals("0.31", device.getMcuFirmwareVerStr());
    }

    @Test
    public void anImageWhoseMd5DiffersIsRefused() throws Exception {
        // The download is checked against ble_md5, a fixed digest that the test expects the
        // published bytes not to match. The md5 error toast appears, the screen stays open and the
        // BLE version stays 0.12.
        UpdateFirmwareActivity upgrade = upgradeToAnImageWithAWrongMd5().get();
        upgrade.findViewById(R.id.progress).performClick();
        waitUntil(() -> app.getString(R.string.check_firm_md5_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upgrade.isFinishing());
        assertEquals("0.12", pen.getConnectedDevice().getBleFirmwareVerStr());
    }

    @Test
    public void leavingTheUpgradeScreenDropsItsDownload() throws Exception {
        ActivityController<UpdateFirmwareActivity> upgrade = upgradeToAnImageWithAWrongMd5();
        upgrade.get().findViewById(R.id.progress).performClick();
        // The screen is destroyed right after the download starts. Five idle rounds give any
        // pending work time to report, and no md5 error toast may follow.
        upgrade.pause().stop().destroy();
        for (int i = 0; i < 5; i++) {
            idle();
        }
        assertFalse(app.getString(R.string.check_firm_md5_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    private ActivityController<UpdateFirmwareActivity> upgradeToAnImageWithAWrongMd5() throws Exception {
        publish("ble_13.bin", 3000);
        pen.connectDevice(MAC);
        // Only the BLE fields are filled, pointing at the file that publish wrote: the URL joins
        // the bratafen.download.url property with files/firmware/2_T7_/ble_13.bin.
        FirmwareUpdateData data = new FirmwareUpdateData();
        data.ble_version = 13;
        data.ble_url = System.getProperty("bratafen.download.url") + "files/firmware/2_T7_/ble_13.bin";
        data.ble_md5 = "0123456789abcdef0123456789abcdef";
        // A plain Activity launches the upgrade for result with request code 9. The intent it
        // started builds the UpdateFirmwareActivity, and the main looper is idled so its setup
        // work runs.
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateFirmwareActivity.launchForResult(data, start, pen.getConnectedDevice(), 9);
        ActivityController<UpdateFirmwareActivity> upgrade = Robolectric.buildActivity(UpdateFirmwareActivity.class,
                shadowOf(start).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return upgrade;
    }

    /** Publishes an image of the T7 pens on the server stand-in, which it starts. */
    private byte[] publish(String name, int size) throws Exception {
        // Each byte is i * 31 + the name's length, so for ble_13.bin (10 characters) the bytes
        // begin 10, 41, 72. The server is started on every call, after the file is written.
        byte[] image = new byte[size];
        for (int i = 0; i < size; i++) {
            image[i] = (byte) (i * 31 + name.length());
        }
        File dir = new File(folder.getRoot(), "firmware/2_T7_");
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), image);
        StandInServer.start(folder.getRoot(), 0);
        return image;
    }

    /** Strokes of four pen-down points each, every stroke ended by the pen leaving. */
    private static byte[] strokes(int count) {
        // Each point is five bytes, and each stroke is four points plus a five-byte end record, so
        // strokes(2) is 2 * (20 + 5) = 50 bytes. x runs 1000, 1100, 1200, 1300 and y is 1000 + 300
        // per stroke. y's high byte is ORed into 0xF0, so y = 1000 (0x3E8) gives a first byte of
        // 0xF3.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int s = 0; s < count; s++) {
            for (int i = 0; i < 4; i++) {
                int x = 1000 + 100 * i, y = 1000 + 300 * s;
                out.write(new byte[]{(byte) (0xF0 | (y >> 8)), (byte) y, (byte) (x >> 8), (byte) x, (byte) 200}, 0, 5);
            }
            out.write(new byte[]{(byte) 0xF0, 0, 0, 0, 0}, 0, 5);
        }
        return out.toByteArray();
    }
}
