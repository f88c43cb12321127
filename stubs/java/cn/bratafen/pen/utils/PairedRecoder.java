/*
 * Stand-in for the pen maker's SDK, which can't be had: the history of paired pens, newest first,
 * kept in the SharedPreferences file "last_paired_device" (the app clears that file to forget the
 * last pen).
 */
package cn.bratafen.pen.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import cn.bratafen.pen.model.DeviceDescriptor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PairedRecoder {
    private static final String KEY = "history";

    private static SharedPreferences preferences() {
        return ActivityThread.currentApplication().getSharedPreferences("last_paired_device", Context.MODE_PRIVATE);
    }

    public static List<DeviceDescriptor> getPairedHistory() {
        DeviceDescriptor[] history = new Gson().fromJson(preferences().getString(KEY, "[]"), DeviceDescriptor[].class);
        return new ArrayList<>(Arrays.asList(history));
    }

    public static DeviceDescriptor getLastPairedDevice() {
        List<DeviceDescriptor> history = getPairedHistory();
        return history.isEmpty() ? null : history.get(0);
    }

    public static void add(DeviceDescriptor device) {
        List<DeviceDescriptor> history = without(device.getMac());
        history.add(0, device);
        preferences().edit().putString(KEY, new Gson().toJson(history)).apply();
    }

    public static void remove(String mac) {
        preferences().edit().putString(KEY, new Gson().toJson(without(mac))).apply();
    }

    private static List<DeviceDescriptor> without(String mac) {
        List<DeviceDescriptor> history = getPairedHistory();
        history.removeIf(d -> d.getMac().equals(mac));
        return history;
    }
}
