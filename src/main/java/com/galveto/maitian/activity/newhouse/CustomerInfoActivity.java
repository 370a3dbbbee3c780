/*
 * Shows the details of one reported customer, passed in as a serializable extra under
 * "reportInfo"; without it the screen closes at once. setData fills each field, using the absent
 * string for empty values, and maps status codes "1" to "6" to a status image. Only status "6"
 * reveals the re-report section. Tapping the phone number opens a phone dialog. The re-report
 * button copies the customer into a ReportInfoBean and opens CustomerReportActivity with it.
 * Permission results are forwarded to EasyPermission together with the same phone number.
 */
package com.galveto.maitian.activity.newhouse;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.newhouse.ReportInfoBean;
import com.galveto.maitian.http.net.ReportCustomerListResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;

public class CustomerInfoActivity extends HFBaseActivity implements View.OnClickListener {

    /**
     * Set once in initView and read by every later method; it is never null once the views are set
     * up.
     */
    private ReportCustomerListResponse mInfoBean;

    private TextView mNameTv, mPhoneNumberTv, mGenderTv, mBuildingNameTv, mPriceTv, mHouseTypeTv, mVisitTimeTv, mNoPassReasonTv;

    private Button mReReportBtn;

    private LinearLayout mReReportLayout, invalid_layout;

    private ImageView mCustomerStatusIv;

    @Override
    public int layoutResID() {
        return R.layout.activity_customer_info;
    }

    @Override
    public void initView() {
        initNavigationBar(R.string.customer_info);
        if (getIntent().hasExtra("reportInfo")) {
            mInfoBean = (ReportCustomerListResponse) getIntent().getExtras().getSerializable("reportInfo");
        }
        if (mInfoBean == null) {
            finish();
            return;
        }
        mNameTv = (TextView) findViewById(R.id.name);
        mPhoneNumberTv = (TextView) findViewById(R.id.phonenumber);
        mGenderTv = (TextView) findViewById(R.id.gender);
        mBuildingNameTv = (TextView) findViewById(R.id.buliding_name);
        mPriceTv = (TextView) findViewById(R.id.price);
        mHouseTypeTv = (TextView) findViewById(R.id.house_type);
        mVisitTimeTv = (TextView) findViewById(R.id.visite_time);
        invalid_layout = (LinearLayout) findViewById(R.id.invalid_layout);
        mNoPassReasonTv = (TextView) findViewById(R.id.no_pass_reason);
        mReReportBtn = (Button) findViewById(R.id.re_report);
        mReReportLayout = (LinearLayout) findViewById(R.id.re_report_layout);
        mCustomerStatusIv = (ImageView) findViewById(R.id.customerStatus);

        setView();
        setData();
    }

    private void setData() {
        mNameTv.setText(StringUtils.isEmpty(mInfoBean.customerName) ? getString(R.string.absent) : mInfoBean.customerName);
        mPhoneNumberTv.setText(StringUtils.isEmpty(mInfoBean.customerPhone) ? getString(R.string.absent) : mInfoBean.customerPhone);
        mGenderTv.setText(StringUtils.isEmpty(mInfoBean.customerSex) ? getString(R.string.absent) : mInfoBean.customerSex);
        mBuildingNameTv.setText(StringUtils.isEmpty(mInfoBean.intentionStageName) ? getString(R.string.absent) : mInfoBean.intentionStageName);
        // Unlike the other fields, the total price has no absent fallback and goes straight into
        // the resource format string.
        mPriceTv.setText(String.format(getResources().getString(R.string.customer_info_house_price), mInfoBean.intentionTotalPrice));
        mHouseTypeTv.setText(StringUtils.isEmpty(mInfoBean.intentionLayoutNames) ? getString(R.string.absent) : mInfoBean.intentionLayoutNames);
        mVisitTimeTv.setText(StringUtils.isEmpty(mInfoBean.visitTime) ? getString(R.string.absent) : mInfoBean.visitTime);
        // With no invalid reason the whole reason row is hidden; otherwise only its text is set
        // and the row stays as laid out.
        if (TextUtils.isEmpty(mInfoBean.invalidReason)) {
            invalid_layout.setVisibility(View.GONE);
        } else {
            mNoPassReasonTv.setText(mInfoBean.invalidReason);
        }
        // The re-report section starts hidden so that only status "6" below can show it.
        mReReportLayout.setVisibility(View.GONE);
        // A status outside "1" to "6" leaves the image as laid out. A null status throws
        // NullPointerException, because a switch on a String dereferences it.
        switch (mInfoBean.customerStatus) {
            case "1":
                mCustomerStatusIv.setImageResource(R.drawable.customer_manager_state_reporting_big);
                break;
            case "2":
                mCustomerStatusIv.setImageResource(R.drawable.customer_manager_state_reported_big);
                break;
            case "3":
                mCustomerStatusIv.setImageResource(R.drawable.customer_manager_state_has_see_big);
                break;
            case "4":
                mCustomerStatusIv.setImageResource(R.drawable.customer_manager_state_type_a_big);
                break;
            case "5":
                mCustomerStatusIv.setImageResource(R.drawable.customer_manager_state_deal_big);
                break;
            case "6":
                mCustomerStatusIv.setImageResource(R.drawable.customer_manager_state_invilide_big);
                mReReportLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setView() {
        mPhoneNumberTv.setOnClickListener(this);
        mReReportBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phonenumber:
                phoneTask();
                break;
            case R.id.re_report:
                ReportInfoBean bean = new ReportInfoBean();
                bean.customerName = mInfoBean.customerName;
                // The sex text is mapped to a number: "男" (male) gives 1, and any other value,
                // including an empty one, gives 2.
                bean.customerGender = "男".equals(mInfoBean.customerSex) ? 1 : 2;
                bean.customerPhone = mInfoBean.customerPhone;
                bean.intentionStageId = mInfoBean.intentionStageId;
                bean.intentionStageName = mInfoBean.intentionStageName;
                bean.intentionPrice = mInfoBean.intentionTotalPrice;
                // The layout ids are a comma-separated string split into an array, so "3,7"
                // becomes {"3", "7"}; a null string leaves the field unset.
                if (mInfoBean.intentionLayoutIds != null)
                    bean.intentionLayoutIds = mInfoBean.intentionLayoutIds.split(",");
                Intent intent = new Intent(this, CustomerReportActivity.class);
                // The simple class name is sent as open_type alongside the prefilled bean.
                intent.putExtra("open_type", CustomerInfoActivity.class.getSimpleName());
                intent.putExtra("ReportInfoBean", bean);
                startActivity(intent);
                break;
        }
    }

    private void phoneTask() {
        toCallPhone();
    }

    private void toCallPhone() {
        if (mInfoBean != null)
            SystemUtils.showPhoneDialog(context, mInfoBean.customerPhone, mInfoBean.customerPhone);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed on together with the customer's phone number, and only when the
        // customer data is present.
        if (mInfoBean != null)
            EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, context, mInfoBean.customerPhone);
    }
}
