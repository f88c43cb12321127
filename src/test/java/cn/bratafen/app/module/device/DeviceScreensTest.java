/*
 * Robolectric tests for the pen screens reached by tapping the pen icon on the note list. setUp
 * turns on the Bluetooth LE feature and the adapter, registers two pens on RobotRemoteService, and
 * serves a three-byte firmware file from a temporary folder through StandInServer. tearDown stops
 * the server and resets the RxJava hooks, so one test's TestScheduler does not leak into the next.
 * The tests cover scanning and connecting, the info screen's rename and disconnect, deleting
 * paired history, and the debug screen's sleep time. tapPenIconFromStart stores the note list's
 * controller in a field so a test can pause and resume that screen later.
 */
package cn.bratafen.app.module.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.bratafen.app.AppTestSupport;
import cn.bratafen.app.R;
import cn.bratafen.app.RobotApplication;
import cn.bratafen.app.module.iresource.LocalNoteActivity;
import cn.bratafen.pen.RobotRemoteService;
import cn.bratafen.pen.model.RobotDevice;
import cn.bratafen.pen.utils.PairedRecoder;
import cn.bratafen.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static cn.bratafen.app.AppTestSupport.idle;
import static cn.bratafen.app.AppTestSupport.next;
import static cn.bratafen.app.AppTestSupport.startFromLauncher;
import static cn.bratafen.app.AppTestSupport.text;
import static cn.bratafen.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pen screens from the app's start, with the pen stand-in holding two pens and the server
 * stand-in publishing firmware for their type.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    /**
     * The test connects to, and asserts on, the pens by these addresses.
     */
    private static final String ONE = "AA:BB:CC:DD:EE:01", TWO = "AA:BB:CC:DD:EE:02";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private RobotApplication app;
    private RobotRemoteService pens;
    /**
     * Kept so the debug test can read the sleepTime that the screen writes to this pen.
     */
    private RobotRemoteService.Pen penTwo;
    /**
     * Set only by tapPenIconFromStart, which must run before this is used.
     */
    private ActivityController<LocalNoteActivity> noteList;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.setUp();
        // Without the LE feature and an enabled adapter the scan path would not run.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        pens = RobotRemoteService.get();
        pens.addPen(new RobotDevice("Pen one", ONE, 48, 6, "0.12", "0.30", "1.7.0"));
        penTwo = pens.addPen(new RobotDevice("Pen two", TWO, 48, 2, "0.12", "0.30", "1.7.0"));
        // The "21" in the file name is the version the first test waits to see as the server
        // firmware.
        File firmware = new File(folder.getRoot(), "firmware/48_T8S_");
        firmware.mkdirs();
        Files.write(new File(firmware, "ble_21.bin").toPath(), new byte[]{1, 2, 3});
        StandInServer.start(folder.getRoot(), 0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        // Clears the computation scheduler override set in the scan test.
        RxJavaHooks.reset();
    }

    @Test
    public void scanListsBothPensAndTheTappedOneConnectsWithTheServersFirmwareVersion() throws Exception {
        // With a TestScheduler as the computation scheduler, the scan's timer moves only when the
        // test calls advanceTimeBy.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        DeviceManageActivity screen = next(tapPenIconFromStart(), DeviceManageActivity.class);
        screen.findViewById(R.id.btn_scan).performClick();
        // the scan asks for its permissions first; their grant starts it, the screen stays
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        // Three results of 0, which is PackageManager.PERMISSION_GRANTED, one for each requested
        // permission.
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, 0, 0});
        idle();
        assertFalse(screen.isFinishing());
        RecyclerView hits = (RecyclerView) screen.findViewById(R.id.rlv_scan);
        assertEquals(2, hits.getAdapter().getItemCount());
        // The scan button stays disabled while the scan runs and turns back on once five virtual
        // seconds have passed.
        assertFalse(screen.findViewById(R.id.btn_scan).isEnabled());
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        assertTrue(screen.findViewById(R.id.btn_scan).isEnabled());

        // Position 1 is Pen two, as the asserts on the name and address below confirm.
        hits.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Connecting and fetching the server version are asynchronous; the text shows "21", taken
        // from the firmware file name written in setUp.
        waitUntil(() -> text(screen, R.id.tv_server_firmware).equals(screen.getString(R.string.device_server_firmware, "21")));
        assertEquals("Pen two", text(screen, R.id.tv_connected_name));
        assertEquals(TWO, pens.getConnectedDevice().getAddress());
        // Pausing and resuming the note list makes it refresh its pen icon for the now connected
        // pen.
        noteList.pause().resume();
        ImageView icon = (ImageView) noteList.get().findViewById(R.id.iv_device_connect);
        assertEquals(R.drawable.icon_connect_new, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deviceInfoShowsThePenRenamesItAndDisconnectGoesBackToTheDeviceScreen() throws Exception {
        // With a pen already connected, the pen icon opens DeviceInfoActivity rather than the
        // manage screen the other tests reach.
        pens.connectDevice(ONE);
        DeviceInfoActivity info = next(tapPenIconFromStart(), DeviceInfoActivity.class);
        assertNull(info.getSupportActionBar()); // its own title row with back and disconnect is on top
        ImageView battery = (ImageView) info.findViewById(R.id.battery_level_img);
        assertEquals(R.mipmap.icon_battery_90, shadowOf(battery.getDrawable()).getCreatedFromResId());
        assertEquals(info.getString(R.string.version_v, "0.30.0.12"), text(info, R.id.tv_firmware_ver));

        info.findViewById(R.id.tv_devices_rename).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.editText)).setText("Desk pen");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Desk pen", pens.getConnectedDevice().getName());

        info.findViewById(R.id.disconnect).performClick();
        idle();
        // Disconnecting closes the info screen and starts the manage screen, which next confirms.
        assertTrue(info.isFinishing());
        next(info, DeviceManageActivity.class);
    }

    @Test
    public void pairedHistoryListsThePenAndDeletingRemovesIt() throws Exception {
        // Connecting then disconnecting leaves one history entry with no pen connected, so the
        // icon opens the manage screen.
        pens.connectDevice(ONE);
        pens.disconnectDevice();
        DeviceManageActivity screen = next(tapPenIconFromStart(), DeviceManageActivity.class);
        waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.rlv_paired)).getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.btn_paired).performClick();
        PairedDeviceActivity history = next(screen, PairedDeviceActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rlv);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting must clear the stored history as well as the list.
        assertTrue(PairedRecoder.getPairedHistory().isEmpty());
    }

    @Test
    public void debugScreenSetsAndReadsTheSleepTimeOfThePen() throws Exception {
        DeviceManageActivity screen = next(tapPenIconFromStart(), DeviceManageActivity.class);
        // Here the pen connects after the screen is open; idling lets the connected row appear
        // before the long press.
        pens.connectDevice(TWO);
        idle();
        assertTrue(screen.findViewById(R.id.ll_connected).performLongClick());
        DebugActivity debug = next(screen, DebugActivity.class);
        ((EditText) debug.findViewById(R.id.time)).setText("15");
        debug.findViewById(R.id.sleep_time).performClick();
        idle();
        assertEquals(15, penTwo.sleepTime);
        debug.findViewById(R.id.get_sleep_time).performClick();
        idle();
        // Reading the sleep time back displays the same 15.
        assertEquals(debug.getString(R.string.debug_sleep_time, 15), text(debug, R.id.device_sleep_time));
    }

    /** Launcher, splash and note list, then a tap on the list's pen icon. */
    private Activity tapPenIconFromStart() throws Exception {
        // The controller is kept in the field for the later pause and resume.
        noteList = startFromLauncher();
        noteList.get().findViewById(R.id.ll_device_connect).performClick();
        return noteList.get();
    }
}
