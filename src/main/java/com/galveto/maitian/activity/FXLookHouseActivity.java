/*
 * Hosts the second-hand/villa, rent and new-house listing fragments in one container and shows
 * only one at a time. Each switch builds a transaction that hides every known fragment, then shows
 * the chosen one or adds it if it does not exist yet. The index field records which tab is showing
 * (0, 3 or 4), and search, permission results and activity results are routed by it. Tapping
 * search reads two saved selection records from the DAO, and a SelectEvent with value 11 writes
 * them back and refreshes the tabs. EventBus is registered in initView and unregistered in
 * onDestroy.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.newhouse.NewHouseSeekActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.fragment.FXLookHouseRentFragment;
import com.galveto.maitian.fragment.FXLookHouseSecAndVillFragment;
import com.galveto.maitian.fragment.FXLookNewHouseFragment;
import com.galveto.maitian.view.FXTopTabButton;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * @FileName: FXLookHouseActivity
 * @Description: 看房页面，切换二手房、租房、新房
 */

public class FXLookHouseActivity extends HFBaseActivity{

    private FragmentManager manager;
    private FXLookHouseSecAndVillFragment secAndVillFragment;
    private FXLookNewHouseFragment newHouseFragment;
    private FXLookHouseRentFragment rentFragment;
    /**
     * Current tab code: 0 for the sale tab, 3 for rent and 4 for new house. It is passed as
     * HOUSE_TYPE to the search screen, and onRequestPermissionsResult and onActivityResult switch
     * on it, so the codes must stay consistent across all three.
     */
    private int index;
    private FXTopTabButton topTabButton;
    private ImageView back;
    private ImageView  imgSearch;
    private SelectConfirmFXDao confirmDao;
    /**
     * Filled from DAO records 0 and 1 when search is tapped, and consumed and cleared by
     * onEventMainThread.
     */
    SelectConfirmFXModel fz_model ;
    SelectConfirmFXModel xm_model ;

    private TextView navTitle;
    /**
     * 0 selects FLAG_ENTRY_SND and any other value selects FLAG_ENTRY_MAP when the sale or rent
     * tab is clicked.
     */
    private int isShowMap = 0;

    /**
     * Values written under ARG_ENTRY into this activity's own intent on a tab change.
     */
    public static final int FLAG_ENTRY_SND = 0x00000F1;
    public static final int FLAG_ENTRY_VILL = 0x00000F2;
    public static final int FLAG_ENTRY_MAP = 0x00000F3;
    public static final String ARG_ENTRY = "arg_entry";
    //来源页面
    public static final String ARG_FROM = "from";
    /**
     * Values expected under ARG_FROM. They pick the starting fragment in initView.
     */
    public static final int FLAG_FROM_SALE = 0x00000F5;//售房
    public static final int FLAG_FROM_RENT = 0x00000F6;//租房

    /**
     * Only the next sale or rent tab click reads this value. The fragment already showing is not
     * affected.
     */
    public void setIsMap(int isMap){
        isShowMap = isMap;
    }

