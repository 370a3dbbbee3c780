/*
 * Watches batches of incoming messages and flags trade messages for the current user. A trade
 * message is one sent by "mtapp-jiaoyi" whose extension exttype is "jiaoyi". For each one, it
 * reads the saved uid, sets the boolean "jyRed"+uid in MyPerference to true and broadcasts action
 * "com.jiaoyi.red.dot".
 */
package com.netease.nim.observer;

import android.content.Context;
import android.content.Intent;

import com.galveto.maitian.util.MyPerference;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class ReceiveMessageObserve implements Observer<List<IMMessage>>{
    private Context context;

    public ReceiveMessageObserve(Context context) {
        this.context = context;
    }

    @Override
    public void onEvent(List<IMMessage> imMessages) {
        //收到交易消息时标记红点并通知刷新
        for (IMMessage message : imMessages) {
            boolean isJyMessage = message!=null&&
                    "mtapp-jiaoyi".equals(message.getFromAccount())&&
                    message.getRemoteExtension()!=null&&
                    message.getRemoteExtension().get("exttype")!=null&&
                    "jiaoyi".equals(
                            message.getRemoteExtension().get("exttype").toString());
            if (isJyMessage){
                String uid = new MyPerference(context).getString("uid", "");
                // With no saved uid, nothing is stored or sent. A batch holding several trade
                // messages repeats the write and the broadcast once per message.
                if (uid!=null&&uid.length()>0){
                    new MyPerference(context).saveBoolean("jyRed"+uid,true);
                    Intent broadcast = new Intent().setAction("com.jiaoyi.red.dot");
                    context.sendBroadcast(broadcast);
                }
            }
        }
    }
}
