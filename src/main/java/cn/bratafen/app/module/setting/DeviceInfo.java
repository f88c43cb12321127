/*
 * Queries device details on construction. It reads the CPU ABI and, only on Lollipop or later,
 * walks every camera id through CameraManager to fetch each camera's characteristics and capture
 * request keys. The constructor declares Exception because those camera2 calls can fail; on older
 * versions the camera step is skipped entirely.
 */
package cn.bratafen.app.module.setting;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import java.util.List;

@Deprecated()
public class DeviceInfo {
    public DeviceInfo(Context context) throws Exception {
        this.context = context;
        String abi=Build.CPU_ABI;
        // Camera characteristics
        CameraManager manager = (CameraManager)context
                .getSystemService(Context.CAMERA_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] cameraIds = manager.getCameraIdList();
            for (String cameraId : cameraIds) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                List<CaptureRequest.Key<?>> requestKeys = characteristics.getAvailableCaptureRequestKeys();
            }
        }
    }

    private Context context;
}
