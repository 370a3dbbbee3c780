/*
 * Full-screen dialog fragment that loads the brokers for one house and lists them. A caller sets
 * the house with initData and then calls show. The city key and value come from the current-city
 * constants and are saved and restored across recreation. When the activity is created, a loading
 * overlay is added and the broker request starts; a good response fills the adapter, while an
 * empty or failed one shows a message whose button closes this fragment. Tapping a row opens the
 * consultant page, phone taps go to the host activity, and detaching cancels the request.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FXRentInfoActivity;
import com.galveto.maitian.activity.FX_ConsultantInfoActivity;
import com.galveto.maitian.adapter.FXSeekBrokerAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.LoadingView;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FXSeekBrokerResponse;
import com.galveto.maitian.view.whellview.OnClickPhoneListener;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/*房源经纪人*/
public class SeekBrokerDialog extends DialogFragment implements AdapterView.OnItemClickListener, OnClickPhoneListener {

    private ImageView img_cancle;
    private ListView lv_seek_broker;

    private FXSeekBrokerAdapter adapter;
    /**
     * Request parameters, set by initData or restored in onCreate. They must be set before
     * onActivityCreated sends them.
     */
    private String areaKey, areaValue, houseCode;
    /**
     * Handle of the broker request, kept so onDetach can cancel it.
     */
    private RequestHandle requestHandle;
    private LoadingView mLoadingView;
    private String phone;
    private String title;

    /**
     * 设置空view
     */
    private void setNullViewUnshelve() {
        // The builder marks the alert cancelable, but once it is shown its dialog is made
        // non-cancelable, so back presses and outside taps do not close it. Its positive button
        // dismisses this fragment, with state loss allowed.
        AlertDialog dialog = new AlertDialog(getActivity())
                .builder()
                .setMsg(getString(R.string.data_no))
                .setButtonColor(R.color.black)
                .setPositiveButton(getString(R.string.tv_sure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissAllowingStateLoss();
                            }
                        }
                ).setCancelable(true);
        dialog.show();
        dialog.getDialog().setCancelable(false);
    }

    /**
     * 更新数据
     */
    private void notifyAdapter() {
        if (getActivity() == null)
            return;
        // The first call creates the adapter and passes this fragment as the phone-click listener;
        // later calls only refresh it. The caller then hands the list to the adapter.
        if (adapter == null) {
            adapter = new FXSeekBrokerAdapter(getActivity(), houseCode,this);
            lv_seek_broker.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加loadingView布局
     */
    private void addLoadingLayout() {
        mLoadingView = new LoadingView(getActivity());
        // Returning true consumes every touch, so the list underneath cannot be used while the
        // overlay is visible.
        mLoadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mLoadingView.setVisibility(View.GONE);
        // The overlay is added to the dialog above the content. This needs getDialog(), so it runs
        // from onActivityCreated.
        getDialog().addContentView(mLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    /**
     * 显示加载框
     */
    private void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.startAnimation();
    }
    /**
     * 隐藏加载框
     */
    private void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.stopAnimation();
    }

    //设置全屏
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            areaKey = savedInstanceState.getString("areaKey");
            areaValue = savedInstanceState.getString("areaValue");
            houseCode = savedInstanceState.getString("houseCode");
        }
        // Uses no title and a full activity theme in place of a dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("areaKey", areaKey);
        outState.putString("areaValue", areaValue);
        outState.putString("houseCode", houseCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置背景色
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#efffffff")));
        View view = inflater.inflate(R.layout.activity_fx_seek_broker, container, false);
        img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        lv_seek_broker = (ListView) view.findViewById(R.id.lv_seek_broker);

        img_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        lv_seek_broker.setOnItemClickListener(this);

        return view;
    }
    public void initData(String houseCode) {
        areaKey = Constants.CITY_CODE_CURRENT;
        areaValue = Constants.CITY_VALUE_CURRENT;
        this.houseCode = houseCode;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addLoadingLayout();

        // onStart shows the overlay and onFinish hides it, whether the request succeeds or fails.
        requestHandle = APIClient.getBrokers(areaKey, areaValue, houseCode, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();

            }

            @Override
            public void onFinish() {
                hideLoadingView();
                super.onFinish();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                FXSeekBrokerResponse response = new Gson().fromJson(responseString, FXSeekBrokerResponse.class);

                // An unsuccessful flag, or any missing level of the parsed response, is treated as
                // no data.
                if (response == null || !response.isSuccess() || response.data == null || response.data.List == null) {
                    setNullViewUnshelve();
                } else {
                    notifyAdapter();
                    // The adapter stays null when the fragment has lost its activity, and the list
                    // is then dropped.
                    if (adapter != null)
                        adapter.setList(response.data.List);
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
        // Adding only when not already added prevents duplicate instances. commitAllowingStateLoss
        // lets the commit go through even after the host has saved its state.
        if (!isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }
    @Override
    public void onDetach() {
        // Cancels a request that is still running so its callbacks do not reach views after
        // detach. Clearing adapter makes a reattached fragment build a new one.
        if (requestHandle != null && !requestHandle.isCancelled())
            requestHandle.cancel(true);
        adapter = null;
        requestHandle = null;
        super.onDetach();
    }
    //点击item
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The event name depends on the current city; other cities log no event.
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {       // 福州
            BaseActivity.toYMCustomEvent(getActivity(),"FZRentHouseDetailConsultationofBrokerClickedCount");
        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {  //厦门
            BaseActivity.toYMCustomEvent(getActivity(),"XMRentHouseDetailConsultationofBrokerClickedCount");

        }
        Intent intent = new Intent(getActivity(), FX_ConsultantInfoActivity.class);
        intent.putExtra("BorkerID", adapter.getItem(position).BrokerID);
        getActivity().startActivity(intent);
    }

    @Override
    public void clickPhone(final String phone, final String title) {
        // Phone clicks from the adapter are forwarded only when the host is an FXRentInfoActivity
        // and are ignored elsewhere.
        if (getActivity() instanceof FXRentInfoActivity){
          ((FXRentInfoActivity)getActivity()).clickPhone(phone,title);
        }
    }
}
