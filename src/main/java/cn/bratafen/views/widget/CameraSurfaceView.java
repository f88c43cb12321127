/*
 * Hosts a camera preview on a SurfaceView through the legacy android.hardware.Camera API, with the
 * surface callbacks driving the lifecycle. surfaceCreated opens and configures the camera and
 * starts preview, surfaceChanged starts autofocus, and surfaceDestroyed stops and releases it. A
 * successful autofocus reruns configuration on the open camera, and touchFocus maps view taps into
 * the driver's focus-area space. changeFaceCamera switches lenses by replaying destroy then create
 * on the same holder, and photograph captures one preview frame through a one-shot callback.
 */
package cn.bratafen.views.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.bratafen.utils.SystemUtil;
import cn.bratafen.utils.log.CLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机SurfaceView
 */

@SuppressWarnings("deprecation") public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback {

    public final static String TAG = CameraSurfaceView.class.getSimpleName();

    private SurfaceHolder mCameraHolder;
    private Camera mCamera;
    private Camera.AutoFocusCallback onAutoFocusCallback;
    private int mDegrees = 0;   //相机旋转角度
    private int mWidth = 720, mHeight = 480;
    private final int mFocusRange; //对焦范围
    private boolean isFaceCamera;   //前后摄像头

    public CameraSurfaceView(Context context) {
        super(context);
        // Half-size of the touch focus square: 80 dp converted to pixels, with 0.5 added before
        // truncation so the value rounds.
        mFocusRange = (int) (SystemUtil.dip2px(context, 80) + 0.5);
        initView(context);
    }

    private void initView(Context context) {
        // Read once at construction; portrait rotates the preview 90 degrees and any other
        // orientation leaves it unrotated, which also decides whether touchFocus swaps width and
        // height.
        mDegrees = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? 90 : 0;
        mCameraHolder = getHolder();
        mCameraHolder.addCallback(this);
        // The push-buffer surface type is ignored on newer platforms, where it is set
        // automatically.
        mCameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Opens a camera only when none is held, so reruns after autofocus reuse it and just reapply
     * parameters and restart preview. A front-camera request with no front camera falls back to
     * the default camera and clears isFaceCamera.
     */
    private void initCamera() {
        if (mCamera == null) {
            if (isFaceCamera) {
                int faceID = SystemUtil.getFaceCameraIndex();
                if (faceID >= 0) {      //前置摄像头
                    mCamera = Camera.open(faceID);
                } else {            //不存在前置摄像头,使用默认后置摄像头
                    isFaceCamera = false;
                    mCamera = Camera.open();
                }
            } else {
                mCamera = Camera.open();
            }
            mCamera.setDisplayOrientation(mDegrees);
        }
        Camera.Parameters params = mCamera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        int w = params.getPreviewSize().width;
        int h = params.getPreviewSize().height;
        // For the back camera only, takes the first supported size in list order with height 480
        // to 720 and a height-to-width ratio of 2:3. For example, 720x480 gives 480/720, which
        // matches.
        boolean isCameraSize = false;
        if (!isFaceCamera) {
            List<Camera.Size> list = params.getSupportedPreviewSizes();
            for (Camera.Size item : list) {
                if (item.height >= 480 && item.height <= 720 && (float) (item.height) / item.width == 0.666666667f) {
                    mWidth = item.width;
                    mHeight = item.height;
                    isCameraSize = true;
                    break;
                }
            }
        }
        // If applying the chosen size throws, the reported size falls back to the camera's current
        // preview size. Without a match, the current size is kept and only the focus mode is
        // applied.
        if (isCameraSize) {
            params.setPreviewSize(mWidth, mHeight);
            try {
                mCamera.setParameters(params);
            } catch (Exception e) {
                e.printStackTrace();
                mWidth = w;
                mHeight = h;
            }
        } else {
            mWidth = w;
            mHeight = h;
            try {
                mCamera.setParameters(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CLog.d("mCamera w:" + mWidth + ",h:" + mHeight);
        try {
            mCamera.setPreviewDisplay(mCameraHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires an open camera, since every call dereferences mCamera. Clearing it lets the next
     * initCamera open a fresh one.
     */
    private void releaseCamera() {
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CLog.d("surfaceChanged");
        this.autoFocus();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CLog.d("surfaceCreated");
        initCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.v(TAG, "surfaceDestroyed");
        releaseCamera();
    }

    /**
     * Forwards the result to the listener first. On success it cancels focus and reruns
     * initCamera, which reapplies continuous focus and restarts preview on the already open
     * camera.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (onAutoFocusCallback != null) {
            onAutoFocusCallback.onAutoFocus(success, camera);
        }
        if (success) {
            camera.cancelAutoFocus();
            initCamera();
        }
    }

    public void setOnAutoFocusCallback(Camera.AutoFocusCallback onAutoFocusCallback) {
        this.onAutoFocusCallback = onAutoFocusCallback;
    }

    /**
     * Returns false when no camera is open; the focus result arrives later in onAutoFocus.
     */
    public boolean autoFocus() {
        Log.v(TAG, "autoFocus start");
        if (mCamera != null) {
            mCamera.autoFocus(this);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Falls back to plain autofocus below API 14 or when the camera supports no focus areas, and
     * returns false when no camera is open.
     */
    public boolean touchFocus(int x, int y) {
        if (mCamera != null) {                  //相机功能
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {           //14+API
                Camera.Parameters parameters = mCamera.getParameters();
                if (parameters.getMaxNumFocusAreas() <= 0) {
                    return autoFocus();
                } else {
                    // In portrait the preview is rotated, so its width and height are swapped to
                    // line up with the view's axes.
                    int w = mDegrees == 90 ? mHeight : mWidth;  //相机对齐后,w,h 需要反向
                    int h = mDegrees == 90 ? mWidth : mHeight;
                    // Scales view coordinates to preview pixels, truncating to int. For example,
                    // in portrait with a 720x480 preview, a tap at x=540 on a 1080-wide view
                    // becomes 540*480/1080 = 240.
                    x *= (float) w / getWidth();        //对位置转化
                    y *= (float) h / getHeight();
                    CLog.d("onCameraFocus:" + x + "," + y);
                    List<Camera.Area> focusAreas = new ArrayList<>();
                    // Builds a square of half-size mFocusRange around the point, clipped to the
                    // preview bounds. In the -1000..1000 conversion below, an edge at 0 maps to
                    // -1000, at w to 1000, and x=240 of w=480 to 0; the area weight is 100.
                    int left = x - mFocusRange;
                    int top = y - mFocusRange;
                    int bottom = y + mFocusRange;
                    int right = x + mFocusRange;
                    if (left < 0) {
                        left = 0;
                    }
                    if (top < 0) {
                        top = 0;
                    }
                    if (right > w) {
                        right = w;
                    }
                    if (bottom > h) {
                        bottom = h;
                    }
                    // Convert preview pixels to the camera driver's -1000..1000 area space.
                    focusAreas.add(new Camera.Area(new Rect(left * 2000 / w - 1000, top * 2000 / h - 1000,
                            right * 2000 / w - 1000, bottom * 2000 / h - 1000), 100));
                    parameters.setFocusAreas(focusAreas);
                    // Preview is stopped around setParameters and restarted in finally, so a
                    // rejected parameter set still leaves the preview running.
                    mCamera.stopPreview();
                    try {
                        mCamera.setParameters(parameters);
                        Log.i(TAG, "touchFocus start");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mCamera.startPreview();
                    }
                    return true;
                }
            } else {
                return autoFocus();
            }
        } else {                               //只拍照功能
            return false;
        }
    }

    /**
     * Needs an open camera, because surfaceDestroyed releases it. The re-created camera honours
     * the new flag, which initCamera clears again if no front camera exists.
     */
    public void changeFaceCamera(boolean isChange) {
        isFaceCamera = isChange;
        this.surfaceDestroyed(mCameraHolder);
        this.surfaceCreated(mCameraHolder);
    }

    public boolean getIsFaceCamera() {
        return isFaceCamera;
    }

    public int getFocusRange() {
        return mFocusRange;
    }

    public int getDegrees() {
        return mDegrees;
    }

    /**
     * Width and height of the preview as chosen by initCamera; both are 720x480 until a camera has
     * been configured.
     */
    public int getCameraWidth() {
        return mWidth;
    }

    public int getCameraHeight() {
        return mHeight;
    }

    /**
     * Hands only the next preview frame to the callback, and returns false without an open camera.
     */
    public boolean photograph(Camera.PreviewCallback previewCallback) {
        if (mCamera != null) {                  //相机模式才拍照
            mCamera.setOneShotPreviewCallback(previewCallback);
            return true;
        } else {
            return false;
        }

    }
}
