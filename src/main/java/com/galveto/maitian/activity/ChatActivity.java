/*
 * Pass-through activity that turns intent extras into a P2PUserInfo, opens the single-chat session
 * through SessionHelper and then finishes itself. Before that it copies the logged-in chat account
 * into NimCache when only the SDK knows it. It gives up with a toast when the peer id or the
 * account is empty. activityInstance points at this instance from startWork until its own
 * stopWork.
 */
package com.galveto.maitian.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.galveto.maitian.base.BaseActivity;
import com.netease.nim.NimCache;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;
import com.netease.nimlib.sdk.NIMClient;

/**
 * 聊天页入口（原环信聊天页的调用方仍从这里进入）：
 * 按 extras 组装对方信息（userId 为对方聊天账号），打开云信单聊页。
 * extras：userId、secretaryName、headerImg、brokersLevel、BorkerID、secretaryType、perId、isPerIdentity
 */
public class ChatActivity extends BaseActivity {

    /**
     * 正在打开聊天的页面，新的聊天打开前先关闭它
     */
    public static ChatActivity activityInstance = null;

    @Override
    protected void startWork(Bundle savedInstanceState) {
        activityInstance = this;
        String userId = getIntent().getStringExtra("userId");
        // 云信已登录而缓存中还没有账号时（如旧的环信登录页登录后），先同步账号
        if (TextUtils.isEmpty(NimCache.getAccount()) && !TextUtils.isEmpty(NIMClient.getCurrentAccount())) {
            NimCache.setAccount(NIMClient.getCurrentAccount());
        }
        // If either value is missing, the toast is shown, the activity finishes and no session is
        // opened.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(NimCache.getAccount())) {
            showToast("聊天服务未登录，请重新登录后再试");
            finish();
            return;
        }
        P2PUserInfo p2PUserInfo = new P2PUserInfo();
        p2PUserInfo.setUserId(userId);
        // The peer id doubles as the chat account, so callers must pass the chat account in
        // userId.
        p2PUserInfo.setAccount(userId);
        p2PUserInfo.setSecretaryName(getIntent().getStringExtra("secretaryName"));
        p2PUserInfo.setHeaderImg(getIntent().getStringExtra("headerImg"));
        p2PUserInfo.setBrokersLevel(getIntent().getStringExtra("brokersLevel"));
        p2PUserInfo.setBorkerID(getIntent().getStringExtra("BorkerID"));
        p2PUserInfo.setSecretaryType(getIntent().getStringExtra("secretaryType"));
        p2PUserInfo.setPerId(getIntent().getStringExtra("perId"));
        // isPerIdentity defaults to 0 when the extra is absent; missing string extras become null.
        p2PUserInfo.setIsPerIdentity(getIntent().getIntExtra("isPerIdentity", 0));
        SessionHelper.startP2PSession(this, p2PUserInfo);
        // Finishing right after starting the session keeps this page off the back stack.
        finish();
    }

    @Override
    protected void stopWork() {
        // Clears the static only if it still points here, so an older instance that stops late
        // does not wipe a newer instance's reference.
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
