/*
 * Shows the account's other logged-in clients, one row each, with a button that asks the auth
 * service to kick that client off. The caller hands the clients over through startActivity, which
 * keeps a copy of the list in a static field before launching. onCreate reads that field to build
 * the rows, and a successful kick removes the client from the same list and its row from the
 * layout. The screen closes itself when the list is empty at creation or after the last kick
 * succeeds.
 */
package com.netease.nim.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.common.activity.NIMUI;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 多端登录管理：列出同一账号正在登录的其他端，可将其退出
 */
public class NimMultiportActivity extends NIMUI {

    /**
     * 在线端带有连接对象，不能经 Intent 序列化，启动前放在这里
     */
    private static List<OnlineClient> onlineClients;

    private LinearLayout clientsLayout;

    public static void startActivity(Context context, List<OnlineClient> clients) {
        // A null list is treated as empty, so onCreate finishes at once. Kicks remove entries from
        // this copy, not from the caller's list. Because the field is static, a later launch
        // replaces the list that earlier screens' callbacks also use.
        onlineClients = clients == null ? new ArrayList<OnlineClient>() : new ArrayList<>(clients);
        Intent intent = new Intent(context, NimMultiportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = ScreenUtil.dip2px(16);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("多端登录管理");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        clientsLayout = new LinearLayout(this);
        clientsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(clientsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // The field is also null when the activity is recreated in a fresh process where
        // startActivity never ran. The screen then closes instead of showing an empty list.
        if (onlineClients == null || onlineClients.isEmpty()) {
            finish();
            return;
        }
        for (OnlineClient client : onlineClients) {
            addClientItem(client);
        }
    }

    private void addClientItem(final OnlineClient client) {
        final LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(this);
        name.setText(getClientName(client.getClientType()));
        item.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button logout = new Button(this);
        logout.setText("退出");
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kickOtherOut(client, item);
            }
        });
        item.addView(logout);
        clientsLayout.addView(item);
    }

    /**
     * Windows and MAC share one desktop label, and any unmatched type gets the generic label.
     */
    private String getClientName(int clientType) {
        switch (clientType) {
            case ClientType.Windows:
            case ClientType.MAC:
                return "电脑版";
            case ClientType.iOS:
                return "iOS版";
            case ClientType.Android:
                return "Android版";
            case ClientType.Web:
                return "网页版";
            default:
                return "其他设备";
        }
    }

    private void kickOtherOut(final OnlineClient client, final View item) {
        NIMClient.getService(AuthService.class).kickOtherClient(client).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The list and the layout are kept in step, and the screen finishes when the last
                // client is gone. Example: with two clients, the first success removes one row and
                // the second closes the screen.
                onlineClients.remove(client);
                clientsLayout.removeView(item);
                if (onlineClients.isEmpty()) {
                    finish();
                }
            }

            // On failure the row stays, so the button can be tapped again; the toast shows the
            // SDK's error code.
            @Override
            public void onFailed(int code) {
                Toast.makeText(NimMultiportActivity.this, "退出失败（" + code + "）", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(NimMultiportActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
