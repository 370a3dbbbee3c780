/*
 * Network helpers for the trade screens. getSignSize checks the network and shows loading when
 * given a BaseActivity. It then asks the server for the user's trades by phone and opens either
 * the trade list (no trades) or the progress screen for the first one. On that path it also closes
 * the login screen if that was the caller and clears a per-user red-dot flag. updateMsgState sends
 * a read update for one message to an endpoint chosen by company id; the reply is only logged.
 */
package com.galveto.maitian.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.SignSizeBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.SignSizeRequest;
import com.galveto.maitian.http.net.UpdateMsgStateRequest;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class TradeHandler {


    public void getSignSize(final Context context){
        // Other context types still get the request, but every loading-view call is skipped for
        // them.
        final BaseActivity baseActivity = context instanceof BaseActivity ? (BaseActivity)context : null;
        // 检查网络
        if (!MyNetUtils.isConnected(context, 0)) {
            ToastUtil.show(context, context.getString(R.string.net_failure));
            return;
        }

        if (baseActivity != null) baseActivity.showLoadingView();
        APIClient.getSignSize(context, new SignSizeRequest(MyPerference.getUserPhone()), new TextHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                if (baseActivity != null) baseActivity.hideLoadingView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (baseActivity != null) baseActivity.hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Hidden here as well as in onFinish, so the loader is gone before any navigation
                // below starts.
                if (baseActivity != null) baseActivity.hideLoadingView();
                Log.d("OKhttp",responseString);
                SignSizeBean signSizeBean = new Gson().fromJson(responseString,SignSizeBean.class);
                // A null parse result ends handling silently, with no toast and no navigation.
                if (signSizeBean == null) {
                    return;
                }
                // success is compared as the string "true"; any other value, including null, shows
                // the server's msg as a toast.
                if ("true".equals(signSizeBean.getSuccess()) ) {
                    // With a null pager nothing further happens: no navigation, the login screen
                    // stays open and the red-dot flag is kept.
                    if (signSizeBean.getPager() != null){
                        if(signSizeBean.getPager().getContent()==null || signSizeBean.getPager().getContent().isEmpty()){
                            context.startActivity(new Intent(context, TradeListActivity.class));
                        }else{
                            // Only the first entry is used; with three trades in content, the
                            // progress screen opens for index 0 and the rest are ignored.
                            String signId = signSizeBean.getPager().getContent().get(0).getId();
                            String companyId = signSizeBean.getPager().getContent().get(0).getCompanyId();
                            context.startActivity(new Intent(context, TradeProgressActivity.class)
                                    .putExtra("trade_signId", signId)
                                    .putExtra("trade_companyId", companyId));
                        }
                        // Runs after the next screen has been started, hiding the keyboard before
                        // closing the login screen.
                        if (context instanceof FX_LoginActivity) {
                            FX_LoginActivity loginActivity = (FX_LoginActivity) context;
                            KeyboardUtil.hideSoftInput(loginActivity);
                            loginActivity.finish();
                        }

                        //点击后消失小红点
                        String uid = new MyPerference(context).getString("uid", "");
                        // The flag key is "jyRed" plus uid, so uid "42" sets "jyRed42" to false;
                        // an empty uid skips the write.
                        if (uid!=null&&uid.length()>0){
                            new MyPerference(context).saveBoolean("jyRed"+uid,false);
                        }
                    }

                }else{
                    Toast.makeText(context,signSizeBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //点击合同消息阅读后更新小红点状态
    public void updateMsgState(final Context context, String msgId, String companyId){
        // Built with the user's phone; companyId is set on the request only for the second id, and
        // any other company id sends nothing.
        UpdateMsgStateRequest request = new UpdateMsgStateRequest(msgId,MyPerference.getUserPhone());
        if ("E391A79B1FAD4F72AEBC80FDD2515A53".equals(companyId)){
            APIClient.updateMsgState(context, request, response);
        }else if ("69B304CDBCE24587A0BB05A34E01C751".equals(companyId)){
            //福州
            request.companyId = companyId;//"69B304CDBCE24587A0BB05A34E01C751"
            APIClient.updateMsgStateFZ(context, request, response);
        }


    }

    /**
     * One handler shared by every updateMsgState call on this instance; it logs the body and
     * ignores failures, so the caller gets no result.
     */
    private TextHttpResponseHandler response = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.d("OKhttp",responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }
    };

}
