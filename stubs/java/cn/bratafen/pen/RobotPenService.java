/*
 * Stand-in for the pen maker's SDK, which can't be had: binds a screen to the pen service.
 */
package cn.bratafen.pen;

import android.content.Context;
import android.content.ServiceConnection;

import cn.bratafen.pen.model.DeviceDescriptor;

public interface RobotPenService {
    void bindRobotPenService(Context context, ServiceConnection connection);

    void unBindRobotPenService(Context context, ServiceConnection connection);

    DeviceDescriptor getLastConnectDevice();
}
