/*
 * Owns an Android Camera for one activity: it checks camera permission, opens camera cameraId,
 * shows its preview in the circular preview view with the torch on, and forwards each preview
 * frame and its size to frameCallback. The constructor either opens the camera at once or requests
 * permission with request code 1. In that case the host must pass the result to
 * handlePermissionResult. openCamera registers this object as the surface callback, so
 * surfaceChanged restarts the preview and surfaceDestroyed releases the camera. Most failures show
 * an error toast and finish the activity.
 */
package app.heartrate.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.util.DimensionUtils;

import com.raldator.heartrate.view.CircleCameraPreview;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.util.List;

public class CameraPreviewController implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public Activity activity;
    public CircleCameraPreview preview;
    public Camera camera;
    /**
     * Permissions checked by the constructor; the request it sends asks only for CAMERA.
     */
    public String[] permissions = {Manifest.permission.CAMERA};
    /**
     * The same index goes to Camera.open and Camera.getCameraInfo, so the orientation is computed
     * for the camera that was actually opened.
     */
    public int cameraId = 0;
    public SurfaceHolder surfaceHolder;
    /**
     * Receives the raw preview bytes; while it is null, frames are read and then dropped.
     */
    public FrameCallback frameCallback;

    public interface FrameCallback {
        /**
         * Called on each preview frame with the buffer and the preview width and height in pixels,
         * read from the current camera parameters.
         */
        void onFrame(byte[] data, int width, int height);
    }

    public CameraPreviewController(Activity activity, CircleCameraPreview preview) {
        this.activity = activity;
        this.preview = preview;
        boolean granted = true;
        // Stops at the first permission that is not granted; one missing permission is enough to
        // send a request.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (!granted) {
            // Request code 1 must match the check in handlePermissionResult, or the result is
            // ignored.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            openCamera();
        }
    }

    /**
     * Binds the camera to holder, sets the display orientation, picks a preview size, turns on the
     * torch and starts the preview; it returns at once if no camera is open.
     */
    public void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            // From here on, frames reach onPreviewFrame; releaseCamera clears this callback before
            // releasing the camera.
            camera.setPreviewCallback(this);
            if (camera != null) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                int degrees = 0;
                // Maps the display rotation to degrees 0, 90, 180 or 270.
                if (rotation != Surface.ROTATION_0) {
                    if (rotation == Surface.ROTATION_90) {
                        degrees = 90;
                    } else if (rotation == Surface.ROTATION_180) {
                        degrees = 180;
                    } else if (rotation == Surface.ROTATION_270) {
                        degrees = 270;
                    }
                }
                // The front-camera branch subtracts from 360 to offset its mirrored preview.
                // Example: a back camera mounted at 90 with the display at ROTATION_90 gives (90 -
                // 90 + 360) % 360 = 0; a front camera at 270 with ROTATION_0 gives (360 - 270) %
                // 360 = 90.
                int result = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                        ? (360 - (cameraInfo.orientation + degrees) % 360) % 360
                        : (cameraInfo.orientation - degrees + 360) % 360;
                camera.setDisplayOrientation(result);
            }
            // A null size means choosePreviewSize found nothing usable or hit an error, and it may
            // already have finished the activity.
            Camera.Size size = choosePreviewSize();
            if (size == null || camera == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (parameters == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            // Torch mode keeps the flash lit for the whole preview, not only during a capture.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            parameters.setPreviewSize(size.width, size.height);
            // The size and torch settings are applied before startPreview so the preview starts
            // with them.
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // IOException from setPreviewDisplay and runtime errors from the camera service both
            // end the activity.
            ToastUtils.showShort("相机出现未知名错误");
            activity.finish();
        }
    }

    /**
     * Opens camera cameraId, connects this object to the preview surface and starts the preview;
     * the activity finishes if the device has no camera or opening throws.
     */
    public final void openCamera() {
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(activity, "该设备没有相机", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable, and
            // the catch below handles it.
            camera = Camera.open(cameraId);
            if (camera == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            surfaceHolder = preview.getHolder();
            // Registering here ties later surface changes and the surface's destruction to this
            // controller.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            startPreview(surfaceHolder);
        } catch (Exception e) {
            Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    /**
     * Synchronized so two concurrent calls cannot release the same camera; because both fields are
     * set to null, later calls do nothing.
     */
    public synchronized void releaseCamera() {
        try {
            if (camera != null) {
                // The frame callback is cleared first so no frame arrives for a camera that is
                // being released.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            if (surfaceHolder != null) {
                surfaceHolder.removeCallback(this);
                surfaceHolder = null;
            }
        } catch (Exception e) {
            Log.i("TAG", "releaseCamera: ");
        }
    }

    /**
     * Reads the preview size from the parameters on every frame and passes the buffer on; no
     * preview format is set, so the buffer is in the default NV21 layout. Exceptions are only
     * logged, so a bad frame does not finish the activity.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size previewSize;
        try {
            if (data == null || camera == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (parameters == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            previewSize = parameters.getPreviewSize();
            if (previewSize == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            if (frameCallback != null) {
                frameCallback.onFrame(data, previewSize.width, previewSize.height);
            }
        } catch (Exception e) {
            Log.i("onPreviewFrame", "onPreviewFrame: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * Stops the running preview before startPreview applies the settings again for the new surface
     * size or format.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceHolder.getSurface() == null || camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        startPreview(surfaceHolder);
    }

    /**
     * Once the surface is gone the camera is released, and openCamera must run again to show a
     * preview.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Returns a supported size exactly equal to a 160dp square, or else the size whose
     * width-to-height ratio is closest to 1.
     */
    public final Camera.Size choosePreviewSize() {
        if (camera == null) {
            Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
            activity.finish();
            return null;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (activity.getResources().getDisplayMetrics() == null || parameters == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return null;
            }
            int targetHeight = DimensionUtils.dpToPx(160.0F);
            int targetWidth = DimensionUtils.dpToPx(160.0F);
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            if (supportedPreviewSizes == null) {
                return null;
            }
            for (Camera.Size size : supportedPreviewSizes) {
                if (size.width == targetWidth && size.height == targetHeight) {
                    return size;
                }
            }
            // 没有完全匹配的尺寸时，选宽高比最接近的
            float targetRatio = (float) targetWidth / targetHeight;
            // Example: for 640x480 (ratio 1.333, difference 0.333) and 352x288 (1.222, difference
            // 0.222), 352x288 wins; the strict < keeps the earlier size on a tie.
            float minDiff = Float.MAX_VALUE;
            Camera.Size bestSize = null;
            for (Camera.Size candidate : supportedPreviewSizes) {
                float diff = Math.abs(targetRatio - ((float) candidate.width / candidate.height));
                if (diff < minDiff) {
                    bestSize = candidate;
                    minDiff = diff;
                }
            }
            return bestSize;
        } catch (Exception e) {
            ToastUtils.showShort("相机出现未知名错误");
            activity.finish();
            return null;
        }
    }

    /**
     * Handles only request code 1 and reads only the first result, because only CAMERA is
     * requested.
     */
    public void handlePermissionResult(int requestCode, @NonNull int[] grantResults) {
        if (requestCode != 1) {
            return;
        }
        // An empty result, as from a cancelled request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // On denial any camera is released, and the preview stays empty until permission is
            // granted and openCamera runs.
            releaseCamera();
            Toast.makeText(activity, "请允许该权限", Toast.LENGTH_SHORT).show();
        }
    }
}
