/*
 * Chart marker that shows the highlighted entry's value, to two decimals, in an arrow text view
 * placed centered above the touched point.
 */
package ralvilia.chart;

import android.content.Context;

import app.speaker.AppResources;
import app.format.NumberUtils;

import com.evrerel.universalapp.device.gateway.ralvilia.mapbarchart.ArrowTextView;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class ChartMarkerView extends MarkerView {

    private MPPointF offset;

    private ArrowTextView contentView;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        this.contentView = findViewById(AppResources.IdRes.tvContent);
    }

    @Override
    public MPPointF getOffset() {
        if (offset == null) {
            // Computed once and then cached, moving half the width left and the full height up so
            // the marker's bottom center sits on the point; a width of 101 gives -50 by integer
            // division.
            offset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries show their high value; all other entries show their Y value.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            contentView.setText(NumberUtils.formatDecimal(ce.getHigh(), 2));
        } else {

            contentView.setText(NumberUtils.formatDecimal(e.getY(), 2));
        }
        // The base call runs after the text is set, so the marker is laid out with the new
        // content.
        super.refreshContent(e, highlight);
    }
}
