/*
 * Stand-in for the pen maker's SDK, which can't be had: binding hands the ServiceConnection the
 * in-process pen service (RobotRemoteService). As with Context.bindService, a connection hears
 * onServiceConnected once until it unbinds, however often it binds.
 */
package cn.bratafen.pen;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;

import cn.bratafen.pen.model.DeviceDescriptor;
import cn.bratafen.pen.utils.PairedRecoder;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class RobotPenServiceImpl implements RobotPenService {
    private static final Set<ServiceConnection> bound = Collections.newSetFromMap(new WeakHashMap<ServiceConnection, Boolean>());

    public RobotPenServiceImpl(Context context) {
    }

    @Override
    public void bindRobotPenService(Context context, ServiceConnection connection) {
        if (bound.add(connection)) {
            connection.onServiceConnected(new ComponentName(context, RobotRemoteService.class), RobotRemoteService.get());
        }
    }

    @Override
    public void unBindRobotPenService(Context context, ServiceConnection connection) {
        bound.remove(connection);
    }

    @Override
    public DeviceDescriptor getLastConnectDevice() {
        return PairedRecoder.getLastPairedDevice();
    }
}
