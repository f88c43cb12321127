/*
 * Stand-in for the pen maker's SDK, which can't be had: the pen service, one in-process binder over
 * plain in-memory pens. It keeps the registered callbacks, the pens in range, the connected pen and
 * the current mode; connecting, disconnecting and the pen's commands change that state and answer
 * through the callbacks.
 *
 * What the pens hold is set by whoever runs it, nothing by default:
 * - a test: RobotRemoteService.reset().addPen(new RobotDevice(...)).addNote(headJson, data), and
 *   callbacks() to send pen events (points, keys, page numbers) to the registered screens;
 * - a run: the system property bratafen.pens, read by reset(), a JSON array of pens:
 *   [{"device":{"name":"..","address":"AA:BB:CC:DD:EE:01","deviceVersion":24,"battery":6,
 *     "bleFirmwareVerStr":"0.12","mcuFirmwareVerStr":"0.30","jediVerStr":""},
 *     "rssi":-50,"sleepTime":30,"password":null,"notes":[{"head":{..},"data":[1,2,..]}]}]
 */
package cn.bratafen.pen;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import cn.bratafen.pen.model.DeviceDescriptor;
import cn.bratafen.pen.model.RobotDevice;
import cn.bratafen.pen.utils.Config;
import cn.bratafen.pen.utils.PairedRecoder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RobotRemoteService extends IRemoteRobotService.Stub {
    /** Modes as the app reads them: 6 firmware upgrade, 10 offline-note sync. */
    public static final byte MODE_NONE = 0, MODE_OTA = 6, MODE_SYNC = 10;
    /** States as the app reads them: 0 disconnected, 2 connected, 6 device info ready. */
    public static final int STATE_DISCONNECTED = 0, STATE_CONNECTED = 2, STATE_DEVICE_INFO = 6;
    /** Bytes of an image the pen takes per upgrade step. */
    private static final int UPGRADE_BLOCK = 1024;

    private static RobotRemoteService instance;

    /** One pen in range: what a scan finds and what it holds. */
    public static class Pen {
        public RobotDevice device;
        public int rssi;
        /** Minutes; resetSleepTime goes back to the value the pen came with. */
        public int sleepTime;
        /** Offline-sync password, null when the pen has none. */
        public String password;
        public List<Note> notes = new ArrayList<>();
        transient int firstSleepTime;

        /** Adds an offline note: its header JSON (OffLineNoteHead) and its data bytes. */
        public Pen addNote(String headJson, byte[] data) {
            Note note = new Note();
            note.head = new JsonParser().parse(headJson).getAsJsonObject();
            note.data = data;
            notes.add(note);
            device.setOfflineNoteNum(notes.size());
            return this;
        }
    }

    public static class Note {
        public JsonObject head;
        public byte[] data;
    }

    private interface Call {
        void to(IRemoteRobotServiceCallback callback) throws RemoteException;
    }

    private final Map<String, Pen> pens = new LinkedHashMap<>();
    private final List<IRemoteRobotServiceCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Pen connected;
    private byte mode = MODE_NONE;

    public static synchronized RobotRemoteService get() {
        return instance != null ? instance : reset();
    }

    /** A fresh service holding the pens of the property bratafen.pens, or none. */
    public static synchronized RobotRemoteService reset() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
        }
        instance = new RobotRemoteService();
        String json = System.getProperty("bratafen.pens");
        if (json != null) {
            for (Pen pen : new Gson().fromJson(json, Pen[].class)) {
                instance.put(pen);
            }
        }
        return instance;
    }

    public Pen addPen(RobotDevice device) {
        Pen pen = new Pen();
        pen.device = device;
        return put(pen);
    }

    private Pen put(Pen pen) {
        if (pen.notes == null) {
            pen.notes = new ArrayList<>();
        }
        pen.firstSleepTime = pen.sleepTime;
        pen.device.setOfflineNoteNum(pen.notes.size());
        pens.put(pen.device.getAddress(), pen);
        return pen;
    }

    public Collection<Pen> pens() {
        return pens.values();
    }

    /** The registered callbacks, for sending pen events. */
    public List<IRemoteRobotServiceCallback> callbacks() {
        return callbacks;
    }

    private void each(Call call) {
        for (IRemoteRobotServiceCallback callback : callbacks) {
            try {
                call.to(callback);
            } catch (RemoteException e) {
                callbacks.remove(callback);
            }
        }
    }

    private void state(final int state, final String address) {
        each(c -> c.onRemoteStateChanged(state, address));
    }

    @Override
    public void registCallback(IRemoteRobotServiceCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void unRegistCallback(IRemoteRobotServiceCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public byte getCurrentMode() {
        return mode;
    }

    @Override
    public RobotDevice getConnectedDevice() {
        return connected == null ? null : connected.device;
    }

    /** Connects a pen in range and records it as paired; a pen out of range stays disconnected. */
    @Override
    public void connectDevice(String mac) {
        disconnectDevice();
        Pen pen = pens.get(mac);
        if (pen == null) {
            state(STATE_DISCONNECTED, mac);
            return;
        }
        connected = pen;
        PairedRecoder.add(new DeviceDescriptor(mac, pen.device.getName(), pen.device.getDeviceVersion()));
        state(STATE_CONNECTED, mac);
        state(STATE_DEVICE_INFO, mac);
    }

    @Override
    public void disconnectDevice() {
        if (connected != null) {
            String mac = connected.device.getAddress();
            connected = null;
            mode = MODE_NONE;
            handler.removeCallbacksAndMessages(null);
            state(STATE_DISCONNECTED, mac);
        }
    }

    @Override
    public void exitSyncMode() {
        if (mode == MODE_SYNC) {
            mode = MODE_NONE;
        }
    }

    @Override
    public void exitOTA() {
        if (mode == MODE_OTA) {
            mode = MODE_NONE;
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean editDeviceName(String name) {
        if (connected == null) {
            return false;
        }
        connected.device.setName(name);
        return true;
    }

    /** The pen answers with the version of its module. */
    @Override
    public void setJediVersion() {
        getCurrentModuleVersion();
    }

    @Override
    public void getCurrentModuleVersion() {
        if (connected != null) {
            String version = connected.device.getJediVerStr();
            final byte[] data = (version == null ? "" : version).getBytes(StandardCharsets.UTF_8);
            each(c -> c.onRequestModuleVersion(data));
        }
    }

    @Override
    public void setSyncPassWordWithOldPassWord(String oldPassword, String newPassword) {
        if (connected != null) {
            final boolean ok = connected.password == null || connected.password.equals(oldPassword);
            if (ok) {
                connected.password = newPassword;
            }
            each(c -> c.onSetSyncPassWordWithOldPassWord(ok ? Config.CMD_9_SUCC : Config.CMD_9_FAIL));
        }
    }

    /** Deletes the offline notes the pen holds. */
    @Override
    public void cleanDeviceDataWithType(int type) {
        if (connected != null) {
            connected.notes.clear();
            connected.device.setOfflineNoteNum(0);
            each(c -> c.onCleanDeviceDataWithType(Config.CMD_9_SUCC));
        }
    }

    @Override
    public void setSeepTime(int minute) {
        if (connected != null) {
            connected.sleepTime = minute;
        }
    }

    @Override
    public void getSeepTime() {
        if (connected != null) {
            final int minute = connected.sleepTime;
            each(c -> c.onSleeptimeCallBack(minute));
        }
    }

    @Override
    public void resetSleepTime() {
        if (connected != null) {
            connected.sleepTime = connected.firstSleepTime;
        }
    }

    @Override
    public void startSyncNoteWithPassWord(String password) {
        if (connected != null) {
            final boolean ok = connected.password == null || connected.password.equals(password);
            each(c -> c.onStartSyncNoteWithPassWord(ok ? Config.CMD_9_SUCC : Config.CMD_9_FAIL));
            if (ok) {
                startSyncOffLineNote();
            }
        }
    }

    /**
     * Enters sync mode and hands over every offline note, its header JSON first and then header
     * and data; the notes leave the pen. The mode stays until exitSyncMode.
     */
    @Override
    public void startSyncOffLineNote() {
        if (connected == null) {
            return;
        }
        mode = MODE_SYNC;
        for (final Note note : connected.notes) {
            final String head = note.head.toString();
            each(c -> c.onRemoteOffLineNoteHeadReceived(head));
            each(c -> c.onRemoteOffLineNoteSyncFinished(head, note.data));
        }
        connected.notes.clear();
        connected.device.setOfflineNoteNum(0);
    }

    /**
     * Takes the images block by block on the main looper (mode 6, progress per block), then
     * carries the new versions of the images it got, reports the finish and its device info.
     */
    @Override
    public void startUpgradeDevice(final String bleVersion, final byte[] ble, final String mcuVersion, final byte[] mcu) {
        if (connected == null) {
            return;
        }
        final Pen pen = connected;
        List<Runnable> steps = new ArrayList<>();
        addBlocks(steps, ble, "BLE", false);
        addBlocks(steps, mcu, "MCU", false);
        steps.add(() -> {
            if (ble != null) {
                pen.device.setBleFirmwareVerStr(bleVersion);
            }
            if (mcu != null) {
                pen.device.setMcuFirmwareVerStr(mcuVersion);
            }
            mode = MODE_NONE;
            each(c -> c.onRemoteUpdateFirmwareFinished());
            state(STATE_DEVICE_INFO, pen.device.getAddress());
        });
        mode = MODE_OTA;
        run(steps);
    }

    @Override
    public void startUpdateModule(final String version, byte[] data) {
        if (connected == null) {
            return;
        }
        final Pen pen = connected;
        List<Runnable> steps = new ArrayList<>();
        addBlocks(steps, data, "JEDI", true);
        steps.add(() -> {
            pen.device.setJediVerStr(version);
            mode = MODE_NONE;
            each(c -> c.onRemoteUpdateModuleFinished());
        });
        mode = MODE_OTA;
        run(steps);
    }

    private void addBlocks(List<Runnable> steps, final byte[] image, final String info, final boolean module) {
        for (int sent = 0; image != null && sent < image.length; ) {
            sent = Math.min(sent + UPGRADE_BLOCK, image.length);
            final int progress = sent;
            steps.add(() -> each(c -> {
                if (module) {
                    c.onRemoteUpdateModuleProgress(progress, image.length, info);
                } else {
                    c.onRemoteUpdateFirmwareProgress(progress, image.length, info);
                }
            }));
        }
    }

    /** One step per main-looper turn while the pen stays in OTA mode. */
    private void run(final List<Runnable> steps) {
        handler.post(() -> {
            if (mode == MODE_OTA && !steps.isEmpty()) {
                steps.remove(0).run();
                run(steps);
            }
        });
    }

    /** The pen answers no pressure check. */
    @Override
    public void checkPenPressure() {
    }

    /** Page info, reporting on/off: the pen takes them and answers nothing the app reads. */
    @Override
    public void setPageInfo(int currentPage, int totalPage) {
    }

    @Override
    public void opneReportedData() {
    }

    @Override
    public void closeReportedData() {
    }
}