    @Override
    public void initView() {
        confirmDao = new SelectConfirmFXDao(context);
        title_rl.setVisibility(View.GONE);
        topTabButton = findViewById(R.id.contact_title);
        back = findViewById(R.id.back);
        imgSearch = findViewById(R.id.img_search);
        navTitle = findViewById(R.id.tv_title);
        manager = getSupportFragmentManager();
        // After recreation the fragment manager re-attaches the fragments it already had. Binding
        // them back to the fields here stops a second instance being added to ll_content.
        for (Fragment f : manager.getFragments()) {
            if (f instanceof FXLookHouseSecAndVillFragment) {
                secAndVillFragment = (FXLookHouseSecAndVillFragment) f;
            } else if (f instanceof FXLookHouseRentFragment) {
                rentFragment = (FXLookHouseRentFragment) f;
            } else if (f instanceof FXLookNewHouseFragment) {
                newHouseFragment = (FXLookNewHouseFragment) f;
            }
        }
        String keyFlag = getIntent().getStringExtra("keyFlag");
        int from = getIntent().getIntExtra(ARG_FROM,-1);
        if (!TextUtils.isEmpty(keyFlag)) {
            topTabButton.setTabCenterView();
        }

        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        // If ARG_FROM is missing (-1) or holds any other value, no case matches, the transaction
        // is never committed and nothing shows until a tab is clicked.
        switch (from){
            case FLAG_FROM_SALE:
                topTabButton.setBack(0);
                index=0;
                if (secAndVillFragment == null) {
                    secAndVillFragment = new FXLookHouseSecAndVillFragment();
                    transaction.add(R.id.ll_content, secAndVillFragment);
                } else{
                    transaction.show(secAndVillFragment);
                }
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved, at the cost of the change possibly not surviving a restore.
                transaction.commitAllowingStateLoss();
                break;
            case FLAG_FROM_RENT:
                topTabButton.setBack(1);
                // The rent tab is stored as 3, not 1, to match the codes the search screen and the
                // result-forwarding switches expect.
                index = 3;
                if (rentFragment == null){
                    rentFragment = new FXLookHouseRentFragment();
                    transaction.add(R.id.ll_content,rentFragment);
                }else {
                    transaction.show(rentFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
        }
        topTabButton.setClickListener(new FXTopTabButton.OnTextClickListener() {
            @Override
            public void click(int i) {
                FragmentTransaction transaction = manager.beginTransaction();
                hideFragment(transaction);
                // The tab position i (0, 1 or 2) maps to index 0, 3 or 4.
                switch (i){
                    case 0:
                        index=0;
                        // Only the sale tab clears the DAO's stored selections.
                        confirmDao.deletetDao();
                        if (isShowMap == 0){
                            // The entry flag is put into this activity's intent, so anything that
                            // reads getIntent later sees the latest choice.
                            getIntent().putExtra(ARG_ENTRY,FLAG_ENTRY_SND);
                        }else {
                            getIntent().putExtra(ARG_ENTRY,FLAG_ENTRY_MAP);
                        }
                        if (secAndVillFragment == null) {
                            secAndVillFragment = new FXLookHouseSecAndVillFragment();
                            transaction.add(R.id.ll_content, secAndVillFragment);
                        } else{
                            transaction.show(secAndVillFragment);
                            // A fragment that already exists is shown and reset with initAll. A
                            // newly added fragment is not reset.
                            secAndVillFragment.initAll();
                        }
                        transaction.commitAllowingStateLoss();
                        break;
                    case 1:
                        index = 3;
                        if (isShowMap == 0){
                            getIntent().putExtra(ARG_ENTRY,FLAG_ENTRY_SND);
                        }else {
                            getIntent().putExtra(ARG_ENTRY,FLAG_ENTRY_MAP);
                        }
                        if (rentFragment == null){
                            rentFragment = new FXLookHouseRentFragment();
                            transaction.add(R.id.ll_content,rentFragment);
                        }else {
                            transaction.show(rentFragment);
                            rentFragment.initAll();
                        }
                        transaction.commitAllowingStateLoss();
                        break;
                    case 2:
                        // The new-house tab writes no ARG_ENTRY, so the value from the last sale
                        // or rent click stays in the intent.
                        index = 4;
                        if (newHouseFragment == null){
                            newHouseFragment = new FXLookNewHouseFragment();
                            transaction.add(R.id.ll_content,newHouseFragment);
                        }else {
                            transaction.show(newHouseFragment);
                            newHouseFragment.initAll();
                        }
                        transaction.commitAllowingStateLoss();
                        break;
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUMengEvent("SearchForRentHouseCount");
                // Both records are read before leaving for search, so onEventMainThread can insert
                // them again if a value-11 SelectEvent arrives.
                fz_model = confirmDao.getConfirmDaoById(0);
                xm_model = confirmDao.getConfirmDaoById(1);
                // For tabs 0 and 3 the index is sent as HOUSE_TYPE. The new-house tab opens a
                // different search screen with a fixed "index" of 3.
                if (index!=4) {
                    startActivity(new Intent(context, FxHouseSeekActivity.class).putExtra("HOUSE_TYPE", index));
                }else {
                    Intent intent = new Intent(context, NewHouseSeekActivity.class);
                    intent.putExtra("index", 3);
                    startActivity(intent);
                }
            }
        });
        EventBus.getDefault().register(this);
        // 是否展示租房大类入口的城市判断
        if (Constants.CITY_SHOW_RENT_HOUSE_CURRENT){
            navTitle.setVisibility(View.GONE);
            topTabButton.setVisibility(View.VISIBLE);
        }else {
            navTitle.setVisibility(View.VISIBLE);
            topTabButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_fx_lookhouse;
    }
    private  void setFragment(Fragment fragment){
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.ll_content, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides only the fragments that have been created, so it can be called before any of them
     * exist.
     */
    private void hideFragment(FragmentTransaction transaction){
        if (secAndVillFragment != null){
            transaction.hide(secAndVillFragment);
        }
        if (rentFragment != null){
            transaction.hide(rentFragment);
        }
        if (newHouseFragment != null){
            transaction.hide(newHouseFragment);
        }

    }


    @Override
    public void toUMengEvent(String event) {
        // Prefixes the event name with FZ or XM depending on the current city code. Any other city
        // logs nothing.
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)){
            BaseActivity.toYMCustomEvent(context,"FZ" + event);
        }else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)){
            BaseActivity.toYMCustomEvent(context,"XM" + event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread) //隔离页面操作到UI线程
    public void onEventMainThread(SelectEvent event) {
        // Only select value 11 is handled. Each saved model is inserted once and then nulled, so a
        // repeated event does not insert it again.
        if (event.getSelect() == 11){
            if (fz_model!=null ){
                new SelectConfirmFXDao(context).insertDao(fz_model,0);
                fz_model = null;
            }
            if (xm_model!= null){
                new SelectConfirmFXDao(context).insertDao(xm_model,1);
                xm_model = null;
            }
            if (secAndVillFragment != null){
                secAndVillFragment.setTabsValue(0);
            }
            if (rentFragment !=null){
                rentFragment.setTabsValue();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result only to the fragment for the current index. The new-house tab (4)
        // receives nothing.
        switch (index){
            case 0:
                if (secAndVillFragment!=null){
                    secAndVillFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            case 3:
                if (rentFragment!=null){
                    rentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routed the same way as the permission results: index 0 goes to the sale fragment, 3 to
        // the rent fragment, and anything else is dropped.
        switch (index){
            case 0:
                if (secAndVillFragment!=null){
                    secAndVillFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 3:
                if (rentFragment!=null){
                    rentFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }
}
