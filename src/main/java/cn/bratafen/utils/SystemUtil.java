package cn.bratafen.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class SystemUtil {

    /**
     * True when every requested permission was granted (and at least one was asked for).
     */
    public static boolean checkPermissionsGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static float dip2pxf(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * Index of the front camera, or -1 when there is none.
     */
    public static int getFaceCameraIndex() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }
}
