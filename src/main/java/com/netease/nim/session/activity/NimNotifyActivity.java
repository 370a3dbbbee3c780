/*
 * Acts as the landing screen for a message notification: it shows the welcome layout full-screen,
 * then routes the user and closes itself. onIntent checks the cached NIM account first. If it is
 * non-empty and the intent carries the notify-content extra, parseNotifyIntent routes the
 * messages. A single message either raises the app's existing task or opens a P2P chat built from
 * the message's remote extension. Other cases fall back to starting WelcomeActivity, depending on
 * SysInfoUtil.stackResumed.
 */
package com.netease.nim.session.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.WelcomeActivity;
import com.netease.nim.NimCache;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;
import com.netease.nim.uikit.common.activity.NIMUI;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.SysInfoUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class NimNotifyActivity extends NIMUI {

    private static final String TAG = "WelcomeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar while the welcome layout is shown during routing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);

        // Routing runs straight from onCreate, so this screen exists only to redirect; each branch
        // opens another screen, finishes, or both.
        onIntent();
    }

    private void onIntent() {
        LogUtil.i(TAG, "onIntent...");
        // A non-empty account from NimCache gates notification parsing; with none, the only
        // possible outcome is a fresh start through WelcomeActivity.
        if (!TextUtils.isEmpty(NimCache.getAccount())) {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                parseNotifyIntent(intent);
                return;
            }
            // With an account but no notification payload, a null intent just closes this screen,
            // while any other intent opens WelcomeActivity and leaves this activity running.
            if (intent == null) {
                finish();
            } else {
                Log.d("AAAAAAAAAAAAAAA", "通知");
                Intent in = new Intent(this, WelcomeActivity.class);
                startActivity(in);
            }
        } else {
            // WelcomeActivity is started only when stackResumed reports false; this screen
            // finishes either way.
            if (!SysInfoUtil.stackResumed(this)) {
                Log.d("AAAAAAAAAAAAAAA", "通知");
                Intent in = new Intent(NimNotifyActivity.this, WelcomeActivity.class);
                startActivity(in);
            }
            finish();
        }
    }

    private void parseNotifyIntent(final Intent intent) {
        @SuppressWarnings("unchecked")
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");

        // Only a list with exactly one message is routed to a specific target; null, empty or
        // multi-message lists fall through to the WelcomeActivity check below.
        if (messages != null && messages.size() == 1) {
            IMMessage message = messages.get(0);
            // Messages from the session id mtapp-jiaoyi open no chat; the app's existing task is
            // raised instead.
            if ("mtapp-jiaoyi".equals(message.getSessionId())) {
                startAppToFront();
            } else {
                // Each extension value is cast to String, so these entries must hold strings or be
                // absent; without an extension no chat opens, though this screen still finishes.
                if (message.getRemoteExtension() != null) {
                    P2PUserInfo p2PUserInfo = new P2PUserInfo();
                    p2PUserInfo.setBorkerID((String) message.getRemoteExtension().get("memberId"));
                    p2PUserInfo.setUserId(message.getFromAccount());
                    p2PUserInfo.setAccount(message.getFromAccount());
                    p2PUserInfo.setSecretaryName((String) message.getRemoteExtension().get("nickName"));
                    p2PUserInfo.setHeaderImg((String) message.getRemoteExtension().get("headImageUrl"));
                    p2PUserInfo.setBrokersLevel((String) message.getRemoteExtension().get("brokersLevel"));
                    p2PUserInfo.setSecretaryType((String) message.getRemoteExtension().get("userType"));
                    SessionHelper.startP2PSession(this, p2PUserInfo);
                }
            }
            finish();
            return;
        }

        if (!SysInfoUtil.stackResumed(this)) {
            Log.d("AAAAAAAAAAAAAAA", "通知");
            Intent in = new Intent(NimNotifyActivity.this, WelcomeActivity.class);
            startActivity(in);
        }
        finish();
    }

    /**
     * Scans up to 100 tasks from getRunningTasks and moves the first whose top activity belongs to
     * this package to the front; if none matches, nothing happens.
     */
    private void startAppToFront() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(100);
        if (!taskInfos.isEmpty()) {
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
                if (taskInfo.topActivity.getPackageName().equals(getPackageName())) {
                    // bring this app's task to the foreground
                    activityManager.moveTaskToFront(taskInfo.id, 0);
                    break;
                }
            }
        }
    }
}
