/*
 * Hosts the home page's function grid: it finds the grid view, fills it with a HomeFunctionAdapter
 * and turns each tap into a call on the owning HomeFragment. A tap goes from the grid's item
 * listener to onClick, which looks up the tapped position in the adapter's strRid list and passes
 * that string to HomeFragment.onGridItemClicked. When the city changes, setCityType asks the
 * adapter to rebuild its list and hands it back to the grid so the tiles are redrawn. The class
 * also holds three position-to-screen dispatchers that log an event and start an activity or show
 * a broker-only toast, plus a staggered slide-in animation builder.
 */
package com.galveto.maitian.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_B_BJ_RentHouseEntrustActivity;
import com.galveto.maitian.activity.FX_B_SellHouseEntrustActivity;
import com.galveto.maitian.activity.FX_HouseLoanActivity;
import com.galveto.maitian.activity.FX_LookHouseSchoolActivity;
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.activity.FX_MeToEntrustChooseActivity;
import com.galveto.maitian.activity.FxStoreActivity;
import com.galveto.maitian.activity.LookHouseActivity;
import com.galveto.maitian.activity.StoreActivity;
import com.galveto.maitian.activity.newhouse.NewHouseActivity;
import com.galveto.maitian.adapter.HomeFunctionAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.fragment.HomeFragment;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyGridView;

public class HomeGridViewHolder extends BaseViewHolder {

    /**
     * The grid whose item taps are routed through onClick; it is set once in initView.
     */
    private MyGridView home_function_gv;
    /**
     * Receiver of grid taps; it stays null when the two-argument constructor is used, and onClick
     * then does nothing.
     */
    private HomeFragment mHomeFragment ;
    /**
     * Supplies both the tiles and the strRid list that onClick reads, so the two stay matched by
     * index.
     */
    private HomeFunctionAdapter homeFunctionAdapter ;

    /**
     * The fields are set before initView because initView finds the grid through getView and
     * builds the adapter with context. No fragment is kept, so taps on this holder's grid have no
     * effect.
     */
    public HomeGridViewHolder(View view,Context context) {
        this.view = view;
        this.context = context;
        initView();
    }

