/*
 * Binds one interference check item to a recycled list row. While the check runs, the row shows a
 * name and a spinner. Once the item reports state 2, it swaps in a result panel with current,
 * quality and best channel rows, a help tip with a tappable link, and a bar chart of interference
 * per channel. updateView is the only entry point: it stores the item's channel type in a field,
 * builds one bar data set per channel in createBarData and hands that data to setupChart.
 * setupChart's value formatter reads the field again at draw time to pick the current, best or
 * worst label for each bar. The same 200 and 400 cut-offs grade the quality text and color each
 * bar.
 */
package app.ralvilia.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.TagLogger;
import app.config4.ApRequestTypes;
import app.nav.Router;
import app.session2.AppSession;
import ralvilia.chart.ChartMarkerView;
import ralvilia.model.ChannelInterface;

import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemInterference;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * All views are looked up once in the constructor and reused on each rebind, so a branch of
 * updateView that hides or fills a view has to be matched by the other branches resetting it, or
 * the previous item's state stays on screen.
 */
public class InterferenceViewHolder extends RecyclerView.ViewHolder {

    private static final TagLogger log = TagLogger.getLogger(InterferenceViewHolder.class.getSimpleName());

    /**
     * Used to start the help web page from the link and to read the axis text colors in
     * setupChart.
     */
    private Context context;
    private View commonView;
    private TextView nameText;
    private final ProgressBar progressBar;

    private final LinearLayout interferenceLayout;
    private final TextView titleView;            //标题
    private final ImageView failTipImage;
    private final TextView interferenceTipText;
    private final RelativeLayout channelLayout;
    private final RelativeLayout currentChannelLayout;
    private final RelativeLayout channelQualityLayout;
    private final RelativeLayout bestChannelLayout;
    private final TextView helpTipText;
    private final TextView currentChannelText;
    private final TextView channelQualityText;
    private final TextView bestChannelText;
    private final RelativeLayout barChartLayout;
    private final BarChart barChart;
    /**
     * Channel band string copied from the item in updateView. createBarData reads it to offset bar
     * positions, and the chart's value formatter reads it on every redraw, so rebinding the holder
     * to another item changes how an existing chart labels its bars.
     */
    private String channelType;

    /**
     * Each cast assumes the row layout holds that view type under that id; a mismatch throws
     * ClassCastException here, when the holder is created, rather than later on bind.
     */
    public InterferenceViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        commonView = itemView.findViewById(app.speaker.AppResources.IdRes.common_view);
        nameText = (TextView) itemView.findViewById(app.speaker.AppResources.IdRes.tv_check_item_name);
        progressBar =(ProgressBar) itemView.findViewById(app.speaker.AppResources.IdRes.pb_progress);

        interferenceLayout = (LinearLayout) itemView.findViewById(app.speaker.AppResources.IdRes.checkup_item_wifi_interference);
        titleView = (TextView) itemView.findViewById(app.speaker.AppResources.IdRes.tv_item_title);
        failTipImage = (ImageView) itemView.findViewById(app.speaker.AppResources.IdRes.tv_check_fail_tip_image);
        interferenceTipText = (TextView) itemView.findViewById(app.speaker.AppResources.IdRes.tv_wifi_interference_tip);
        channelLayout = (RelativeLayout) itemView.findViewById(app.speaker.AppResources.IdRes.rl_channel);
        currentChannelLayout = (RelativeLayout) itemView.findViewById(app.speaker.AppResources.IdRes.rl_current_channel);
        channelQualityLayout = (RelativeLayout) itemView.findViewById(app.speaker.AppResources.IdRes.rl_channel_quality);
        bestChannelLayout = (RelativeLayout) itemView.findViewById(app.speaker.AppResources.IdRes.rl_best_channel);
        helpTipText = (TextView) itemView.findViewById(app.speaker.AppResources.IdRes.tv_wifi_interference_help_tip);
        currentChannelText = (TextView) itemView.findViewById(app.speaker.AppResources.IdRes.tv_current_channel);
        channelQualityText = (TextView) itemView.findViewById(app.speaker.AppResources.IdRes.tv_channel_quality);
        bestChannelText = (TextView) itemView.findViewById(app.speaker.AppResources.IdRes.tv_best_channel);

