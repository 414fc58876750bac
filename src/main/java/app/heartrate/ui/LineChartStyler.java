/*
 * Builds line data sets in one shared style for the given chart: cubic Bézier smoothing, a color
 * from resources, a line width of 4, and no circles, value labels or fill.
 */
package app.heartrate.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.raldator.heartrate.ui.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChartStyler {
    public Context context;
    public LineChart chart;

    public LineChartStyler(Context context, LineChart chart) {
        this.context = context;
        this.chart = chart;
    }

    public final LineDataSet createDataSet() {
        // Created with no entries and an empty label.
        LineDataSet dataSet = new LineDataSet(null, "");
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCubicIntensity(0.2f);
        dataSet.setColor(ContextCompat.getColor(context, R.color.bg_FF959C));
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setLineWidth(4f);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(false);

        // The fill formatter ignores the data set and provider it receives and ends any fill at
        // the left axis minimum, which it reads from the chart when drawing.
        dataSet.setFillFormatter((set, provider) -> getLeftAxisMinimum(set, provider));

        return dataSet;
    }

    private float getLeftAxisMinimum(ILineDataSet set, LineDataProvider provider) {
        return chart.getAxisLeft().getAxisMinimum();
    }
}
