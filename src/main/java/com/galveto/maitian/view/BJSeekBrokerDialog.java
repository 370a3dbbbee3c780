/*
 * Shows a full-screen list of brokers for one house in a DialogFragment. initData stores the house
 * code, type and info, and onSaveInstanceState and onCreate carry them across recreation.
 * onActivityCreated requests the list with them. The response fills the adapter; on failure, empty
 * data or unparsable JSON, an AlertDialog opens whose button closes this fragment. Tapping a row
 * opens the broker page, phone taps from the adapter go to the hosting activity, and onDetach
 * cancels the request.
 */
package com.galveto.maitian.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.adapter.BJSeekBrokerAdapter;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.BJSeekBrokerResponse;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.view.whellview.OnClickPhoneListener;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/*北京房源经纪人*/
public class BJSeekBrokerDialog extends DialogFragment implements AdapterView.OnItemClickListener, OnClickPhoneListener {

    private ListView lv_seek_broker;
    private BJSeekBrokerAdapter adapter;
    private String houseCode;
    private String houseType;// 1二手房 2租房
    private String houseInfo;// 房源信息（HouseList的JSON数组），发给经纪人时用
    /**
     * Kept so that onDetach can cancel the request if the fragment goes away before the answer
     * arrives.
     */
    private RequestHandle requestHandle;

    /**
     * 须在show之前调用：onActivityCreated用这些值请求经纪人列表。
     */
    public void initData(String houseCode, String houseType, String houseInfo) {
        this.houseCode = houseCode;
        this.houseType = houseType;
        this.houseInfo = houseInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            houseCode = savedInstanceState.getString("houseCode");
            houseType = savedInstanceState.getString("houseType");
            houseInfo = savedInstanceState.getString("houseInfo");
        }
        // A non-dialog theme is used, so the dialog fills the window rather than floating.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("houseCode", houseCode);
        outState.putString("houseType", houseType);
        outState.putString("houseInfo", houseInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#efffffff")));
        View view = inflater.inflate(R.layout.activity_bj_seek_broker, container, false);
        ImageView img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        lv_seek_broker = (ListView) view.findViewById(R.id.lv_seek_broker);
        img_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows state loss so that closing does not throw if the activity has already
                // saved its state.
                dismissAllowingStateLoss();
            }
        });
        lv_seek_broker.setOnItemClickListener(this);
        return view;
    }

    private void setNullViewUnshelve() {
        AlertDialog dialog = new AlertDialog(getActivity()).builder()
                .setMsg(getString(R.string.data_no))
                .setButtonColor(R.color.black)
                .setPositiveButton(getString(R.string.tv_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                }).setCancelable(false);
        dialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestHandle = APIClient.getBJBrokers(houseCode, houseType, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The response can arrive after the fragment has detached. Without an activity,
                // getString and the adapter cannot be used, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                BJSeekBrokerResponse response = null;
                try {
                    // A parse error leaves response null, which is then treated like an empty
                    // list.
                    response = new Gson().fromJson(responseString, BJSeekBrokerResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response == null || !response.isSuccess() || ListUtils.isEmpty(response.getData())) {
                    setNullViewUnshelve();
                } else {
                    // The adapter is made once and reused, so a second response only replaces the
                    // rows.
                    if (adapter == null) {
                        // This fragment is passed as the adapter's phone-click listener.
                        adapter = new BJSeekBrokerAdapter(getActivity(), houseCode, houseInfo, houseType, BJSeekBrokerDialog.this);
                        lv_seek_broker.setAdapter(adapter);
                    }
                    adapter.setList(response.getData());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getActivity() != null) {
                    setNullViewUnshelve();
                }
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips a second add of a fragment that is already added. commitAllowingStateLoss lets
        // showing go ahead even after the activity has saved its state.
        if (!isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDetach() {
        if (requestHandle != null && !requestHandle.isCancelled()) {
            // Cancelling stops the callback from reaching a fragment with no activity. Both fields
            // are cleared so that the handle and the adapter are not kept.
            requestHandle.cancel(true);
        }
        requestHandle = null;
        adapter = null;
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No rows exist before the first successful response, so taps before then are ignored.
        if (adapter == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ConsultantInfoActivity.class);
        intent.putExtra("BorkerID", adapter.getItem(position).getBrokerID());
        getActivity().startActivity(intent);
    }

    /**
     * Forwards phone taps from the adapter to the host activity; when the activity does not
     * implement OnClickPhoneListener, the tap does nothing.
     */
    @Override
    public void clickPhone(String phone, String title) {
        // 详情页自己实现了OnClickPhoneListener
        if (getActivity() instanceof OnClickPhoneListener) {
            ((OnClickPhoneListener) getActivity()).clickPhone(phone, title);
        }
    }
}
