package com.raldator.heartrate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raldator.color_blindness.base.BaseQuasaBexConstraintLayout;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.Toasts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

/**
 * Runs the heart-rate flow under Robolectric, feeding the camera callback hand-made preview frames
 * instead of real ones.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateTest {

    @Before
    public void camera() {
        // The camera feature and one back-facing camera at id 0 must exist before any activity
        // opens it; the measuring test checks that id 0 was opened.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // Longer than a measurement: the shadow player stalls the clock when a short clip loops.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The field is static, so it survives between tests in one JVM; zeroing it stops an
        // earlier test's click time from affecting this test's first click.
        BaseQuasaBexConstraintLayout.lastClickTime = 0;
    }

    /**
     * Advances the main looper's clock and runs whatever falls due; wall-clock time does not move.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** One NV21 frame of one colour: luma y, red chroma v (the blue chroma stays neutral). */
    static void frame(DetectHeartRateActivity activity, int y, int v) {
        // The frame size follows the preview size the presenter set, so the buffer always matches
        // what the callback expects.
        Camera camera = activity.presenter.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width*height luma bytes, then half that again of interleaved chroma; a 4x2
        // preview takes 8 + 4 = 12 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(data, 0, size.width * size.height, (byte) y);
        // In NV21 the chroma plane alternates V then U, and each pair covers a 2x2 block of
        // pixels.
        for (int i = size.width * size.height; i < data.length; i += 2) {
            // A v of 255 is stored as the signed byte -1, so the reader has to treat it as
            // unsigned.
            data[i] = (byte) v;
            data[i + 1] = (byte) 128;
        }
        // Delivers the frame to the preview callback at once, on this thread.
        shadowOf(camera).invokePreviewCallback(data);
    }

    // Red averages: bright 237 and darker 202 are a finger on the lens, 0 is none.
    static void bright(DetectHeartRateActivity a) { frame(a, 30, 255); }

    /**
     * Same red chroma at a lower luma, so a darker frame right after a bright one counts as a
     * beat.
     */
    static void darker(DetectHeartRateActivity a) { frame(a, 16, 255); }

    /**
     * Neutral chroma at luma 16 gives the zero red average that means no finger.
     */
    static void noFinger(DetectHeartRateActivity a) { frame(a, 16, 128); }

    static DetectHeartRateActivity detect() {
        // With the permission granted before creation, the activity opens the camera without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(DetectHeartRateActivity.class).setup().get();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void measuresFromTheTile() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 2 holds the health tiles; the heart-rate tile is only reachable there.
        main.showTab(2);
        main.findViewById(com.vr9.cv62.tvl.R.id.iv_health_two).performClick();
        HeartRateActivity start = Robolectric.buildActivity(HeartRateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.tvSecurity).getVisibility());
        start.heartRateView.startButton.performClick();
        // The start button shows a tips dialog first; its positive button leads on to the
        // permission request.
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Drops the intent the permission request itself starts, so the next read returns what the
        // grant opens.
        shadowOf(start).getNextStartedActivity();
        // The grant must be in place before the callback, since the activity may check the
        // permission again there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric never answers a permission request itself, so the result is delivered by
        // hand.
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(DetectHeartRateActivity.class.getName(), open.getComponent().getClassName());

        DetectHeartRateActivity activity = Robolectric.buildActivity(DetectHeartRateActivity.class, open).setup().get();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // The torch lights the fingertip; the no-torch shadow below shows what happens when this
        // setting is rejected.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.presenter.camera.getParameters().getFlashMode());
        assertTrue(shadowOf(activity.presenter.camera).isPreviewing());

        // The first finger frame starts a measurement: state text, sound and chart all start
        // together.
        bright(activity);
        assertEquals("检测中，请保持静止", text(activity.stateText));
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.chart.getData().getEntryCount() > 0);
        assertEquals(View.VISIBLE, activity.chart.getVisibility());
        // Progress moves on looper time, so one idle second is enough to see it.
        idle(1000);
        assertTrue(activity.circleBar.getProgressNum() > 0);
        // Three beats: each darker frame after a brighter one.
        for (int i = 0; i < 3; i++) {
            darker(activity);
            bright(activity);
        }
        // Real time, not looper time, passes here. Three beats in about 2.1 s is roughly 86 per
        // minute, which the 30 to 90 range below allows for.
        Thread.sleep(2100);
        bright(activity);
        // Only one reading is recorded for this window.
        assertEquals(1, activity.scores.size());
        int bpm = activity.scores.get(0);
        assertTrue("bpm " + bpm, bpm > 30 && bpm <= 90);
        assertEquals(String.valueOf(bpm), text(activity.beatCountText));

        // Idling well past the measurement lets it end: the player is released and the result
        // screen is started with the score.
        idle(20000);
        assertTrue(activity.isFinishing());
        assertNull(activity.mediaPlayer);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(bpm, result.getIntExtra("score", -1));
        DetectResultHeartRateActivity shown = Robolectric.buildActivity(DetectResultHeartRateActivity.class, result).setup().get();
        assertEquals(String.valueOf(bpm), text(shown.scoreText));
    }

    @Test
    public void aFingerOffResetsAndTenSecondsWithoutOneAsks() {
        DetectHeartRateActivity activity = detect();
        bright(activity);
        idle(3000);
        assertTrue(activity.circleBar.getProgressNum() > 0);
        // A score is planted so the reset below can be seen to clear it.
        activity.scores.add(80);
        // Taking the finger off resets everything: progress, the reading text, the scores, the
        // chart and the sound.
        noFinger(activity);
        assertEquals(0f, activity.circleBar.getProgressNum(), 0f);
        assertEquals("--", text(activity.beatCountText));
        assertTrue(activity.scores.isEmpty());
        assertEquals(View.GONE, activity.chart.getVisibility());
        assertEquals(View.VISIBLE, activity.cancelText.getVisibility());
        assertNull(activity.mediaPlayer);

        // Just over ten seconds without a finger shows the no-finger layer and releases the
        // camera.
        idle(10500);
        assertTrue(activity.noFingerLayer.isShow());
        assertEquals("未检测到手指", text(activity.findViewById(R.id.tvTitle)));
        assertNull(activity.presenter.camera);
        activity.findViewById(R.id.flStartDetect).performClick();
        // The camera is reopened after a short delay, so 600 ms are allowed for it.
        idle(600);
        assertTrue(activity.presenter.camera != null);
        activity.cancelText.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noReadingByHalfTimeShowsTheHandGuide() {
        DetectHeartRateActivity activity = detect();
        bright(activity);
        // Ten and a half seconds with a finger but no beats is the cut-off for the hand guide;
        // camera and player are released with it.
        idle(10500);
        assertTrue(activity.handLayer.isShow());
        assertEquals("没有测到心跳，请调整手指位置", Toasts.latest());
        assertNull(activity.presenter.camera);
        assertNull(activity.mediaPlayer);
        // Progress must not have passed 55 by then.
        assertTrue(activity.circleBar.getProgressNum() < 55);
        // Starting again with the finger still on the lens measures from the start.
        activity.findViewById(R.id.flStartDetect).performClick();
        idle(600);
        bright(activity);
        idle(1000);
        float progress = activity.circleBar.getProgressNum();
        // Progress under 10 after one second shows the count restarted from zero instead of
        // carrying on.
        assertTrue("progress " + progress, progress > 0 && progress < 10);
        idle(10000);
        assertTrue(activity.handLayer.isShow());
        activity.findViewById(R.id.ivCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A camera that rejects the torch, as one without a flash does. */
    @Implements(Camera.class)
    public static class CameraWithoutTorch extends ShadowCamera {
        /**
         * Only a torch request fails; every other parameter change goes through to the normal
         * shadow.
         */
        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) throw new RuntimeException("setParameters failed");
            super.setParameters(parameters);
        }
    }

    @Test
    @Config(shadows = CameraWithoutTorch.class)
    public void aCameraWithoutTorchEndsWithItsToastWhenTheSurfaceChanges() {
        DetectHeartRateActivity activity = detect();
        // As surfaceChanged restarts it (Robolectric's holder has no surface to change).
        activity.presenter.startPreview(activity.cameraPreview.getHolder());
        // A rejected torch ends the activity, with its own toast.
        assertTrue(activity.isFinishing());
        assertEquals("相机出现未知名错误", Toasts.latest());
    }
}
