/*
 * Runs a form for booking a viewing of one new-house project: the project name and id come from
 * the launching intent, the city comes from Constants, and the district list is loaded from the
 * server into a dropdown. The date and time-of-day are picked in an overlay panel whose picker
 * callbacks keep timeMillis, dateYMD and dateAPM current; confirming copies them into the date
 * field. commitData validates the fields, builds a ReservationSeeStageRequest from the text
 * fields, the district at areaSelectPos and the picked time, and posts it. initView must run
 * setView before setData and getInitData, because both of those use the bound views.
 */
package com.galveto.maitian.activity.newhouse;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AbstractSpinerAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.newhouse.CityBaseInfo;
import com.galveto.maitian.bean.newhouse.pager.CityBaseInfoBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.newhouse.ReservationSeeStageRequest;
import com.galveto.maitian.util.DateUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.FX_SpinerPopWindow;
import com.galveto.maitian.dialog.MMTipDialog;
import com.galveto.maitian.view.whellview.PickTimeView;
import com.galveto.maitian.view.whellview.PickValueView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as the listener for clicks, both wheel pickers and the district dropdown, so the onClick,
 * onSelected and onItemClick overrides below receive every UI event on this screen.
 */
public class OrderLookHouseActivity extends HFBaseActivity implements View.OnClickListener,
        PickTimeView.onSelectedChangeListener, PickValueView.onSelectedChangeListener,
        AbstractSpinerAdapter.IOnItemSelectListener {

    private TextView cityNameTv;
    private EditText nameTv;
    private TextView stageNameTv;
    private LinearLayout whereLl;
    private TextView whereTv;
    private EditText phoneEt;
    private TextView dateValueTv;
    private Button commitBt;
    private LinearLayout orderDateLl;

    // 弹出日期选择框
    private RelativeLayout pickDateRl;
    private TextView dateCancelTv;
    private TextView dateConfromTv;
    private PickTimeView pickTimeView;
    private PickValueView pickValueView;

    /**
     * Pattern passed to DateUtil for the visible date text: the year-month-day part followed by
     * the full weekday name (EEEE).
     */
    private final String DATE_FORMAT = "yyyy-MM-dd EEEE";
    /**
     * Number of rows the district dropdown shows at once before it scrolls.
     */
    private final int MAX_VISIBLE_COUNT = 6;

    /**
     * Set in showTipDialog before the Runnable is posted, and read inside that Runnable when the
     * dialog is built.
     */
    private String tip = "";
    private boolean isDateViewShow = false;
    private String dateAPM = "";
    private String dateYMD = "";
    /**
     * Picked date in epoch milliseconds; it starts at the screen's creation time and is sent as
     * seenDate.
     */
    private long timeMillis = 0L;

    private FX_SpinerPopWindow spinerPopWindow;// 区域下拉框
    /**
     * -1 means no district has been chosen yet; this value is passed to the dropdown as the
     * highlighted row.
     */
    private int areaSelectPos = -1;

    /**
     * Fixed when the screen opens and used as the earliest date that may be confirmed.
     */
    private Date currentDate; // 初始时的当前日期

    private String stageName = "";// 意向楼盘名称
    private String stageId = "";// 楼盘ID

    /**
     * 区域数据
     */
    private List<CityBaseInfo.DistrictListBean> areaList = new ArrayList<CityBaseInfo.DistrictListBean>();

    /**
     * 区域提示数据
     */
    private List<String> areaNameList = new ArrayList<String>();

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.nh_order_look_house));

        // Both extras are required; if either is missing the activity finishes before any view is
        // bound, so no later step runs.
        stageName = getIntent().getStringExtra("intentionStage");
        stageId = getIntent().getStringExtra("stageId");
        if (TextUtils.isEmpty(stageName) || TextUtils.isEmpty(stageId)) {
            finish();
            return;
    }

        // 初始化布局
    setView();

        // 设置数据
    setData();

        // 地区数据
        getInitData();
    }

    /**
     * 初始化布局
     */
    private void setView() {
        cityNameTv = (TextView) findViewById(R.id.tv_city);
        nameTv = (EditText) findViewById(R.id.et_name);
        stageNameTv = (TextView) findViewById(R.id.tv_stage);
        whereLl = (LinearLayout) findViewById(R.id.ll_where);
        whereTv = (TextView) findViewById(R.id.tv_where);
        phoneEt = (EditText) findViewById(R.id.et_phone);
        dateValueTv = (TextView) findViewById(R.id.tv_date_value);
        pickDateRl = (RelativeLayout) findViewById(R.id.rl_pick_date);
        dateCancelTv = (TextView) findViewById(R.id.tv_date_cancel);
        dateConfromTv = (TextView) findViewById(R.id.tv_date_confrom);
        pickTimeView = (PickTimeView) findViewById(R.id.pick_time_view);
        pickValueView = (PickValueView) findViewById(R.id.pick_value_view);
        commitBt = (Button) findViewById(R.id.bt_commit);
        orderDateLl = (LinearLayout) findViewById(R.id.ll_order_date);

        // The date row and the date text both open the picker; a tap on the panel's backdrop
        // (pickDateRl) closes it.
        dateValueTv.setOnClickListener(this);
        whereTv.setOnClickListener(this);
        whereLl.setOnClickListener(this);
        pickDateRl.setOnClickListener(this);
        dateCancelTv.setOnClickListener(this);
        dateConfromTv.setOnClickListener(this);
        pickTimeView.setOnSelectedChangeListener(this);
        pickValueView.setOnSelectedChangeListener(this);
        commitBt.setOnClickListener(this);
        orderDateLl.setOnClickListener(this);

        spinerPopWindow = new FX_SpinerPopWindow(this);
        spinerPopWindow.setItemListener(this);
    }

    /**
     * 设置数据
     */
    private void setData() {
        // 获取当前日期
        currentDate = new Date();
        // Seeding timeMillis with the creation time lets a confirm without touching the picker
        // pass the check in onClick, because the two values are equal.
        timeMillis = currentDate.getTime();
        // 初始化时间
        String[] valueData = getResources().getStringArray(R.array.customer_time);
        // The first entry of customer_time is the default time-of-day, so that array must not be
        // empty.
        dateAPM = valueData[0];
        pickValueView.setValueData(valueData, valueData[0]);
        // 初始化日期
        pickTimeView.setTimeMillis(currentDate.getTime());

        // Gives dateYMD a value from the start; dateValueTv itself stays blank until the user
        // confirms in the panel.
        dateYMD = DateUtil.getFormatTime(currentDate.getTime(), DATE_FORMAT);

        // 意向楼盘
        stageNameTv.setText(stageName);
        // 城市
        cityNameTv.setText(Constants.CITY_NAME_CURRENT);
    }

    /**
     * 显示日期
     */
    private void showDateView() {
        pickDateRl.setVisibility(View.VISIBLE);
        isDateViewShow = true;
    }

    /**
     * 隐藏日期
     */
    private void hideDateView() {
        pickDateRl.setVisibility(View.GONE);
        isDateViewShow = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_date:
            case R.id.tv_date_value:
                showDateView();
                break;
            case R.id.tv_date_cancel:
                hideDateView();
                break;
            case R.id.tv_date_confrom:
                // A date earlier than the moment the screen opened shows a toast and returns, so
                // the panel stays open for another pick.
                if (timeMillis < currentDate.getTime()) {
                    Toast.makeText(context, getString(R.string.nh_select_time_again_tip), Toast.LENGTH_SHORT).show();
                    return;
            }
                // Only here does the date field get text, and commitData treats an empty date
                // field as an unfinished form.
                dateValueTv.setText(dateYMD + " " + dateAPM);
                hideDateView();
                break;
            case R.id.ll_where:// 下拉框
            case R.id.tv_where:
                // Until getInitData has filled the list (or if that request failed), taps on the
                // district row do nothing.
                if (ListUtils.isEmpty(areaNameList)) {
                    return;
            }
                spinerPopWindow.refreshData(areaNameList, areaSelectPos);
                spinerPopWindow.setVisibleCount(MAX_VISIBLE_COUNT);
                spinerPopWindow.show(whereLl);
                break;
            case R.id.rl_pick_date:
                hideDateView();
                break;
            case R.id.bt_commit:// 提交数据
                commitData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelected(PickTimeView pickTimeView, long timeMillis) {
        // Both the raw value and its formatted text are updated together, so the confirm check and
        // the displayed text always describe the same pick.
        this.timeMillis = timeMillis;
        dateYMD = DateUtil.getFormatTime(timeMillis, DATE_FORMAT);
    }

    @Override
    public void onSelected(PickValueView pickValueView, Object value, Object currentIndex, Object extra) {
        // Values come from the customer_time array, so they are Strings; getTimeSection later maps
        // this label to a code.
        dateAPM = (String) value;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open date panel and only leaves the screen when the panel is
        // hidden.
        if (isDateViewShow) {
            hideDateView();
        } else {
            super.onBackPressed();
    }
    }

    @Override
    public void onItemClick(int pos) {
        // The position is stored before it is checked; commitData checks the range again before it
        // indexes areaList with it.
        areaSelectPos = pos;
        if (ListUtils.isEmpty(areaList)) {
            return;
    }
        if (pos >= areaList.size()) {
            return;
    }
        if (areaList.get(pos) == null) {
            return;
    }
        // Because null entries were removed in getInitData, a dropdown position points at the same
        // district in areaList and areaNameList.
        whereTv.setText(areaList.get(pos).showTxt);
    }

    /**
     * 判断输入框是否有值
     */
    private boolean isEmpty(TextView textView) {
        // A null view, or text that is blank after trimming (for example "   "), counts as empty.
        if (textView == null) {
            return true;
    }
        String text = textView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return true;
    }
        return false;
    }

    /**
     * Maps the picked label to the server code: morning is "1", afternoon "2", all day "3" and
     * evening "4"; any other value, including null, falls back to "3".
     */
    private String getTimeSection(String time) {

        if (getString(R.string.nh_text_morning).equals(time)) {
            return "1";
    } else if (getString(R.string.nh_text_afternoon).equals(time)) {
            return "2";
    } else if (getString(R.string.nh_text_all_day).equals(time)) {
            return "3";
    } else if (getString(R.string.nh_text_evening).equals(time)) {
            return "4";
    }
        return "3";
    }

    /**
     * 显示提示框
     */
    private void showTipDialog(final boolean success) {
        if (success) {
            tip = getString(R.string.nh_order_success_tip);
        } else {
            tip = getString(R.string.nh_order_unfinished_tip);
    }
        // Posting to the UI thread means the dialog is built on that thread, whichever thread
        // calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MMTipDialog tipDialog = new MMTipDialog(OrderLookHouseActivity.this);
                tipDialog.setTipTitle(tip);
                tipDialog.setTitleGravity(Gravity.CENTER_HORIZONTAL);
                tipDialog.setSingleText(getString(R.string.ok));
                tipDialog.setOnSingleClickListener(new MMTipDialog.SingleClickListener() {
                    @Override
                    public void singleClick() {
                        // Only a successful booking closes the screen; on the unfinished tip the
                        // form stays open for the user to fill in.
                        if (success) {
                            finish();
                    }
                    }
                }).show();
            }
        });
    }

    /**
     * 地区数据
     */
    private void getInitData() {
        // The loading view is shown for as long as this request runs; the response fills the
        // district lists.
        APIClient.reservationSeeInit(this, Constants.CITY_VALUE_CURRENT, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
    }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
    }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                CityBaseInfoBean bean = new ResponseHandler().parseRes(OrderLookHouseActivity.this, "reservationSeeInit",
                        content, headers, CityBaseInfoBean.class, false);
                // Only the first element of content is used, and a missing or empty districtList
                // leaves the current lists unchanged.
                if (bean != null && bean.content != null && bean.content.size() > 0 && bean.content.get(0) != null) {
                    if (ListUtils.isEmpty(bean.content.get(0).districtList)) {
                        return;
    }

                    // Clearing first keeps a repeated response from duplicating entries. Entries
                    // that are null or lack showTxt are removed from areaList, so the two lists
                    // stay index-aligned: [A, null, C] gives areaList [A, C] and names ["A", "C"],
                    // and dropdown position 1 selects C.
                    areaList.clear();
                    areaNameList.clear();
                    areaList.addAll(bean.content.get(0).districtList);
                    if (!ListUtils.isEmpty(areaList)) {
                        for (Iterator<CityBaseInfo.DistrictListBean> it = areaList.iterator(); it.hasNext(); ) {
                            CityBaseInfo.DistrictListBean districtb = it.next();
                            if (districtb != null && districtb.showTxt != null) {
                                areaNameList.add(districtb.showTxt);
                            } else {
                                it.remove();
                        }
                    }
                }
            }
            }

            // A failed request leaves both lists empty, so the district dropdown never opens.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
    }
        });
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // 1.如果有内容为空,提示
        if (isEmpty(nameTv) || isEmpty(phoneEt) || isEmpty(whereTv) || isEmpty(dateValueTv)) {
            // The district text is filled only by onItemClick and the date text only by a confirm,
            // so skipping either step also leads here.
            showTipDialog(false);
            return;
    }

        // These guards keep areaSelectPos inside areaList before it is used; in each of these
        // cases the method returns without any message.
        if (ListUtils.isEmpty(areaList)) {
            return;
    }
        if (areaSelectPos >= areaList.size()) {
            return;
    }
        if (areaList.get(areaSelectPos) == null) {
            return;
    }

        ReservationSeeStageRequest request = new ReservationSeeStageRequest();
        request.cityCode = Constants.CITY_VALUE_CURRENT;
        request.stageId = stageId;
        request.stageName = stageName;
        request.customerName = StringUtils.getTextContent(nameTv);
        request.customerPhone = StringUtils.getTextContent(phoneEt);
        // The region name and code both come from the chosen district entry, so they always
        // describe the same district.
        request.regionName = areaList.get(areaSelectPos).showTxt;
        request.regionCode = areaList.get(areaSelectPos).value;
        // The date goes out as an epoch-milliseconds string, and the time-of-day goes out as the
        // code from getTimeSection, for example "afternoon" becomes "2".
        request.seenDate = String.valueOf(timeMillis);
        request.datePeriod = getTimeSection(dateAPM);

        APIClient.reservationSeeStage(OrderLookHouseActivity.this, request, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
    }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
    }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                ResponseHandler responseHandler = new ResponseHandler();
                // On success the dialog closes the screen when the user taps OK. When the check
                // fails, the failure toast is shown only if the body does not contain "CE";
                // otherwise this handler shows nothing.
                if (responseHandler.isSuccess(OrderLookHouseActivity.this, "reservationSeeStage", content, headers)) {
                    showTipDialog(true);
                } else {
                    if (!content.contains("CE")) {
                        showToast(R.string.nh_order_failure);
                }
            }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                // Transport or HTTP failures always show the failure toast, and the form is left
                // as it was so the user can retry.
                showToast(R.string.nh_order_failure);
    }
        });
    }

    @Override
    public int layoutResID() {
        return R.layout.act_order_look_house;
    }
}
