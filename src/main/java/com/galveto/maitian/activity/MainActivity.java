package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galveto.maitian.App;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.fragment.FXLookHouseSecAndVillFragment;
import com.galveto.maitian.fragment.FX_ConsultantFragment;
import com.galveto.maitian.fragment.FX_MyFragment;
import com.galveto.maitian.fragment.HomeFragment;
import com.galveto.maitian.fragment.LookHouseFragment;
import com.galveto.maitian.handler.AdvertisingHandler;
import com.netease.nim.recent.RecentMessageFragment;
import com.netease.nim.uikit.business.recent.RecentUnreadCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 主页面：首页、找房、找顾问、消息、我的五个标签；intent 的 "flags" (0-4) 选中标签
 */
public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_look, R.id.main_tab_consultant,
            R.id.main_tab_message, R.id.main_tab_mine};
    // Constants.MAINFLAG of each tab, as its readers take it: 0 home, 2 message, 3 mine
    private static final int[] MAIN_FLAGS = {0, 1, 4, 2, 3};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup mTabs;
    private TextView mUnreadLabel;
    private int currentTab = -1;
    private String cityCode;
    private AdvertisingHandler advertisingHandler;
    // 会话有新消息或已读时刷新消息标签上的未读数（消息标签没打开过也要刷新）
    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            updateUnreadLabel();
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.addDestoryActivity(this, MainActivity.class.getSimpleName());
        mUnreadLabel = (TextView) findViewById(R.id.main_unread_label);
        mTabs = (RadioGroup) findViewById(R.id.main_tabs);
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        cityCode = Constants.CITY_CODE_CURRENT;
        selectTab(getIntent());
        // 首页悬浮广告：启动时取一次，首页切换城市后再取
        advertisingHandler = new AdvertisingHandler(this, findViewById(R.id.main_content));
        advertisingHandler.getHomeBanner();
        EventBus.getDefault().register(this);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(String event) {
        if ("event_advertising".equals(event)) {
            advertisingHandler.getHomeBanner();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadLabel();
    }

    /**
     * 标签页用本页申请权限（如首页热线 SystemUtils.showPhoneDialog 的电话权限），结果交给当前标签，由它交给 EasyPermission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (currentTab >= 0 && fragments[currentTab] != null) {
            fragments[currentTab].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void selectTab(Intent intent) {
        int flags = intent.getIntExtra("flags", 0);
        if (intent.getBooleanExtra("account_removed", false)) {
            // 账号被停用：回到首页并提示
            showToast(R.string.main_account_removed);
            flags = 0;
        } else if (intent.getBooleanExtra("conflict", false)) {
            // 账号在其他设备登录：回到首页并提示
            showToast(R.string.main_conflict);
            flags = 0;
        }
        if (flags < 0 || flags >= TAB_IDS.length) {
            flags = 0;
        }
        if (mTabs.getCheckedRadioButtonId() == TAB_IDS[flags]) {
            showTab(flags);
        } else {
            mTabs.check(TAB_IDS[flags]);
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                // 北京与福州、厦门的找房页不同；福州、厦门的找房页按页面的 arg_entry 打开二手房
                if (Constants.BJ_CODE.equals(cityCode)) {
                    return new LookHouseFragment();
                }
                getIntent().putExtra("arg_entry", 241);
                return new FXLookHouseSecAndVillFragment();
            case 2:
                return new FX_ConsultantFragment();
            case 3:
                // 云信最近会话：未读数变化时刷新标签上的数字
                RecentMessageFragment messageFragment = new RecentMessageFragment();
                messageFragment.setUnreadCallback(new RecentUnreadCallback() {
                    @Override
                    public void onUnreadCount(int count) {
                        updateUnreadLabel();
                    }
                });
                return messageFragment;
            default:
                return new FX_MyFragment();
        }
    }

    private void showTab(int index) {
        if (index == currentTab && fragments[index] != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;
        Constants.MAINFLAG = MAIN_FLAGS[index];
    }

    /**
     * 首页切换城市后调用：找房页按新城市重建
     */
    public void setCity(String code) {
        if (code == null || code.equals(cityCode)) {
            return;
        }
        cityCode = code;
        if (fragments[1] != null) {
            getSupportFragmentManager().beginTransaction().remove(fragments[1]).commitAllowingStateLoss();
            fragments[1] = null;
        }
    }

    /**
     * 消息标签上的未读数
     */
    public void updateUnreadLabel() {
        int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (count > 0) {
            mUnreadLabel.setText(count > 99 ? "99+" : String.valueOf(count));
            mUnreadLabel.setVisibility(View.VISIBLE);
        } else {
            mUnreadLabel.setVisibility(View.INVISIBLE);
        }
    }
}
