/*
 * Draws a single-line price chart for one community. setList keeps only entries of type "1" and
 * records the highest sale unit price among them. It then sets an up or down arrow from the first
 * two kept entries, reverses their order and builds the chart. Axis setup reads that maximum and
 * the step size taken from the bean, so it has to run after the filtering. The data pass then
 * fills the month labels, which the marker view shares.
 */
package com.galveto.maitian.viewholder.communityfx;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.communityinfofx.ChartsBean;
import com.galveto.maitian.chart.CYDataLineChart;
import com.galveto.maitian.chart.MyMarkView;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommInfoChartViewHolder extends BaseViewHolder implements View.OnClickListener{

    /**
     * Highest kept sale unit price. It starts at zero, is only ever raised, and sets the ceiling
     * of the left axis.
     */
    private int flagMax =0;
    private int space;
    private String communityName;
    /**
     * This same list object is passed to the marker view in setLineChart, before
     * loadDoubleLineChartData appends the labels to it.
     */
    List<String> month = new ArrayList<>();
    private CYDataLineChart mChart;
    private ImageView chartPriceUpOrDown;
    private TextView chartCommName;
    public CommInfoChartViewHolder(View view,Context context) {
        this.view = view;
        this.context = context;

        chartPriceUpOrDown = (ImageView) getView(R.id.price_up_or_down);
        mChart = (CYDataLineChart) getView(R.id.chart);
        chartCommName = (TextView) getView(R.id.chart_community_name);
    }

    private List<CommInfoResponse.Data.CommunityInfo.ChartsPKDataListHalfYear> chartsData;
    public void setList(Object o) {
        ChartsBean bean = (ChartsBean) o;
        space = bean.getSpace();
        chartCommName.setText(bean.getSecondAveragePrice()+getString(R.string.yuan_ping));
        communityName = bean.getCommunityName();
        chartsData = bean.getChartsData();
        if(!ListUtils.isEmpty(chartsData)){
            // Removing an entry shifts the next one into index i, so i is stepped back to check
            // it. For example, types "1","2","1" with prices 300, 999, 320: index 1 is removed,
            // index 1 then holds 320, and flagMax ends at 320.
            for (int i = 0; i < chartsData.size(); i++) {
                //只保留类型为1的价格数据
                if(!"1".equals(chartsData.get(i).getType())){
                    chartsData.remove(i);
                    i--;
                }else{
                    if(flagMax < chartsData.get(i).getSaleUnitPrice()){
                        flagMax = chartsData.get(i).getSaleUnitPrice();
                    }
                }
            }
            //判断涨跌
            if(chartsData.size() < 2){
                chartPriceUpOrDown.setVisibility(View.GONE);
            }else if(chartsData.get(0).getSaleUnitPrice() > chartsData.get(1).getSaleUnitPrice()){
                chartPriceUpOrDown.setBackgroundResource(R.drawable.up);
            }else if(chartsData.get(0).getSaleUnitPrice() < chartsData.get(1).getSaleUnitPrice()){
                chartPriceUpOrDown.setBackgroundResource(R.drawable.down);
            }else{
                chartPriceUpOrDown.setVisibility(View.GONE);
            }
            if (chartsData != null) {
                // The reversal comes after the comparison. The last incoming entry therefore gets
                // x index 0 and is plotted at the left.
                Collections.reverse(chartsData);
            }
            initChart();
        }
    }

    /**
     * 初始化图表及数据
     */
    private void initChart() {

        setLineChart(mChart);

        loadDoubleLineChartData(mChart, context);

    }


    /**
     * 初始化折线图参数
     *
     * @param mLineChart 折线图
     */
    private void setLineChart(LineChart mLineChart) {
        mLineChart.setDrawGridBackground(false);
        mLineChart.setMarkerView(new MyMarkView(context,R.layout.chart_mark_view,month));
        mLineChart.setDrawBorders(true);
        mLineChart.setBorderColor(Color.GRAY);
        mLineChart.setScaleEnabled(false);
        mLineChart.setPinchZoom(true);
        mLineChart.setDoubleTapToZoomEnabled(true);

        mLineChart.setAutoScaleMinMaxEnabled(false);
        /** X轴部分  */
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setEnabled(true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        /** 图例部分  */
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(true);
        legend.setTextColor(getResCoclor(R.color.black_60));
        legend.setTextSize(14f);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);
        //设置显示类型LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setFormSize(18f);
        legend.setForm(Legend.LegendForm.LINE);
        legend.setXEntrySpace(100f);
        /** 左侧数值部分  */
        YAxis axisLeft = mLineChart.getAxisLeft();
        axisLeft.setTextSize(10);
        axisLeft.setStartAtZero(true);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(true);
        // Integer division lifts the ceiling to the next multiple of space above flagMax. With
        // flagMax 23500 and space 5000, 23500/5000 is 4, so the max is 25000. A flagMax already on
        // a multiple, such as 25000, still gets one more step, giving 30000. space must be
        // non-zero.
        axisLeft.setAxisMaxValue((flagMax / space+1)*space);
        // One label per step plus the zero label, forced to be evenly spaced. In the example
        // above, 4+1+1 gives 6 labels, from 0 to 25000 in steps of 5000.
        axisLeft.setLabelCount(flagMax / space+1+1,true);

        /** YLabel在左侧显示还是右侧显示 */
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        /** 右侧轴属性设置  */
        YAxis axisRight = mLineChart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawLabels(false);
    }

    /**
     * 线形图加载数据
     *  @param mLineChart 线形图
     * @param context    上下文参数
     */
    private void loadDoubleLineChartData(LineChart mLineChart, Context context) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // y轴的数据
        ArrayList<Entry> yVals2 = new ArrayList<>();
        List<String> months=new ArrayList<>();

        for (int i = 0; i < chartsData.size(); i++) {
            // Each kept entry becomes a point whose x index is its position after the reversal.
            // Its month label goes into both the shared list for the marker and the local list
            // used as the chart's x values.
            yVals2.add(new Entry(chartsData.get(i).getSaleUnitPrice(), i));
            month.add(chartsData.get(i).getStatisticMonth()+"月");
            months.add(chartsData.get(i).getStatisticMonth()+"月");
        }

        // The community name labels the only data set, so it is the legend's single entry.
        LineDataSet set2 = new LineDataSet(yVals2, communityName);
        // 一条线条的颜色
        set2.setColor(Color.RED);
        // 选择线  不显示
        set2.setDrawHorizontalHighlightIndicator(false);
        set2.setDrawVerticalHighlightIndicator(false);
        set2.setHighLightColor(Color.RED);
        //折线的宽度
        set2.setLineWidth(2.5f);
        set2.setCircleSize(4.5f);

        //折点不画空心
        set2.setDrawCircleHole(false);
        //折点颜色
        set2.setCircleColor(Color.RED);
        //不显示数值
        set2.setDrawValues(false);
        dataSets.add(set2);
        LineData data = new LineData(months, dataSets);


        mLineChart.setDescriptionPosition(160f,35F);
        mLineChart.setDescription(getString(R.string.yuan_ping));
        mLineChart.setData(data);
        mLineChart.animateY(0);
    }


    @Override
    public void onClick(View view) {
            view.getId();
    }
}
