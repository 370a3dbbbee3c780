/*
 * A dialog fragment listing advisers for one house; tapping an entry opens that adviser's profile.
 * initData supplies the activity, list, house code, house info and city code before show(). After
 * recreation, onCreate reads them back from the saved state. onResume either fills the adapter
 * with the list or shows a prepared no-data alert. Taps with an adviser id switch the app's
 * current city when needed, then start a profile screen chosen by city code.
 */
package com.galveto.maitian.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_ConsultantInfoActivity;
import com.galveto.maitian.adapter.NhSeekBrokerAdapter;
import com.galveto.maitian.bean.newhouse.StageAdviserBean;
import com.galveto.maitian.handler.BaseVrHandler;
import com.galveto.maitian.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class NhSeekBrokerDialog extends DialogFragment implements AdapterView.OnItemClickListener {
    private Activity activity;
    private ImageView img_cancle;
    private ListView lv_seek_broker;
    private NhSeekBrokerAdapter adapter;
    private String houseCode;
    private String houseInfo;
    private List<StageAdviserBean> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation. The activity is taken from getActivity() because it is not
        // saved in the bundle, and cityCode is read back already mapped.
        if (savedInstanceState != null) {
            activity = getActivity();
            list = (List<StageAdviserBean>) savedInstanceState.getSerializable("list");
            houseCode = savedInstanceState.getString("houseCode");
            houseInfo = savedInstanceState.getString("houseInfo");
            cityCode = savedInstanceState.getString("cityCode");
        }
        //设置样式
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList so the value stored is serializable whatever List type initData
        // received.
        outState.putSerializable("list", list == null ? null : new ArrayList<>(list));
        outState.putString("houseCode", houseCode);
        outState.putString("houseInfo", houseInfo);
        outState.putString("cityCode", cityCode);
    }

    @Override
    public void onDetach() {
        // Dropping the adapter makes notifyAdapter build a fresh one, bound to the current
        // activity, after a reattach.
        adapter=null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Translucent white window background, with alpha 0xef out of 0xff.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#efffffff")));
        View view = inflater.inflate(R.layout.activity_bj_seek_broker, container, false);
        img_cancle =  view.findViewById(R.id.img_cancle);
        lv_seek_broker = (ListView) view.findViewById(R.id.lv_seek_broker);
        img_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        lv_seek_broker.setOnItemClickListener(this);
        // initDialog uses activity, so initData or state restoration must have set it before the
        // view is created.
        initDialog();

        return view;
    }

    private AlertDialog alertDialog;
    /**
     * Shows the prepared no-data alert; does nothing if initDialog has not run yet.
     */
    private void setNullViewUnshelve() {
        if (alertDialog!=null){
            alertDialog.show();
        }
    }
    /**
     * Builds the alert without showing it. It cannot be cancelled, so only its positive button
     * closes it, and that button also dismisses this fragment.
     */
    private void initDialog() {
        alertDialog = new AlertDialog(activity).builder().setMsg(getString(R.string.data_no)).setButtonColor(R.color.black)
                .setPositiveButton(getString(R.string.tv_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                }).setCancelable(false);
    }
    /**
     * 创建或刷新适配器
     */
    private void notifyAdapter() {
        // Created lazily with the house code and info only; onResume hands over the list with
        // setList right after.
        if (adapter == null) {
            adapter = new NhSeekBrokerAdapter(activity,houseCode,houseInfo);
            lv_seek_broker.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }


    public void initData(Activity mActivity, List<StageAdviserBean> list, String houseCode,String houseInfo,String cityCode) {
        activity = mActivity;
        this.list=list;
        this.houseCode=houseCode;
        this.houseInfo=houseInfo;
        // The raw code is mapped through BaseVrHandler.getCityCode once here, which is why the
        // restored value is used as is.
        this.cityCode=BaseVrHandler.getCityCode(cityCode);
    }
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Skips the transaction when the fragment is already added, so repeated show() calls do
        // not add it twice.
        if (!isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            //防止在onSaveInstanceState时崩溃
            ft.commitAllowingStateLoss();
        }
    }
    private String cityCode;
    @Override
    public void onResume() {
        super.onResume();
                // A non-empty list creates or refreshes the adapter and then passes the list. A
                // null or empty list shows the no-data alert instead.
                if (!ListUtils.isEmpty(list)) {
                    notifyAdapter();
                    if(adapter!=null){
                        adapter.setList(list);
                    }
                } else {
                    setNullViewUnshelve();
                }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap is ignored unless the adapter exists and the row's item has a non-empty oldUserId.
        if(adapter!=null&&adapter.getItem(position)!=null&&!TextUtils.isEmpty(adapter.getItem(position).oldUserId)){
            // Moves the app-wide current city to this dialog's city before the profile screen
            // opens.
            if (!Constants.CITY_CODE_CURRENT.equals(cityCode)) {
                Constants.changeCityByAreaKey(cityCode);
            }
            // The FZ and XM codes open FX_ConsultantInfoActivity with area key, area value and
            // broker id extras. Any other code opens ConsultantInfoActivity with the broker id
            // only.
            if (Constants.FZ_CODE.equals(cityCode)){
                Intent in = new Intent(activity, FX_ConsultantInfoActivity.class);
                in.putExtra("AreaKey", Constants.FZ_CODE);
                in.putExtra("AreaValue", Constants.FZ_CODE_VALUE);
                in.putExtra("BorkerID", adapter.getItem(position).oldUserId);
                startActivity(in);
            }else if(Constants.XM_CODE.equals(cityCode)){
                Intent in = new Intent(activity, FX_ConsultantInfoActivity.class);
                in.putExtra("AreaKey", Constants.XM_CODE);
                in.putExtra("AreaValue", Constants.XM_CODE_VALUE);
                in.putExtra("BorkerID", adapter.getItem(position).oldUserId);
                startActivity(in);
            }else{
                Intent intent = new Intent(activity, ConsultantInfoActivity.class);
                intent.putExtra("BorkerID", adapter.getItem(position).oldUserId);
                activity.startActivity(intent);
            }
        }
    }
}