        barChartLayout = (RelativeLayout) itemView.findViewById(app.speaker.AppResources.IdRes.layout_barChart);
        barChart = (BarChart) itemView.findViewById(app.speaker.AppResources.IdRes.barChart);
    }

    /**
     * Chooses the layout by check state: 2 shows the result panel, 0 shows the plain row without a
     * spinner, and any other value shows the spinner. A null item is only logged and leaves the
     * row showing whatever it showed before.
     */
    public void updateView(WiFiCheckItemInterference ralviLiaItem) {
        if(ralviLiaItem == null) {
            log.debug("update and ralviLiaItem is null.");
            return;
        }
        if (2 == ralviLiaItem.getCheckState()) {
            commonView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            interferenceLayout.setVisibility(View.VISIBLE);

            titleView.setText(ralviLiaItem.getName());

            List<ChannelInterface> interfaceArray = ralviLiaItem.getInterfaceArray();
            // A null or empty channel list shows the failure image and its tip and hides the
            // channel rows, help tip and chart. Returning here skips setupChart, so the hidden
            // chart keeps its old data.
            if(interfaceArray == null || interfaceArray.size() == 0) {
                failTipImage.setVisibility(View.VISIBLE);
                interferenceTipText.setText(app.speaker.AppResources.StringRes.gateway_wifi_checkup_need_loaction_permission_please_check_tip);
                channelLayout.setVisibility(View.GONE);
                helpTipText.setVisibility(View.GONE);
                barChartLayout.setVisibility(View.GONE);
                return;
            }

            // Undoes what the empty-list branch hid, since this holder may have shown an empty
            // item on an earlier bind.
            failTipImage.setVisibility(View.GONE);
            interferenceTipText.setText(app.speaker.AppResources.StringRes.gateway_wifi_checkup_wifi_interference_tip);
            channelLayout.setVisibility(View.VISIBLE);
            helpTipText.setVisibility(View.VISIBLE);
            barChartLayout.setVisibility(View.VISIBLE);
            int currentChannel = ralviLiaItem.getCurrentChannel();
            // -1 marks a missing value, so the row is hidden instead of printing -1; quality and
            // best channel follow the same rule.
            if (-1 != currentChannel) {
                currentChannelLayout.setVisibility(View.VISIBLE);
                currentChannelText.setText(currentChannel + "");
            } else {
                currentChannelLayout.setVisibility(View.GONE);
            }
            int channelQuality = ralviLiaItem.getChannelQuality();
            log.debug("channelQuality=" + channelQuality);
            // Quality bands are below 200, 200 to 399, and 400 or more: 150 gives the first, 350
            // the second and 400 the third. createBarData uses the same cut-offs on each bar's
            // interference, so change both together.
            if (-1 != channelQuality) {
                channelQualityLayout.setVisibility(View.VISIBLE);
                if (channelQuality < 200) {
                    channelQualityText.setText(app.speaker.AppResources.StringRes.gateway_wifi_checkup_channel_quality_tip_excellent);
                    channelQualityText.setTextColor(Color.parseColor("#30C07E"));
                    // The first band hides the help tip made visible just above; the other two
                    // bands keep it and attach a link.
                    helpTipText.setVisibility(View.GONE);
                } else if (channelQuality < 400) {
                    channelQualityText.setText(app.speaker.AppResources.StringRes.gateway_wifi_checkup_channel_quality_tip_good);
                    channelQualityText.setTextColor(Color.parseColor("#30C0B1"));
                    String channelQualityHelpTip = AppSession.getInstance().getContext().getResources().getString(app.speaker.AppResources.StringRes.gateway_wifi_checkup_wifi_interference_good_help_tip);
                    helpTipText.setVisibility(View.VISIBLE);
                    SpannableStringBuilder span = new SpannableStringBuilder(channelQualityHelpTip);
                    // Tapping the linked text opens the interference help page in the app's web
                    // view activity.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            String channelInterfenceHelpUrl = AppConfigManager.getInstance().getChannelInterfenceHelpUrl();
                            // TextUtils.isEmpty treats null like an empty string, so an unset
                            // config value falls back to an address built from the request
                            // protocol, host and port.
                            if (TextUtils.isEmpty(channelInterfenceHelpUrl)) {
                                channelInterfenceHelpUrl = ApRequestTypes.protocol + "://" + ApRequestTypes.host + ":" + ApRequestTypes.port + "/dh-apph5/wifiExaHelp/wifiExaHelpFCW.html";
                            }

                            // The address is passed under the key url, and the activity is started
                            // from the holder's context, not the session context used for string
                            // lookup.
                            Router.getInstance()
                                    .builderFor(IndexWebViewActivity.class)
                                    .addParam("url", channelInterfenceHelpUrl)
                                    .start(context);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false); //去掉下划线
                        }
                    };

                    // Only the last five characters of the tip become the link and take the cor1
                    // color, so each translation must end with a five-character link word. A tip
                    // shorter than five characters gives a negative start, and setSpan throws.
                    span.setSpan(clickableSpan, channelQualityHelpTip.length() - 5, channelQualityHelpTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(AppSession.getInstance().getContext().getResources().getColor(app.speaker.AppResources.ColorRes.cor1)), channelQualityHelpTip.length() - 5, channelQualityHelpTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Without LinkMovementMethod the TextView does not route taps to spans, and
                    // onClick never runs.
                    helpTipText.setMovementMethod(LinkMovementMethod.getInstance());
                    helpTipText.setText(span);
                } else {
                    // The bad band repeats the second band's span setup with its own text and
                    // color; the link leads to the same page.
                    channelQualityText.setText(app.speaker.AppResources.StringRes.gateway_wifi_checkup_channel_quality_tip_bad);
                    channelQualityText.setTextColor(Color.parseColor("#FA3232"));
                    String channelQualityHelpTip = AppSession.getInstance().getContext().getResources().getString(app.speaker.AppResources.StringRes.gateway_wifi_checkup_wifi_interference_bad_help_tip);
                    helpTipText.setVisibility(View.VISIBLE);
                    SpannableStringBuilder span = new SpannableStringBuilder(channelQualityHelpTip);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            String channelInterfenceHelpUrl = AppConfigManager.getInstance().getChannelInterfenceHelpUrl();
                            if (TextUtils.isEmpty(channelInterfenceHelpUrl)) {
                                channelInterfenceHelpUrl = ApRequestTypes.protocol + "://" + ApRequestTypes.host + ":" + ApRequestTypes.port + "/dh-apph5/wifiExaHelp/wifiExaHelpFCW.html";
                            }

                            Router.getInstance()
                                    .builderFor(IndexWebViewActivity.class)
                                    .addParam("url", channelInterfenceHelpUrl)
                                    .start(context);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false); //去掉下划线
                        }
                    };

                    span.setSpan(clickableSpan, channelQualityHelpTip.length() - 5, channelQualityHelpTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(AppSession.getInstance().getContext().getResources().getColor(app.speaker.AppResources.ColorRes.cor1)), channelQualityHelpTip.length() - 5, channelQualityHelpTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helpTipText.setMovementMethod(LinkMovementMethod.getInstance());
                    helpTipText.setText(span);
                }
            } else {
                // With no quality value there is nothing to explain, so the help tip is hidden as
                // well.
                channelQualityLayout.setVisibility(View.GONE);
                helpTipText.setVisibility(View.GONE);
            }
            int bestChannel = ralviLiaItem.getBestChannel();
            if (-1 != bestChannel) {
                bestChannelLayout.setVisibility(View.VISIBLE);
                bestChannelText.setText(bestChannel + "");
            } else {
                bestChannelLayout.setVisibility(View.GONE);
            }
            // Must be assigned before createBarData, which reads the field instead of taking the
            // type as a parameter.
            channelType = ralviLiaItem.getChannelType();
            BarData barData = createBarData(interfaceArray);
            // The list size, not channelType, picks the axis range and bar width inside
            // setupChart.
            setupChart(barChart, barData, interfaceArray.size(), ralviLiaItem.getBestChannel(), ralviLiaItem.getWorstChannel(), ralviLiaItem.getCurrentChannel());
        } else {
            // Until results arrive, the row falls back to the shared name-and-spinner layout.
            commonView.setVisibility(View.VISIBLE);
            interferenceLayout.setVisibility(View.GONE);

            nameText.setText(app.speaker.AppResources.StringRes.gateway_wifi_checkup_wifi_interference);
            if (ralviLiaItem.getCheckState()==0) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds one BarDataSet per channel, each with a single entry, so every bar gets its own
     * colors and the data-set index seen by the value formatter equals the list index. The x
     * position is the channel number plus an offset chosen by channelType: 0.5 for 2.4, 2 for
     * 5G-en and 1 otherwise. Channel 6 on 2.4 therefore sits at 6.5, and channel 36 on 5G-en at
     * 38. Interference becomes the float y value.
     */
    private BarData createBarData(List<ChannelInterface> interfaceArray) {
        List<IBarDataSet> sets = new ArrayList<>();
        for (int i = 0; i < interfaceArray.size(); i++) {
            ArrayList<BarEntry> values = new ArrayList<>();
            log.debug("channelType="+channelType);
            log.debug("interfaceArray.get(i).getChannel()="+interfaceArray.get(i).getChannel());
            if("2.4".equals(channelType)) {
                values.add(new BarEntry(interfaceArray.get(i).getChannel()+0.5f, (float) interfaceArray.get(i).getInterference()));
            } else if ("5G-en".equals(channelType)) {
                values.add(new BarEntry(interfaceArray.get(i).getChannel() + 2f, (float) interfaceArray.get(i).getInterference()));
            } else {
                values.add(new BarEntry(interfaceArray.get(i).getChannel() + 1f, (float) interfaceArray.get(i).getInterference()));
            }

            // Every set gets the same label string.
            BarDataSet d = new BarDataSet(values, CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_interference));
            int startColor4 = Color.parseColor("#19AD5F");
            int endColor4 = Color.parseColor("#24C7B6");
            int startColor6 = Color.parseColor("#FE6456");
            int startColor7 = Color.parseColor("#19AD5F");
            int endColor7 = Color.parseColor("#5CDAE8");
            int startColor8 = Color.parseColor("#FFB062");

            List<Integer> gradientColors = new ArrayList<>();

            // Each bar is banded by its interference: below 200, below 400, or 400 and above,
            // matching the quality cut-offs in updateView. The value text color repeats the
            // matching quality text color.
            if (interfaceArray.get(i).getInterference() < 200) {
                int startColor5 = Color.parseColor("#84FD9C");
                int endColor5 = Color.parseColor("#19AD5F");
                int[] gradientColorArr5 = new int[2];
                gradientColorArr5[0] = startColor5;
                gradientColorArr5[1] = endColor5;
                // The second argument is the alpha, out of 255, that the library applies to each
                // color in the array.
                d.setColors(gradientColorArr5, 100);
                for (int j = 0; j < 2; j++) {
                    gradientColors.add(gradientColorArr5[j]);
                }
                d.setValueTextColor(Color.parseColor("#30C07E"));
            } else if (interfaceArray.get(i).getInterference() < 400) {
                int[] gradientColorArr4 = new int[2];
                gradientColorArr4[0] = endColor7;
                gradientColorArr4[1] = endColor4;
                d.setColors(gradientColorArr4, 100);
                for (int j = 0; j < 2; j++) {
                    gradientColors.add(gradientColorArr4[j]);
                }
                d.setValueTextColor(Color.parseColor("#30C0B1"));
            } else {
                int[] gradientColorArr6 = new int[2];
                gradientColorArr6[0] = startColor8;
                gradientColorArr6[1] = startColor6;
                d.setColors(gradientColorArr6, 100);
                for (int j = 0; j < 2; j++) {
                    gradientColors.add(gradientColorArr6[j]);
                }
                d.setValueTextColor(Color.parseColor("#FA3232"));
            }
            // Text size for the label above each bar, where setupChart's formatter writes current,
            // best or worst.
            d.setValueTextSize(12);
            sets.add(d);
        }
        // An empty list would give BarData with no sets, but updateView returns before calling
        // this in that case.
        BarData barData = new BarData(sets);
        return barData;
    }

    /**
     * Reconfigures the whole chart on every bind because the chart view is reused. Best, worst and
     * current channels are captured as fixed values for the value formatter, while channelType is
     * read from the field whenever labels are drawn.
     */
    private void setupChart(BarChart chart, BarData data, int size, int bestChannel, int worstChannel, int currentChannel) {
        chart.setDrawBorders(false);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("You need to provide data for the chart.");
        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(Color.argb(112, 255, 255, 255));
        chart.setPinchZoom(true);
        // Touch, drag and scaling are off, so the chart only displays data.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawBarShadow(false);

        IMarker marker = new ChartMarkerView(chart.getContext(), app.speaker.AppResources.LayoutRes.gateway_custom_marker_view);   //标签

        chart.setMarker(marker);
        chart.setExtraOffsets(0.f, 0.f, 0.f, 0.f);
        chart.setExtraBottomOffset(10f);
        chart.setExtraTopOffset(10f);

        chart.setFitBars(true);

        // Each bind replays both axis animations over 1500 ms.
        chart.animateX(1500);
        chart.animateY(1500);
        // Values are drawn above the bars; the top offset and the left axis headroom leave space
        // for them.
        chart.setDrawValueAboveBar(true);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(0);
        l.setTextSize(16.f);
        l.setTextColor(Color.BLACK);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(5f);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(context.getResources().getColor(app.speaker.AppResources.ColorRes.cor7));
        // Labels are centered between axis positions, which pairs with the fractional bar offsets
        // from createBarData.
        xAxis.setCenterAxisLabels(true);
        xAxis.setAvoidFirstLastClipping(true);
        // Clears any formatter a previous bind installed in the fewer-than-six branch; without
        // this, a recycled holder would keep formatting other axes with that rule.
        xAxis.setValueFormatter(null);

        // The axis layout follows the number of channels. Under 6 it starts at 148 with step 3 and
        // 5 labels, 6 or 7 starts at 36 with step 4 and 7 labels, and 8 or more starts at 1 with
        // step 1 and 13 labels. A list of 5 channels takes the first branch whatever channelType
        // says.
        if (size < 6) {
            xAxis.setAxisMinimum(148f);
            xAxis.setGranularity(3f);//设置多个x坐标轴之间的间隔
            xAxis.setLabelCount(5);//设置x轴显示的坐标轴标签个数
            float[] xLabels = {149, 153, 157, 161, 165};
            // A value equal to the first entry of xLabels prints unchanged; any other value prints
            // its integer part plus one, so 149 prints 149 and 152.0 prints 153.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    log.debug("value="+value);
                    if (xLabels.length > 0) {
                        if (value == xLabels[0]) {
                            return (int)value + "";
                        } else {
                            return ((int)value+1) + "";
                        }
                    } else {
                        return "";
                    }
                }
            });
        } else if (size < 8) {
            xAxis.setAxisMinimum(36f);
            xAxis.setGranularity(4f);
            xAxis.setLabelCount(7);
        } else {
            xAxis.setAxisMinimum(1f);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(13);
        }

        // Only the left axis shows labels: four of them, with 20 percent headroom above the
        // tallest bar.
        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setSpaceTop(20);
        leftAxis.setLabelCount(4);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setZeroLineWidth(5f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(context.getResources().getColor(app.speaker.AppResources.ColorRes.cor7));
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawTopYLabelEntry(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setZeroLineWidth(1f);

        // Bar width and the value formatter act on chart.getData(), so they have to come after
        // setData.
        chart.setData(data);
        ((BarData) chart.getData()).setDrawValues(true);
        // Widths are in x-axis units and use the same size bands as the axis setup above.
        if (size < 6) {
            chart.getData().setBarWidth(1.8f);
        } else if (size < 8) {
            chart.getData().setBarWidth(2f);
        } else {
            chart.getData().setBarWidth(0.5f);
        }
        ((BarData) chart.getData()).setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int channel;
                if ("5G-ch".equals(channelType)) {
                    channel = dataSetIndex * 4 + 149;
                    // Best is tested before worst, so a channel equal to both is labelled best.
                    // When the current channel also matches, the two words are joined on separate
                    // lines.
                    if (channel == bestChannel) {
                        if (currentChannel == bestChannel) {
                            return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_current) + "\n" + CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_best);
                        }
                        return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_best);
                    }
                    if (channel == worstChannel) {
                        if (currentChannel == worstChannel) {
                            return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_current) + "\n" + CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_worst);
                        }
                        return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_worst);
                    }
                    if (channel == currentChannel) {
                        return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_current);
                    }

                } else if ("5G-en".equals(channelType)) {
                    channel = dataSetIndex * 4 + 36;
                    if (channel == bestChannel) {
                        if (currentChannel == bestChannel) {
                            return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_current) + "\n" + CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_best);
                        }
                        return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_best);
                    }
                    if (channel == worstChannel) {
                        if (currentChannel == worstChannel) {
                            return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_current) + "\n" + CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_worst);
                        }
                        return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_worst);
                    }
                    if (channel == currentChannel) {
                        return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_current);
                    }

                } else {
                    // Covers 2.4 and any other type, including null, since equals is called on the
                    // literals.
                    channel = dataSetIndex + 1;
                    if (channel == bestChannel) {
                        if (currentChannel == bestChannel) {
                            return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_current) + "\n" + CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_best);
                        }
                        return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_best);
                    }
                    if (channel == worstChannel) {
                        if (currentChannel == worstChannel) {
                            return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_current) + "\n" + CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_worst);
                        }
                        return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_worst);
                    }
                    if (channel == currentChannel) {
                        return CommonUtil.getString(app.speaker.AppResources.StringRes.gateway_wifi_interference_current);
                    }
                }
                return "";
            }
        });
    }
}
