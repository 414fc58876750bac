/*
 * Measures heart rate from camera preview frames while a fingertip covers the lens, then opens the
 * result screen with the average reading. Each frame reaches onFrame and is reduced to a mean red
 * level. A level of 190 to 255 counts as a covered lens and drives the 20-second detectTimer, the
 * looping sound and the scrolling chart, while any other level clears all progress and starts
 * retryTimer. Beats are counted as drops of the red level below a rolling average of earlier
 * frames, turned into bpm once two seconds have passed, and smoothed into scores. detectTimer
 * either stops with a guide dialog when half the time passes without a score or, at the end,
 * averages the scores and hands them on; retryTimer shows a no-finger dialog after ten seconds,
 * and both dialogs restart through resetDetection.
 */
package com.raldator.heartrate.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.raldator.heartrate.view.CircleBarView;
import com.raldator.heartrate.view.CircleCameraPreview;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.heartrate.ui.CameraPreviewController;
import app.heartrate.ui.FinishClickListener;
import app.heartrate.ui.LineChartStyler;
import app.heartrate.ui.TouchScaleListener;
import app.heartrate.util.PermissionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import per.goweii.anylayer.AnyLayer;

public class DetectHeartRateActivity extends BFYBaseActivity implements CameraPreviewController.FrameCallback {

    public TextView stateText;
    public CircleCameraPreview cameraPreview;
    public CircleBarView circleBar;
    public TextView beatCountText;
    public LinearLayout beatsCountLayout;
    public TextView cancelText;
    public LineChart chart;

    /**
     * Set to null by resetDetection and rebuilt 500 ms later by initPresenter; onDestroy checks
     * for the null case.
     */
    public CameraPreviewController presenter;
    public LineChartStyler chartController;
    /**
     * onFrame claims it with compareAndSet, so a frame that arrives while another is still being
     * handled is dropped; the covered and uncovered branches both clear it when they end.
     */
    public AtomicBoolean processing = new AtomicBoolean(false);

    /**
     * Created in onFrame on the first covered frame and released and set to null by
     * stopMonitorSound, so at most one player exists at a time.
     */
    public MediaPlayer mediaPlayer;//音乐播放器

    /**
     * Time of the last chart update, used to add at most one chart point per 100 ms.
     */
    public long lastPreviewTime;
    public int rollingIndex = 0;
    /**
     * Ring of the last four frame red averages; slots still at 0 are skipped when averaging, so
     * the first frames average over fewer values.
     */
    public final int[] rollingReds = new int[4];
    public int beatIndex = 0;
    /**
     * Ring of the last three accepted bpm readings, averaged the same way as rollingReds.
     */
    public final int[] rollingBeats = new int[3];
    /**
     * Beats counted since lastBeatTime; it is a double so the bpm division in onFrame is done in
     * floating point.
     */
    public double beatCounter = 0;
    public long lastBeatTime = 0;
    /**
     * Becomes true once retryTimer ticks, so later uncovered frames do not restart that countdown;
     * a covered frame sets it back to false.
     */
    public boolean fingerOff;
    public List<Integer> chartValues = new ArrayList<>();

    /**
     * RED marks a frame whose level is below the rolling average and BLACK one above it; only a
     * change into RED counts as a beat.
     */
    public enum SignalColor {
        BLACK,
        RED
    }

    public SignalColor currentColor = SignalColor.BLACK;

    /**
     * Accepted smoothed bpm readings, cleared whenever the lens is uncovered and averaged into the
     * final result.
     */
    public List<Integer> scores = new ArrayList<>();

    /**
     * Runs for 20 s with 10 ms ticks and maps the elapsed time onto the 0 to 100 progress ring.
     */
    public CountDownTimer detectTimer = new CountDownTimer(20000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            // With 5000 ms left the progress is 15000 / 20000 * 100 = 75.
            float progress = (20000 - millisUntilFinished) / 20000f * 100;
            circleBar.setProgressNum(progress, 0);
            // If halfway through no bpm reading has been accepted yet, the finger is presumed
            // badly placed: the guide is shown and the camera, timers and sound are stopped.
            if (progress >= 50 && scores.size() == 0) {
                ToastUtils.showShort(R.string.cover_camera_tip);
                showHandGuideDialog();
                stopMonitorSound();
                presenter.releaseCamera();
                detectTimer.cancel();
                retryTimer.cancel();
            }
            /**
             * 停止音乐播放时机
             */
            if (circleBar.getProgressNum() >= 97.0f) {
                stopMonitorSound();
            }
        }

