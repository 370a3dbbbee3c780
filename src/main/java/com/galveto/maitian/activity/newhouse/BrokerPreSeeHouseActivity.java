/*
 * Shows one project stage's name and address with a list of visit time slots, and submits the
 * chosen slot as an appointment. initView reads the stage id, wires the list and the submit
 * button, and calls getData. getData fills the adapter from the server and remembers the slot that
 * arrived already selected. Tapping a row toggles that row's isSelected flag and clears every
 * other row's flag, so after any tap at most one slot is selected. submit then looks for that slot
 * and sends it together with the remembered previous slot, so the entities' isSelected flags are
 * the state linking these steps.
 */
package com.galveto.maitian.activity.newhouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.newhouse.WsInitAppointmentPage;
import com.galveto.maitian.bean.newhouse.pager.WsInitAppointmentPageBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.SaveAppointmentRequest;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.TimeUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class BrokerPreSeeHouseActivity extends HFBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra key for the stage id; when the extra is missing or empty, initView closes the
     * screen straight away.
     */
    public static final String KEY_STAGE_ID = "stage_Id";
    private String stageId;
    private ListView times;
    private TextView name, address;
    private BrokerPreSeeAdapter adapter;
    private View root;
    /**
     * Stays null when no slot arrives selected, and in that case null is what the save request
     * carries as the previous slot.
     */
    private String oldVisitId;//原始选中的项的id

    @Override
    public int layoutResID() {
        return R.layout.activity_broker_pre_see;
    }

    @Override
    public void initView() {
        initNavigationBar(R.string.newhouse_broker_pre_see);
        stageId = getIntent().getStringExtra(KEY_STAGE_ID);
        if (StringUtils.isEmpty(stageId)) {
            finish();
            // Returning here keeps the views and the network request from being set up on a screen
            // that is already finishing.
            return;
        }
        root = findViewById(R.id.ll_root);
        name = (TextView) findViewById(R.id.tv_name);
        times = (ListView) findViewById(R.id.lv_times);
        address = (TextView) findViewById(R.id.tv_address);
        times.setOnItemClickListener(this);
        // The adapter is created now but is attached to the list only after data arrives, inside
        // getData's success callback.
        adapter = new BrokerPreSeeAdapter(BrokerPreSeeHouseActivity.this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        getData();
    }

    private void getData() {
        APIClient.initEmptyVisitPage(this, stageId, Constants.CITY_VALUE_CURRENT, new TextHttpResponseHandler() {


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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WsInitAppointmentPageBean bean = new ResponseHandler().parseRes(BrokerPreSeeHouseActivity.this, "initEmptyVisitPage", responseString, headers, WsInitAppointmentPageBean.class, false);
                // Only the first content entry is used; with no content, root is not made visible
                // and the list gets no adapter.
                if (bean != null && bean.content != null && bean.content.size() > 0) {
                    root.setVisibility(View.VISIBLE);
                    WsInitAppointmentPage page = bean.content.get(0);
                    name.setText(page.stageName != null ? page.stageName : "");
                    address.setText(page.stageAddress != null ? page.stageAddress : "");
                    if (page.ievVos != null && page.ievVos.size() > 0) {
                        // The first slot the server marks as selected is taken as the previous
                        // choice, so the save request can send both the old and the new slot ids.
                        for (WsInitAppointmentPage.IevVosEntity entity: page.ievVos){
                            if(entity.isSelected){
                                oldVisitId = entity.emptyVisitId;
                                break;
                            }
                        }
                        adapter.setList(page.ievVos);
                        times.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed load closes the screen, since there is nothing to choose from.
                showToast(R.string.load_server_failure);
                finish();
            }
        });
    }


    @Override
    public void onClick(View view) {
        submit();
    }

    private void submit() {
        List<WsInitAppointmentPage.IevVosEntity> datas = adapter.getData();
        // A null list returns silently, without the error toast shown when nothing is selected.
        if(datas == null){
            return;
        }
        WsInitAppointmentPage.IevVosEntity t = null;
        for (WsInitAppointmentPage.IevVosEntity d : datas) {
            if (d.isSelected) {
                t = d;
                break;
            }
        }
        if(t != null){
            // The user id is read from preferences under "uid", with an empty string as the
            // default.
            String uId = new MyPerference(context).getString("uid", "");
            SaveAppointmentRequest request;
            // The request carries the previous slot id, the new slot id, the user id, the stage id
            // and the current city value.
            request = new SaveAppointmentRequest(oldVisitId,t != null ? t.emptyVisitId : null,uId,stageId,Constants.CITY_VALUE_CURRENT);
            APIClient.saveAppointment(this, request, new TextHttpResponseHandler() {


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
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    boolean isSucc = new ResponseHandler().isSuccess(BrokerPreSeeHouseActivity.this, "saveAppointment", responseString, headers);
                    // Only a successful response closes the screen; a failure only shows a toast,
                    // so the selection stays and the user can submit again.
                    if (isSucc){
                        showToast(R.string.newhouse_broker_pre_see_sumit_prompt);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    showToast(R.string.nh_order_failure);
                }
            });
        }else{
            showToast(R.string.newhouse_broker_pre_see_sumit_error_prompt);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getData() != null) {
            for (WsInitAppointmentPage.IevVosEntity bean : adapter.getData()) {
                // Example with three slots, tapping position 1: slot 1 flips, and slots 0 and 2
                // become false. Tapping the selected slot again unselects it, which leaves none
                // selected and makes submit show the error prompt.
                if (adapter.getData().indexOf(bean) == position) {
                    bean.isSelected = !bean.isSelected;
                } else {
                    bean.isSelected = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders each time slot as one checkbox row whose state and colour follow the entity's
     * isSelected flag.
     */
    private class BrokerPreSeeAdapter extends BaseAdapter<WsInitAppointmentPage.IevVosEntity> {

        private View root;
        private CheckBox timeSelect;

        public BrokerPreSeeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new row, so the checked state, colour and text always come
            // from the entity and never from an earlier row.
            root = LayoutInflater.from(mContext).inflate(R.layout.item_broker_pre_see_time, parent, false);
            timeSelect = (CheckBox) root.findViewById(R.id.cb_time_select);
            timeSelect.setChecked(getItem(position).isSelected);
            if (getItem(position).isSelected) {
                timeSelect.setTextColor(getResCoclor(R.color.color_f56140));
            } else {
                timeSelect.setTextColor(getResCoclor(R.color.tv_black));
            }

            // startTime is parsed as a long and formatted as date, weekday and hour, followed by
            // an hour suffix. An empty value leaves the layout's text, and a non-numeric value
            // throws NumberFormatException.
            if(!StringUtils.isEmpty(getItem(position).startTime)){
                timeSelect.setText(TimeUtil.getFormatEssenceTime(Long.parseLong(getItem(position).startTime), "yyyy-MM-dd EEEE HH")+getString(R.string.newhouse_broker_pre_see_hour));
            }

            return root;
        }
    }

}
