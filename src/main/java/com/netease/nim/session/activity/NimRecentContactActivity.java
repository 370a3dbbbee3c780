/*
 * Shows the recent-contacts list in a hosted RecentMessageFragment and turns a tap on a P2P
 * contact into a chat. When launched with FROM equal to 1, the tap opens the chat at once.
 * Otherwise the house list passed as sendlistJSON is shared into that chat. A missing header image
 * or name triggers a network lookup whose callback stores the value in a field and posts to
 * handler, which resumes the same checks. The broker fields are shared state: onItemClick writes
 * them, the lookup callbacks fill gaps, and handler and sendIMDaikan read them.
 */
package com.netease.nim.session.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.bean.FX_BrokerInfoResponse;
import com.galveto.maitian.bean.HouseSecondBean;
import com.galveto.maitian.handler.NewHouseVrHandler;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_GetChatLogRequest;
import com.galveto.maitian.http.net.FX_GetChatLogResponse;
import com.galveto.maitian.util.ListUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.recent.RecentMessageFragment;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.session.extension.GetPhoneAttachment;
import com.netease.nim.session.extension.GivePhoneAttachment;
import com.netease.nim.session.extension.HouseAttachment;
import com.netease.nim.session.extension.HouseCardAttachment;
import com.netease.nim.session.extension.StickerAttachment;
import com.netease.nim.session.extension.VRHouseAttachment;
import com.netease.nim.session.extension.VRNewHouseAttachment;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;
import com.netease.nim.uikit.common.activity.NIMUI;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class NimRecentContactActivity extends NIMUI {
    private RecentMessageFragment recentMessageFragment;
    /**
     * Raw JSON list of houses from the launching intent; sendIMDaikan parses it on every send
     * attempt.
     */
    private String sendlistJSON = null;
    private String houseType = "";
    private String brokerIDStr = "";
    private String headerImg = "";
    private String hxusername = "";
    private String brokerName = "";
    private String brokersLevel = "";
    private String secretaryType = "";
    /**
     * brokerID holds the extension's secretaryId and brokerIDStr holds fromId, which serves as the
     * fallback broker id.
     */
    private String brokerID = "";
    /**
     * FROM extra: 1 selects the direct-chat path, and any other value (default 0) selects the
     * house-sharing path.
     */
    private int from = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_recentcontact_activity);
        // setShowType(1) configures the fragment's listing mode, and the callback routes taps
        // here; commitAllowingStateLoss lets the add go through even after state was saved.
        recentMessageFragment = new RecentMessageFragment();
        recentMessageFragment.setShowType(1);
        recentMessageFragment.setCallback(callBack);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content, recentMessageFragment);
        fragmentTransaction.commitAllowingStateLoss();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        // getStringExtra returns null for a missing key, so sendlistJSON and houseType can end up
        // null here despite their field initializers.
        sendlistJSON = getIntent().getStringExtra("sendlistJSON");
        houseType = getIntent().getStringExtra("houseType");
        from = getIntent().getIntExtra("FROM", 0);
    }

    /**
     * Only onItemClick and getDigestOfAttachment do work; the other hooks are empty or return
     * null.
     */
    private RecentContactsCallback callBack = new RecentContactsCallback() {
        @Override
        public void onRecentContactsLoaded() {

        }

        @Override
        public void onUnreadCountChange(int unreadCount) {

        }

        @Override
        public void onItemClick(RecentContact recent) {
            // Contacts without an extension map carry no broker data and are ignored, as are
            // non-P2P sessions.
            if (recent.getExtension() == null) {
                return;
            }
            if (recent.getSessionType() == SessionTypeEnum.P2P) {

                Map<String, Object> map = recent.getExtension();
                // Each value is cast to String, so these extension entries must hold strings or be
                // absent.
                headerImg = (String) map.get("secretaryImg");
                hxusername = recent.getContactId();
                brokerName = (String) map.get("secretaryName");
                brokersLevel = (String) map.get("secretaryLevel");
                secretaryType = (String) map.get("secretaryType");
                brokerID = (String) map.get("secretaryId");
                brokerIDStr = (String) map.get("fromId");
                if (from == 1) {
                    P2PUserInfo p2PUserInfo = new P2PUserInfo();
                    p2PUserInfo.setUserId(hxusername);
                    p2PUserInfo.setSecretaryName(brokerName);
                    p2PUserInfo.setHeaderImg(headerImg);
                    p2PUserInfo.setBrokersLevel(brokersLevel);
                    // An empty secretaryId falls back to fromId; e.g. secretaryId "" and fromId
                    // "77" gives broker id "77".
                    p2PUserInfo.setBorkerID(TextUtils.isEmpty(brokerID) ? brokerIDStr : brokerID);
                    p2PUserInfo.setSecretaryType(secretaryType);
                    p2PUserInfo.setAccount(recent.getContactId());
                    SessionHelper.startP2PSession(NimRecentContactActivity.this, p2PUserInfo);
                } else {
                    // Lookups are chained: a type-2 contact lacking an image fetches it first, and
                    // handler then fetches a missing name before sending. Example: type "2", no
                    // image, no name leads to setHeaderImg, then handler what 0, then
                    // getSecretaryName, then handler what 1, then sendIMDaikan.
                    if ("2".equals(secretaryType) && TextUtils.isEmpty(headerImg)) {
                        setHeaderImg(TextUtils.isEmpty(brokerID) ? brokerIDStr : brokerID, hxusername);
                        return;
                    }
                    if (TextUtils.isEmpty(brokerName)) {
                        getSecretaryName(hxusername);
                        return;
                    }

                    // No share is sent when the contact id equals the current user's name. Here
                    // fromId is used only when secretaryId is null, so an empty secretaryId is
                    // passed on as is.
                    if (!hxusername.equals(App.getInstance().getUserName())) {
                        if (brokerID != null) {
                            sendIMDaikan(brokerName, brokerID, hxusername, headerImg, brokersLevel, secretaryType);
                        } else {
                            sendIMDaikan(brokerName, brokerIDStr, hxusername, headerImg, brokersLevel, secretaryType);

                        }
                    }


                }
            }
        }

        @Override
        public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
            if (attachment instanceof StickerAttachment) {
                return "[贴图]";
            } else if (attachment instanceof HouseAttachment || attachment instanceof HouseCardAttachment) {
                return "[房源]";
            } else if (attachment instanceof VRHouseAttachment) {
                return VrHandler.get().getVrMsgDigest((VRHouseAttachment) attachment);
            } else if (attachment instanceof VRNewHouseAttachment) {
                return NewHouseVrHandler.get().getVrMsgDigest((VRNewHouseAttachment) attachment);
            } else if (attachment instanceof GetPhoneAttachment) {
                return ((GetPhoneAttachment) attachment).getMsg();
            } else if (attachment instanceof GivePhoneAttachment) {
                return ((GivePhoneAttachment) attachment).getMsg();
            }
            return null;
        }

        @Override
        public String getDigestOfTipMsg(RecentContact recent) {
            return null;
        }
    };

    /**
     * Parses sendlistJSON, builds a bracketed id string, registers the share with
     * NewHouseVrHandler and opens the chat with the houses attached, then finishes. A parse with
     * no houses returns without opening anything; any exception, such as malformed JSON, is
     * printed and leaves this screen open.
     */
    private void sendIMDaikan(String brokerName, String brokerId, String hxusername, String secretaryImg, String brokersLevel, String secretaryType) {
        try {
            Gson gson = new Gson();
            List<HouseSecondBean> sencondHouse = gson.fromJson(sendlistJSON, new TypeToken<List<HouseSecondBean>>() {
            }.getType());
            if (ListUtils.isEmpty(sencondHouse)) {
                return;
            }
            StringBuffer houseids = new StringBuffer();
            // Houses with houseTypes "1" contribute their HouseCode, others their HouseId; e.g. a
            // type-1 house coded A1 followed by another with id 42 gives "[A1][42]".
            for (HouseSecondBean httpSecondHouse : sencondHouse) {
                //拼接房源ids
                if ("1".equals(httpSecondHouse.houseTypes)) {
                    houseids.append("[" + httpSecondHouse.HouseCode + "]");
                } else {
                    houseids.append("[" + httpSecondHouse.HouseId + "]");
                }
            }
            NewHouseVrHandler.setNewHouseShare(NimRecentContactActivity.this, sencondHouse, brokerId);
            P2PUserInfo p2PUserInfo = new P2PUserInfo();
            p2PUserInfo.setBorkerID(brokerId);
            p2PUserInfo.setSecretaryName(brokerName);
            p2PUserInfo.setUserId(hxusername);
            p2PUserInfo.setHeaderImg(secretaryImg);
            p2PUserInfo.setBrokersLevel(brokersLevel);
            p2PUserInfo.setSecretaryType(secretaryType);
            // The house list is re-serialized from the parsed beans rather than passed through, so
            // only fields that HouseSecondBean maps are kept.
            p2PUserInfo.setHouseArr(gson.toJson(sencondHouse));
            p2PUserInfo.setHouseType(houseType);
            p2PUserInfo.setStageId(houseids.toString());
            p2PUserInfo.setAccount(hxusername);
            p2PUserInfo.setSiXin(true);
            SessionHelper.startP2PSession(NimRecentContactActivity.this, p2PUserInfo);
            // Static flag on another activity, set only after the chat has been started.
            FX_HouseInfoSecondActivity.shareSuccess = true;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the tap flow after a lookup. what 0 follows a header-image fetch and still checks
     * for a missing name; what 1 follows the name fetch and skips that check, going straight to
     * the self-check and the send.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                if (msg.what == 0 && TextUtils.isEmpty(brokerName)) {
                    getSecretaryName(hxusername);
                    return;
                }
                if (!hxusername.equals(App.getInstance().getUserName())) {

                    if (brokerID != null) {
                        sendIMDaikan(brokerName, brokerID, hxusername, headerImg, brokersLevel, secretaryType);
                    } else {
                        sendIMDaikan(brokerName, brokerIDStr, hxusername, headerImg, brokersLevel, secretaryType);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Requires both ids to be non-empty, otherwise does nothing. Contact ids containing fz_ or xm_
     * use getBrokerInfo_FX with the FZ constants and read data.brokerPic; all others use
     * getBrokerInfo and read data.brokerInfo.brokerPic. Only a successful body posts what 0 to
     * handler; a failure or an unsuccessful body posts nothing, so the flow stops there.
     */
    private void setHeaderImg(String brokerId, String hxusername) {

        if (!TextUtils.isEmpty(hxusername) && !TextUtils.isEmpty(brokerId)) {
            if (hxusername.contains("fz_")) {
                APIClient.getBrokerInfo_FX(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, brokerId, new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {

                            FX_BrokerInfoResponse brokerInfoBean = new Gson().fromJson(responseString, FX_BrokerInfoResponse.class);
                            if (brokerInfoBean.isSuccess()) {
                                headerImg = brokerInfoBean.getData().getBrokerPic();
                                handler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {


                    }
                });
            } else if (hxusername.contains("xm_")) {
                APIClient.getBrokerInfo_FX(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, brokerId, new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {

                            FX_BrokerInfoResponse brokerInfoBean = new Gson().fromJson(responseString, FX_BrokerInfoResponse.class);
                            if (brokerInfoBean.isSuccess()) {
                                headerImg = brokerInfoBean.getData().getBrokerPic();
                                handler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {


                    }
                });
            } else {
                APIClient.getBrokerInfo(brokerId, new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {

                            BrokerInfobean brokerInfoBean = new Gson().fromJson(responseString, BrokerInfobean.class);
                            if (brokerInfoBean.isSuccess()) {
                                headerImg = brokerInfoBean.getData().getBrokerInfo().getBrokerPic();
                                handler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {


                    }
                });
            }
        }
    }

    private void getSecretaryName(String hxid) {
        // Asks the chat-log API for this contact and takes the nickname of the first entry; the
        // field write and the what 1 message run on the UI thread through runOnUiThread. An
        // unsuccessful or empty response posts nothing, so no chat opens.
        APIClient.getChatLog(this, new FX_GetChatLogRequest(hxid), new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    final FX_GetChatLogResponse fx_GetChatLogResponse = new Gson().fromJson(responseString, FX_GetChatLogResponse.class);
                    if (fx_GetChatLogResponse.isSuccess() && !ListUtils.isEmpty(fx_GetChatLogResponse.getData())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                brokerName = fx_GetChatLogResponse.getData().get(0).getNickName();
                                handler.sendEmptyMessage(1);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {

            }


        });
    }
}