        @Override
        public void onFinish() {
            stateText.setText(R.string.cover_camera);
            if (circleBar.getProgressNum() >= 95.0f) {
                stopMonitorSound();
            }
            // Integer average of all scores, for example 72, 75 and 78 give 225 / 3 = 75, sent to
            // the result screen under the key "score".
            if (circleBar.getProgressNum() >= 99.0f) {
                int score = 0;
                Iterator<Integer> scoresIterator = scores.iterator();
                while (scoresIterator.hasNext()) {
                    score += scoresIterator.next();
                }
                score /= scores.size();
                Intent intent = new Intent(DetectHeartRateActivity.this, DetectResultHeartRateActivity.class);
                intent.putExtra("score", score);
                startActivity(intent);
                finish();
                presenter.releaseCamera();
                detectTimer.cancel();
                retryTimer.cancel();
            }
        }
    };

    /**
     * A 10 s countdown started when the lens is uncovered; a covered frame cancels it, otherwise
     * onFinish shows the no-finger dialog and stops the camera.
     */
    public CountDownTimer retryTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            fingerOff = true;
        }

        @Override
        public void onFinish() {
            showNoFingerDialog();
            presenter.releaseCamera();
            detectTimer.cancel();
            retryTimer.cancel();
        }
    };

    /**
     * Wires up a fresh controller as initBaseView does, and also clears fingerOff and processing
     * so frames from the new camera are handled from a clean state.
     */
    private void initPresenter() {
        presenter = new CameraPreviewController(this, cameraPreview);
        presenter.frameCallback = this;
        fingerOff = false;
        processing.set(false);
    }

    /**
     * Does nothing when no player exists; setting the field to null lets onFrame create a new
     * player on the next covered frame.
     */
    public final void stopMonitorSound(){
        if(null != mediaPlayer){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_detect_heart_rate;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        stateText = findViewById(R.id.tvDetectState);
        cameraPreview = findViewById(R.id.cameraPreview);
        circleBar = findViewById(R.id.circleBarView);
        beatCountText = findViewById(R.id.tvBeatCount);
        beatsCountLayout = findViewById(R.id.lnBeatsCount);
        cancelText = findViewById(R.id.tvCancel);
        chart = findViewById(R.id.lineChart);
        cancelText.setOnTouchListener(new TouchScaleListener());
        cancelText.setOnClickListener(new FinishClickListener(this));
        chartController = new LineChartStyler(this, chart);
        // The chart is display only: no padding, description, touch, axes, grid or legend.
        chartController.chart.setViewPortOffsets(0f, 0f, 0f, 0f);
        chartController.chart.getDescription().setEnabled(false);
        chartController.chart.setTouchEnabled(false);
        chartController.chart.setDragEnabled(false);
        chartController.chart.setScaleEnabled(false);
        chartController.chart.setPinchZoom(false);
        chartController.chart.setDrawGridBackground(false);
        chartController.chart.setMaxHighlightDistance(255f);
        chartController.chart.getXAxis().setEnabled(false);
        chartController.chart.getAxisLeft().setEnabled(false);
        chartController.chart.getAxisRight().setEnabled(false);
        chartController.chart.getLegend().setEnabled(false);
        // An empty LineData is installed here so getData() in onFrame is not null; the data set
        // itself is created on the first point.
        LineData lineData = new LineData();
        chartController.chart.setData(lineData);

        presenter = new CameraPreviewController(this, cameraPreview);
        presenter.frameCallback = this;
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onBackPressed() {
        stopMonitorSound();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.releaseCamera();
        }
        stopMonitorSound();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on pause means leaving the screen always ends the measurement rather than
        // resuming it.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the first bpm window when the screen becomes visible.
        lastBeatTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping cancels both timers and puts the progress ring, chart, labels and sound back to
        // their idle state.
        if (detectTimer != null) {
            detectTimer.cancel();
        }
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        if (circleBar != null) {
            circleBar.setProgressNum(0f, 0);
        }
        if (null != chart) {
            chart.clear();
            chart.setVisibility(View.GONE);
        }
        cancelText.setVisibility(View.VISIBLE);
        beatsCountLayout.setVisibility(View.GONE);
        stopMonitorSound();
    }

    @Override
    public void onFrame(byte[] bytes, int width, int height) {
        // Without camera permission no frame is processed and any sound is stopped.
        if (!PermissionUtils.isGranted(this)) {
            stopMonitorSound();
            return;
        }
        if (processing.compareAndSet(false, true)) {
            int size = width * height;
            int redAvg = 0;
            // Works on a copy of the frame array.
            byte[] data = bytes.clone();

            Log.i("preview_size", "width: " + width + "   height: " + height);

            if (data != null) {
                int yp = 0;
                for (int j = 0; j < height; j++) {
                    // The frame is read as NV21: width * height luma bytes, then interleaved V and
                    // U bytes, one pair for each 2x2 block; uvp points at the chroma row shared by
                    // rows j and j + 1.
                    int uvp = size + (j >> 1) * width, u = 0, v = 0;
                    for (int i = 0; i < width; i++, yp++) {
                        int y = (0xff & data[yp]) - 16;
                        if (y < 0)
                            y = 0;
                        // A new V and U pair is read on every even column and reused for the odd
                        // column next to it.
                        if ((i & 1) == 0) {
                            v = (0xff & data[uvp++]) - 128;
                            u = (0xff & data[uvp++]) - 128;
                        }

                        // Fixed-point YUV to RGB conversion scaled by 1024; each channel is
                        // clamped to 0 to 262143 (18 bits) before it is reduced to 8 bits.
                        int y1192 = 1192 * y;
                        int r = (y1192 + 1634 * v);
                        int g = (y1192 - 833 * v - 400 * u);
                        int b = (y1192 + 2066 * u);

                        r = r < 0 ? 0 : ((r > 262143) ? 262143 : r);
                        g = g < 0 ? 0 : ((g > 262143) ? 262143 : g);
                        b = b < 0 ? 0 : ((b > 262143) ? 262143 : b);

                        int color = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
                        // The red byte equals r >> 10; for a luma byte of 200 and v = 0, y = 184,
                        // r = 1192 * 184 = 219328 and red = 214.
                        int red = (color >> 16) & 0xFF;
                        redAvg += red;
                    }
                }
                // redAvg is now the mean red value over all pixels, 0 to 255.
                redAvg /= (width * height);
            }
            Log.i("redAvg_value", "previewCallback: " + redAvg);

            // A mean red of 190 or more is taken as a fingertip over the lens; any lower value
            // goes to the reset branch.
            if (redAvg <= 255 && redAvg >= 190) {
                fingerOff = false;
                retryTimer.cancel();

                /**
                 * 开始播放声音
                 */
                if (mediaPlayer == null && circleBar.getProgressNum()<97.0f) {
                    mediaPlayer = new MediaPlayer();
                    AssetFileDescriptor fileDescriptor;
                    try {
                        // Plays monitor.mp3 from the assets on loop; if opening or preparing
                        // fails, the player stays assigned but silent until stopMonitorSound
                        // clears it.
                        fileDescriptor = getAssets().openFd("monitor.mp3");
                        mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                        fileDescriptor.close();
                        mediaPlayer.setLooping(true);//循环播放
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                long now = System.currentTimeMillis();
                long elapsed = now - lastPreviewTime;
                // The charts get a new point only when more than 100 ms have passed since the last
                // one.
                if (elapsed > 100) {
                    // The plotted value is redAvg reduced by a random fraction of itself, so it
                    // lies between 0 and redAvg.
                    int preHr = (int) (redAvg - (Math.random() * redAvg));

                    LineData lineData = chartController.chart.getData();

                    if (lineData != null) {
                        ILineDataSet set = lineData.getDataSetByIndex(0);

                        if (set == null) {
                            set = chartController.createDataSet();
                            lineData.addDataSet(set);
                        }

                        // The x value is the current entry count, so points are evenly spaced
                        // whatever the frame timing.
                        lineData.addEntry(new Entry(set.getEntryCount(), preHr), 0);
                        lineData.notifyDataChanged();

                        // Refresh
                        chartController.chart.notifyDataSetChanged();

                        // Setting the minimum and maximum to 35 fixes the window at 35 points, and
                        // moveViewToX keeps the newest point in view.
                        chartController.chart.setVisibleXRangeMaximum(35);
                        chartController.chart.setVisibleXRangeMinimum(35);
                        // Move to the latest entry
                        chartController.chart.moveViewToX(lineData.getEntryCount());
                    }

                    // A separate value goes to chart and is also kept in chartValues.
                    int chartHr = (int) (redAvg - (Math.random() * redAvg));
                    chartValues.add(chartHr);
                    LineData data1 = chart.getData();
                    if(data1!=null){
                        ILineDataSet set1 = data1.getDataSetByIndex(0);
                        if(set1==null){
                            set1 = createChartLineSet();
                            data1.addDataSet(set1);
                        }
                        data1.addEntry(new Entry(set1.getEntryCount(),chartHr),0);
                        data1.notifyDataChanged();

                        chart.notifyDataSetChanged();

                        chart.setVisibleXRangeMaximum(35);
                        chart.setVisibleXRangeMinimum(35);

                        chart.moveViewToX(data1.getEntryCount());
                    }
                    lastPreviewTime = System.currentTimeMillis();
                }


                // The ring is at 0 only after a start, reset or stop, so the first covered frame
                // after one of these starts detectTimer.
                if (circleBar.getProgressNum() <= 0) {
                    detectTimer.start();
                }
                chart.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.GONE);
                stateText.setText("检测中，请保持静止");
                beatsCountLayout.setVisibility(View.VISIBLE);
                // The average covers earlier frames only, because the current redAvg is stored in
                // the ring after this loop.
                int rollingCount = 0;
                int average = 0;
                for (int value : rollingReds) {
                    if (value > 0) {
                        average += value;
                        rollingCount++;
                    }
                }

                if (rollingCount > 0) {
                    average /= rollingCount;
                }

                Log.i("rollingAverage", "rollingAverage: " + average + "    redAvg: " + redAvg);

                // Wraps the write position so the four slots are overwritten oldest first.
                if (rollingIndex == 4) {
                    rollingIndex = 0;
                }
                rollingReds[rollingIndex] = redAvg;
                rollingIndex++;

                SignalColor newColor = currentColor;
                // A frame below the average starts or continues a RED phase, and only the change
                // into RED adds a beat; for example, an average of 210 and a frame of 205 after a
                // BLACK frame adds one.
                if (redAvg < average) {
                    newColor = SignalColor.RED;
                    if (SignalColor.RED != currentColor) {
                        beatCounter++;
                    }
                } else if (redAvg > average) {
                    newColor = SignalColor.BLACK;
                }

                if (newColor != currentColor) {
                    currentColor = newColor;
                }

                // Seconds since the current bpm window began; bpm is only evaluated once the
                // window reaches 2 s.
                double totalTimeInSecs = (System.currentTimeMillis() - lastBeatTime) / 1000d; //change to seconds
                if (totalTimeInSecs >= 2) {
                    double beatsPerSecond = (beatCounter / totalTimeInSecs);
                    // For example 3 beats over 2.0 s give 1.5 beats per second, which is 90 bpm.
                    int dpm = (int) (beatsPerSecond * 60d);
                    Log.i("fjoijewaofj", "beats: " + beatCounter + "    bps: " + beatsPerSecond + "   dpm: " + dpm);
                    // Only readings from 31 to 179 bpm are kept; any other reading starts a new
                    // window without recording a score.
                    if (dpm > 30 && dpm < 180) {
                        if (beatIndex == 3) {
                            beatIndex = 0;
                        }
                        rollingBeats[beatIndex] = dpm;
                        beatIndex++;

                        int beatAvg = 0;
                        int beatCnt = 0;
                        for (int value : rollingBeats) {
                            if (value > 0) {
                                beatAvg += value;
                                beatCnt++;
                            }
                        }

                        if (beatCnt > 0) {
                            beatAvg /= beatCnt;
                        } else {
                            lastBeatTime = System.currentTimeMillis();
                            beatCounter = 0;
                            return;
                        }
                        // The smoothed reading is capped at 130 before it is shown and stored.
                        if (beatAvg > 130) {
                            beatAvg = 130;
                        }
                        scores.add(beatAvg);
                        beatCountText.setText(String.valueOf(beatAvg));
                        lastBeatTime = System.currentTimeMillis();
                        beatCounter = 0;
                    } else {
                        lastBeatTime = System.currentTimeMillis();
                        beatCounter = 0;
                    }
                }
                processing.set(false);
            } else {
                // Uncovered lens: the count, scores, chart, progress ring and timer are all
                // cleared, so detection starts over on the next covered frame.
                beatCounter = 0;
                stateText.setText(R.string.cover_camera);
                beatsCountLayout.setVisibility(View.GONE);
                processing.set(false);
                scores.clear();
                chart.setVisibility(View.GONE);
                cancelText.setVisibility(View.VISIBLE);

                beatCountText.setText("--");
                circleBar.setProgressNum(0, 0);
                detectTimer.cancel();
                chart.clear();
                lastBeatTime = System.currentTimeMillis();
                chartValues.clear();
                // Starts retryTimer only if it is not already counting down from an earlier
                // uncovered frame.
                if (!fingerOff) {
                    retryTimer.start();
                }
                stopMonitorSound();
            }
        }
    }

    /**
     * Returns early while the guide dialog is showing, so repeated halfway checks do not stack
     * dialogs.
     */
    public final synchronized void showHandGuideDialog() {
        if (handLayer != null && handLayer.isShow()) {
            return;
        }
        handLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_guide_hr)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000_hr))
                .bindData(anyLayer -> {
                    ImageView handImage = anyLayer.getView(R.id.ivHand);
                    // Both animators move the hand image from a 500 px offset back to its place
                    // and reverse, endlessly, in 1 s runs with deceleration.
                    ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(handImage, "translationX", 500, 0);
                    ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(handImage, "translationY", 500, 0);

                    translationXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    translationYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    translationXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    translationYAnimator.setRepeatMode(ObjectAnimator.REVERSE);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(
                            translationXAnimator,
                            translationYAnimator
                    );
                    animatorSet.setDuration(1000);
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.start();
                })
                .onClickToDismiss(R.id.ivCancel, (anyLayer, v) -> onExitClick(anyLayer, v))
                .onClick(R.id.flStartDetect, (anyLayer, v) -> onStartClick(anyLayer, v));
        handLayer.show();
    }

    public AnyLayer handLayer;

    private void onStartClick(AnyLayer anyLayer, View v) {
        // Restarts detection with a new camera controller and closes the guide; the dialog's
        // cancel icon instead ends the screen.
        resetDetection();
        anyLayer.dismiss();
    }

    private void onExitClick(AnyLayer anyLayer, View v) {
        finish();
    }

    public AnyLayer noFingerLayer;

    /**
     * Same guard as showHandGuideDialog; this dialog reuses the guide layout with its own texts
     * and cannot be closed by touching outside it.
     */
    public final synchronized void showNoFingerDialog() {
        if (noFingerLayer != null && noFingerLayer.isShow()) {
            return;
        }
        noFingerLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_guide_hr)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000_hr))
                .onClickToDismiss(R.id.ivCancel, (anyLayer, v) -> onCancelClick(anyLayer, v))
                .bindData(anyLayer -> {
                    TextView titleText = anyLayer.getView(R.id.tvTitle);
                    TextView contentText = anyLayer.getView(R.id.tvContent);
                    TextView detectText = anyLayer.getView(R.id.tvStartDetect);
                    titleText.setText(R.string.no_finger_hr);
                    contentText.setText(R.string.no_finger_tip_hr);
                    detectText.setText(R.string.retry_hr);
                })
                .onClick(R.id.flStartDetect, (anyLayer, v) -> dismissAndRestart(anyLayer, v));
        noFingerLayer.show();
    }

    private void onCancelClick(AnyLayer anyLayer, View v) {
        // The cancel icon closes the dialog and also restarts detection.
        resetDetection();
    }

    private void dismissAndRestart(AnyLayer anyLayer, View v) {
        resetDetection();
        anyLayer.dismiss();
    }

    public final void resetDetection() {
        if (presenter != null) {
            presenter.releaseCamera();
            presenter = null;
        }
        // The ring goes back to zero, so the next frame with a finger starts the timer again.
        circleBar.setProgressNum(0, 0);
        // The 500 ms delay gives the released camera time to close before a new controller opens
        // it; a screen that is finishing by then opens none.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) initPresenter();
        }, 500);
    }

    /**
     * Builds the white, smoothed line used for chart, with no point markers or value labels.
     */
    public final LineDataSet createChartLineSet() {
        LineDataSet set = new LineDataSet(null,"");

        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setCubicIntensity(0.2f);

        set.setColor(ContextCompat.getColor(this, android.R.color.white));
        set.setDrawCircles(false);
        set.setDrawCircleHole(false);
        set.setLineWidth(1.5f);

        set.setDrawValues(false);

        set.setDrawFilled(false);
        // The fill formatter and drawable only take effect if filling is enabled; filling is
        // turned off just above.
        set.setFillFormatter(this::getLeftAxisMin);

        set.setFillDrawable(ContextCompat.getDrawable(this,R.drawable.fade_chart_hr));
        return set;
    }

    private float getLeftAxisMin(ILineDataSet iLineDataSet, LineDataProvider lineDataProvider){
        // Places the bottom edge of the fill at the minimum of chart's left axis.
        return chart.getAxisLeft().getAxisMinimum();
    }

}