    /**
     * Same setup as the other constructor, but it also keeps the fragment that onClick reports
     * taps to.
     */
    public HomeGridViewHolder(View view,Context context,HomeFragment mHomeFragment) {
        this.view = view;
        this.context = context;
        this.mHomeFragment = mHomeFragment ;
        initView();
    }
    //切换城市加载tab导航内容
    public void setCityType(){
        // setList runs first so the adapter's tiles and strRid change together for the new city.
        // Setting the adapter again makes the grid redraw with the new data.
        homeFunctionAdapter.setList();
        if(home_function_gv!=null){
            home_function_gv.setAdapter(homeFunctionAdapter);
        }
    }
    /**
     * Builds a layout animation in which each child fades from transparent to opaque while sliding
     * in from one full width to its right. Both parts last 250 ms.
     */
    private LayoutAnimationController getAnimationController() {
        long duration=250;
        // Passing true makes the alpha and translate parts share one interpolator, so they stay in
        // step.
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        set.addAnimation(animation);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(duration);
        set.addAnimation(animation);
        // The 0.2 delay is a fraction of the 250 ms duration, so each child starts 50 ms after the
        // one before it. With ORDER_NORMAL, the child at index 3 starts at 150 ms.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * Runs from both constructors after view and context are set. The listener is added before the
     * adapter, and the same adapter instance is kept in homeFunctionAdapter for later lookups and
     * for setCityType.
     */
    private void initView() {
        home_function_gv = (MyGridView) getView(R.id.home_function_gv);
        home_function_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only the position is forwarded; the clicked view and row id are not used.
                onClick(position);
            }

        });
        homeFunctionAdapter = new HomeFunctionAdapter(context);
        home_function_gv.setAdapter(homeFunctionAdapter);
    }
    /**
     * Maps a grid position to an id string and hands it to the fragment. Nothing happens when the
     * position is negative, when strRid is empty or too short, or when there is no fragment. For
     * example, with eight entries, position 7 passes strRid.get(7), while position 8 is dropped.
     */
    private void onClick(int position){
        if(position<0){
            return;
        }
        // The size check keeps get from going out of bounds when the adapter shows more tiles than
        // it has ids.
        if(!ListUtils.isEmpty(homeFunctionAdapter.strRid)&&homeFunctionAdapter.strRid.size()>position){
            String rid = homeFunctionAdapter.strRid.get(position);
            if(mHomeFragment!=null){
                mHomeFragment.onGridItemClicked(rid);
            }
        }
    }
    /**
     * Dispatcher for an eight-tile layout. Each case logs a fixed Constants event, then opens its
     * screen. Positions outside 0 to 7 match no case and do nothing.
     */
    private void judgeActionBJ(int position){
        switch (position) {
            case 0:
                //二手房
                BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfSecondHouseCount);
                // The tiles at 0, 2 and 4 all open LookHouseActivity and differ only by arg_entry
                // (241, 242 and 243). That extra value is what separates those entry points.
                context.startActivity(new Intent(context, LookHouseActivity.class).putExtra("arg_entry", 241));
                break;
            case 1:
                //新房
                context.startActivity(new Intent(context, NewHouseActivity.class));
                break;
            case 2:
                //租房
                BaseActivity.toYMCustomEvent(context,Constants.kMainPageOfRentHouseCount);
                context.startActivity(new Intent(context, LookHouseActivity.class).putExtra("arg_entry", 242));
                break;
            case 3:
                //委托卖房申请页面
                BaseActivity.toYMCustomEvent(context,Constants.kMainPageOfSaleDelegateHouseCount);
                // If no user type is stored, the default is "user", so only a stored "broker"
                // value blocks the entrust screen. The event is logged before this check, so
                // broker taps are still counted.
                String type2 = new MyPerference(context).getString("user", "user");
                if ("broker".equals(type2)) {
                    //该功能不开放经纪人端用户
                    Toast.makeText(context, context.getString(R.string.cons_look_entrust), Toast.LENGTH_LONG).show();
                } else {
                    context.startActivity(new Intent(context, FX_B_SellHouseEntrustActivity.class));
                }
                break;
            case 4:
                //地图找房
                BaseActivity.toYMCustomEvent(context,Constants.kMainPageOfMapSearchHouseCount);
                context.startActivity(new Intent(context,LookHouseActivity.class).putExtra("arg_entry", 243));
                break;
            case 5:
                //房贷计算器
                BaseActivity.toYMCustomEvent(context,Constants.kMainPageOfHouseLendCount);
                Intent maintenanceIntent = new Intent(context, FX_HouseLoanActivity.class);
                context.startActivity(maintenanceIntent);
                break;
            case 6:
                //门店
                BaseActivity.toYMCustomEvent(context,Constants.kMainPageOfShopsCount);
                context.startActivity(new Intent(context, StoreActivity.class));
                break;
            case 7:
                //委托出租申请页面
                BaseActivity.toYMCustomEvent(context,Constants.kMainPageOfRentDelegateHouseCount);
                // Same broker check as position 3. Here it guards the rent entrust screen, and the
                // event is again logged before the check.
                String type1 = new MyPerference(context).getString("user", "user");
                if ("broker".equals(type1)) {
                    //该功能不开放经纪人端用户
                    Toast.makeText(context, context.getString(R.string.cons_look_entrust), Toast.LENGTH_LONG).show();
                } else {
                    context.startActivity(new Intent(context, FX_B_BJ_RentHouseEntrustActivity.class));
                }
                break;
        }
    }
    /**
     * Seven-tile dispatcher. Its analytics event name depends on Constants.CITY_CODE_CURRENT. When
     * the code matches neither FZ_CODE nor XM_CODE, no event is logged, but the screen still
     * opens.
     */
    private void judgeActionNoSchool(int position){
        switch (position) {
            case 0:
                //二手房
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageOfSecondHouseCount");
                }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageOfSecondHouseCount");
                }
                // Positions 0, 1 and 4 share FX_LookHouseSecAndVillActivity and differ only by
                // arg_entry. In this layout, 242 belongs to the villa tile, not the rent tile as
                // in judgeActionBJ.
                context.startActivity(new Intent(context, FX_LookHouseSecAndVillActivity.class).putExtra("arg_entry", 241));
                break;
            case 1:
                //别墅
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageVillaCount");
                }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageVillaCount");
                }
                context.startActivity(new Intent(context, FX_LookHouseSecAndVillActivity.class).putExtra("arg_entry", 242));
                break;
            case 2:
                //新房
                context.startActivity(new Intent(context, NewHouseActivity.class));
                break;
            case 3:
                //发布委托
                String type = new MyPerference(context).getString("user", "user");
                if ("broker".equals(type)) {
                    //该功能不开放经纪人端用户
                    Toast.makeText(context, context.getString(R.string.cons_look_entrust), Toast.LENGTH_LONG).show();
                } else {
                    if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                        BaseActivity.toYMCustomEvent(context, "FZMainPageEntrustCount");
                    }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                        BaseActivity.toYMCustomEvent(context, "XMMainPageEntrustCount");
                    }
                    context.startActivity(new Intent(context, FX_MeToEntrustChooseActivity.class));
                }
                break;
            case 4:
                //地图找房
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageOfMapSearchHouseCount");
                }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageOfMapSearchHouseCount");
                }
                context.startActivity(new Intent(context,FX_LookHouseSecAndVillActivity.class).putExtra("arg_entry", 243));
                break;
            case 5:
                //门店
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageOfShopsCount");
                }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageOfShopsCount");
                }
                context.startActivity(new Intent(context, FxStoreActivity.class));
                break;
            case 6:
                //房贷计算器
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageOfHouseLendCount");
                }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageOfHouseLendCount");
                }
                // Sends no extras, so the loan screen opens the same way from every city branch.
                Intent maintenanceIntent = new Intent(context, FX_HouseLoanActivity.class);
                context.startActivity(maintenanceIntent);
                break;
        }
    }
    /**
     * Eight-tile dispatcher built like judgeActionNoSchool, with a school-district tile inserted
     * at position 1. That pushes villa, new house, entrust, map, store and loan each one position
     * later. Any change to the tile order in the adapter has to keep these case numbers in line
     * with it.
     */
    private void judgeAction(int position){
        switch (position) {
            case 0:
                //二手房
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageOfSecondHouseCount");
                }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageOfSecondHouseCount");
                }
                context.startActivity(new Intent(context, FX_LookHouseSecAndVillActivity.class).putExtra("arg_entry", 241));
                break;
            case 1:
                //学区房
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageSchoolDistrictHousingCount");
                }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageSchoolDistrictHousingCount");
                }
                // The school-district screen takes no arg_entry, unlike the other house-search
                // tiles in this method.
                context.startActivity(new Intent(context,FX_LookHouseSchoolActivity.class));
                break;
            case 2:
                //别墅
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageVillaCount");
                }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageVillaCount");
                }
                context.startActivity(new Intent(context, FX_LookHouseSecAndVillActivity.class).putExtra("arg_entry", 242));
                break;
            case 3:
                //新房
                context.startActivity(new Intent(context, NewHouseActivity.class));
                break;
            case 4:
                //发布委托
                String type = new MyPerference(context).getString("user", "user");
                if ("broker".equals(type)) {
                    //该功能不开放经纪人端用户
                    Toast.makeText(context, context.getString(R.string.cons_look_entrust), Toast.LENGTH_LONG).show();
                } else {
                    if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                        BaseActivity.toYMCustomEvent(context, "FZMainPageEntrustCount");
                    }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                        BaseActivity.toYMCustomEvent(context, "XMMainPageEntrustCount");
                    }
                    context.startActivity(new Intent(context, FX_MeToEntrustChooseActivity.class));
                }
                break;
            case 5:
                //地图找房
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageOfMapSearchHouseCount");
                }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageOfMapSearchHouseCount");
                }
                // Uses arg_entry 243, the same value as the map tile in the other two dispatchers,
                // even though its position here is 5.
                context.startActivity(new Intent(context,FX_LookHouseSecAndVillActivity.class).putExtra("arg_entry", 243));
                break;
            case 6:
                //门店
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageOfShopsCount");
                }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageOfShopsCount");
                }
                context.startActivity(new Intent(context, FxStoreActivity.class));
                break;
            case 7:
                //房贷计算器
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageOfHouseLendCount");
                }else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageOfHouseLendCount");
                }
                Intent maintenanceIntent = new Intent(context, FX_HouseLoanActivity.class);
                context.startActivity(maintenanceIntent);
                break;
        }
    }
}
