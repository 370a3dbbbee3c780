/*
 * Shows one rental listing's detail page: a header from FXRentInfoHead placed above a list of
 * related rentals. FXRentInfoPresenter loads the data and reports back through the FXRentInfoView
 * methods, such as setViewData and setAttention. When offline, initView stops early with an empty
 * view, leaving presenter and head null, which is why the lifecycle and callback methods check for
 * null. Tapping a related rental opens another instance of this activity for that listing.
 * clickPhone stores a title and a number so a later permission result can pass them to
 * EasyPermission.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FXRentInfoAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.net.FXRentInfoRespone;
import com.galveto.maitian.presenter.FXRentInfoPresenter;
import com.galveto.maitian.presenter.view.FXRentInfoView;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListViewP;
import com.galveto.maitian.view.rent.FXRentInfoHead;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * @FileName: FXRentInfoActivity
 * @Description: 租房房源详情
 */
public class FXRentInfoActivity extends HFBaseActivity implements View.OnClickListener, MoreMenu.onItemClickListener, FXRentInfoView, AdapterView.OnItemClickListener {

    private MyListViewP house_info_lv_house;
    private TextView house_seek_broker;
    private FXRentInfoPresenter presenter;
    private MoreMenu more;
    private FXRentInfoHead head;
    private FXRentInfoAdapter adapter;
    private String title;
    private String phone;

    @Override
    public void initView() {
        // Registering before the offline check keeps it balanced with the unconditional unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        initNavigationBar(getString(R.string.house_info));
        // This listener is attached before the offline return, so the menu button can be tapped
        // while presenter is still null.
        getRightImg().setOnClickListener(this);
        if (!MyNetUtils.isConnected(context, 5)) {
            setNullView();
            return;
        }
        house_info_lv_house = (MyListViewP) this.findViewById(R.id.house_info_lv_house);
        house_seek_broker = (TextView) this.findViewById(R.id.house_seek_broker);
        house_info_lv_house.setOnItemClickListener(this);
        house_seek_broker.setOnClickListener(this);
        presenter = new FXRentInfoPresenter(this);
        presenter.initData(this);
        presenter.setData(this);
        // The head is built after the presenter because it takes the presenter as an argument.
        head = new FXRentInfoHead(this, house_info_lv_house, presenter);
    }

    @Override
    public void setNullView() {
        setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
    }

    /**
     * Empty view for a listing that is no longer available. It shows the house_unshelve text and
     * hides the menu button.
     */
    private void setNullViewUnshelve(){
        View view = LayoutInflater.from(context).inflate(R.layout.act_data_null, null);
        TextView textView = (TextView) view.findViewById(R.id.item_failute);
        textView.setText(getString(R.string.house_unshelve));
        setNullView(view);
        getRightImg().setVisibility(View.GONE);
    }

    private void notifyAdapter() {
        // The adapter is created when data first arrives; later calls only refresh it.
        if (adapter == null) {
            adapter = new FXRentInfoAdapter(this);
            house_info_lv_house.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_fx_rent_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The head's map follows the activity lifecycle: started on resume, paused on pause,
        // destroyed before super.onDestroy.
        if (head != null) {
            head.startMap();
        }
        setMessageCount();
        if (presenter != null) {
            presenter.setStoreVisible(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (head != null) {
            head.pauseMap();
        }
    }

    @Override
    protected void onDestroy() {
        if (head != null) {
            head.destroyMap();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hf_base_btn_right:
                initMoreMenu();
                break;
            case R.id.house_seek_broker:
                toUMengEvent("RentHouseDetailConsultationClickedCount");
                presenter.showSeekBroker(getFragmentManager());
                break;
            default:
                break;
        }
    }

    private void initMoreMenu() {
        // Guards the offline case described above, where initView returned before creating the
        // presenter.
        if (presenter == null) {
            return;
        }
        if (more == null) {
            more = new MoreMenu(context);
            more.setListener(this);
        }
        presenter.setMoreMenuData(more, getRightImg());
    }

    @Override
    public void onItemClick(int index) {
        // Menu positions 0 to 3 are share, compare, attention and report, each counted with its
        // own event.
        switch (index) {
            case 0:
                toUMengEvent("RentHouseDetailSetupofShareClickedCount");
                presenter.shareHouseInfo(this, title_rl);
                break;
            case 1:
                toUMengEvent("RentHouseDetailSetupofComparisonClickedCount");
                presenter.startContrastSearch(this);
                break;
            case 2:
                toUMengEvent("RentHouseDetailSetupofAttendClickedCount");
                presenter.attentOrReport(this);
                break;
            case 3:
                toUMengEvent("RentHouseDetailSetupofReportClickedCount");
                presenter.setReport(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent(context, FXRentInfoActivity.class);
            // The header view takes list position 0, so the adapter item is position - 1. Any
            // exception, such as from a position with no item, is printed and not thrown.
            intent.putExtra("houseCode", adapter.getItem(position - 1).RentCode);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String totast) {
        super.showToast(totast);
    }

    @Override
    public void showToast(int res) {
        super.showToast(res);
    }

    @Override
    public void setStoreVisible(boolean yesorNO) {
        if (head != null) {
            head.setStoreVisible(yesorNO);
        }
    }

    @Override
    public void setAttention(boolean yesorNO) {
        if (head != null) {
            head.setAttention(yesorNO);
        }
    }

    @Override
    public void setViewData(FXRentInfoRespone.DataBean data) {
        // An empty HouseRentInfo shows the unavailable view, but execution continues and still
        // binds the head and the list.
        if (data.HouseRentInfo == null){
            setNullViewUnshelve();
        }
        head.setViewData(data);
        // Each call adds another header and footer. The footer is added as not selectable (false).
        house_info_lv_house.addHeaderView(head.getView());
        View view = LayoutInflater.from(context).inflate(R.layout.layout_house_detail_bottom, null);
        TextView tvBottomContent = (TextView)view.findViewById(R.id.tv_bottom_content);
        tvBottomContent.setText(getString(R.string.tip_house_bottom));
        house_info_lv_house.addFooterView(view,null,false);
        notifyAdapter();
        // If there is no related-rental list, the adapter stays empty.
        if (data.HouseRentList == null || data.HouseRentList.HouseRents == null) return;
        adapter.setList(data.HouseRentList.HouseRents);
    }

    @Override
    public String getSendGdon() {
        return presenter.getSendGdon();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the presenter only for a logged-in user.
        if (new IsLogin(context).isLogin()) {
            presenter.setActivityResult(this, requestCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread) //隔离页面操作到UI线程
    public void onEventMainThread(String event) {
        // Only the "houseDetMesCount" string event is acted on; every other string is ignored.
        if ("houseDetMesCount".equals(event)) {
            //刷新消息数
            setMessageCount();
        }

    }
    /**
     * Kept only so onRequestPermissionsResult can pass them to EasyPermission once the user
     * answers the permission prompt.
     */
    public void clickPhone(String keshi ,String phone){
        this.title=keshi;
        this.phone=phone;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermission.onRequestPermissionsResult(requestCode,permissions,grantResults,this,title,phone, new int[]{Constants.YM_HOME_FREGMENT_TEL});
    }
}
