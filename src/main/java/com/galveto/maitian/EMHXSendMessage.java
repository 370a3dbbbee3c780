/*
 * Builds and sends a Hyphenate text message that carries house listings to a chat partner, then
 * opens ChatActivity on that conversation. The constructor caches the logged-in user's device ID,
 * type, nickname and member ID from MyPerference through getUserInfo. sendHouseMessage copies
 * these cached fields onto every message, so they reflect the preferences at construction time
 * until getUserInfo is called again. sendHouseMessage passes the message to toAddContact, which
 * adds the recipient as a contact on a background thread. setBrokerHeaderImage chooses one of
 * three broker-info requests based on the conversation ID and fills an image view asynchronously.
 */
package com.galveto.maitian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.galveto.maitian.activity.CharFriendsChooseActivity;
import com.galveto.maitian.activity.ChatActivity;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.activity.FxSendHouseActivity;
import com.galveto.maitian.activity.SendHouseActivity;
import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.bean.FX_BrokerInfoResponse;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.RoundImageView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.easemob.chatuidemo.Constant;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class EMHXSendMessage {

    /**
     * These four fields are filled only by getUserInfo and stay empty strings if no matching
     * preference exists.
     */
    private String deviceID = "";
    private String userType = "";
    private String nickName = "";
    private String memberId = "";
    private Context context;
    private MyPerference mp;

    public EMHXSendMessage(Context context) {
        this.context = context;
        // mp must be assigned before getUserInfo runs, because getUserInfo reads every value
        // through it.
        mp = new MyPerference(context);
        getUserInfo();
    }

    /**
     * houseCode must be JSON array text. Any exception in this method, including a bad houseCode,
     * is only printed; nothing is sent, no chat opens and the caller gets no signal.
     */
    public void sendHouseMessage(String content, String houseCode, String username, String headerImg, String secretaryId, String secretaryLevel, String secretaryName, String houseType, String houseRangeType, boolean isSiXin, String url) {
        try {
            int uType = 0;
            // House type "4" is treated as "1". For example, "4" becomes "1", so uType is 1 and
            // secretaryType is sent as "1". Type "3" and any other value leave uType at 0.
            if ("4".equals(houseType)) {
                houseType = "1";
            }
            if ("1".equals(houseType)) {
                uType = 1;
            } else if ("3".equals(houseType)) {
                uType = 0;
            }
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            // The tourist name is attached only when the stored "user" preference is exactly
            // "user". Here a missing preference counts as a non-user, whereas getUserInfo defaults
            // a missing preference to "user".
            if("user".equals(mp.getString("user", ""))){
                message.setAttribute(Constant.TOURIST_EMOBNAME_DELETE, mp.getString(Constant.TOURIST_EMOBNAME_DELETE, ""));
            } else {
                message.setAttribute(Constant.TOURIST_EMOBNAME_DELETE, "");
            }
            message.setAttribute(Constant.MSG_FROM_APP, Constant.MSG_ZAIXIAN_APP);
            if (isSiXin) {
                //口令跳转标识
                message.setAttribute(Constant.ISSIXIN, isSiXin);
            }
            // The parts are joined with no separator: "发送房源", then Constants.CITY_CODE_CURRENT,
            // then content.
            message.addBody(new EMTextMessageBody(Constant.MESSAGE_HOURSE_STRING_FROM_IOS + Constants.CITY_CODE_CURRENT + content));
            //用户头像
            message.setAttribute(Constant.MSG_USER_AVATAR, MyPerference.getInstance(context).getString("uIconUrl", ""));
            message.setAttribute(Constant.SENDHOUSE_CITY_CODE, Constants.CITY_CODE_CURRENT);
            message.setAttribute(Constant.MSG_MESSAGE_TYPE, Constant.MESSAGE_HOURSE_CODE_FROM_IOS);
            message.setAttribute(Constant.MSG_USER_ID, MyPerference.getInstance(context).getString("uid", ""));
            message.setAttribute(Constant.MSG_USER_TYPE, userType);
            message.setAttribute(Constant.MSG_USER_NAME, nickName);
            message.setAttribute(Constant.MSG_DEVICE_ID, "" + deviceID);
            message.setAttribute(Constant.MSG_DEVICE_TYPE, Constant.MSG_DEVICE_ANDROID);
            // Throws JSONException if houseCode is not a JSON array; the catch below then stops
            // the whole send.
            message.setAttribute(Constant.MSG_HOUSE_ARR, new JSONArray(houseCode));
            // memberId is written the same way in both branches; only the broker name and level
            // differ. Plain users send empty strings, and brokers send their stored userName and
            // brokerLevel.
            if (userType.equals(Constant.USER_TYPE_CODE)) {
                message.setAttribute(Constant.MSG_MEMBER_ID, "" + memberId);
                message.setAttribute(Constant.MSG_BROKER_NAME, "");
                message.setAttribute(Constant.MSG_BROKER_LEVEL, "");
            } else {
                message.setAttribute(Constant.MSG_MEMBER_ID, "" + memberId);
                message.setAttribute(Constant.MSG_BROKER_NAME, mp.getString("userName", ""));
                message.setAttribute(Constant.MSG_BROKER_LEVEL, mp.getString("brokerLevel", ""));
            }
            // Null or empty secretary fields become "" so that every attribute holds a string.
            // houseRangeType and houseType fall back to "1".
            message.setAttribute(Constant.MSG_SECRETARY_LEVEL, StringUtils.isEmpty(secretaryLevel) ? "" : secretaryLevel);
            message.setAttribute(Constant.MSG_SECRETARY_AVATAR, TextUtils.isEmpty(headerImg) ? "" : headerImg);
            message.setAttribute(Constant.MSG_SECRETARY_NAME, TextUtils.isEmpty(secretaryName) ? "" : secretaryName);
            message.setAttribute(Constant.MSG_SECRETARY_ID, TextUtils.isEmpty(secretaryId) ? "" : secretaryId);
            message.setAttribute(Constant.MSG_HOUSE_TYPE, TextUtils.isEmpty(houseRangeType) ? "1" : houseRangeType);
            message.setAttribute(Constant.MSG_SECRETARY_TYPE, TextUtils.isEmpty(houseType) ? "1" : houseType);
            JSONObject extObject = new JSONObject();
            // The push title hides a phone-number nickname. For example, "13812345678" becomes
            // "138****5678:[房源]".
            extObject.put(Constant.EM_PUSH_TITLE, getLiXianNotifiNikeName(nickName) + ":[房源]");
            extObject.put(Constant.EM_PUSH_EXTERN, "");
            message.setAttribute(Constant.EM_APNS_EXT, extObject);
            message.setTo(username);
            // Must run after MSG_SECRETARY_TYPE is set above, because toAddContact reads that
            // attribute to decide whether to add the contact.
            toAddContact(message, username);
            EMClient.getInstance().chatManager().getConversation(username, EMConversation.EMConversationType.Chat);
            EMClient.getInstance().chatManager().sendMessage(message);
            // Finishes any open chat screen, held in ChatActivity's static field, before starting
            // a new one, so only one stays open.
            if (ChatActivity.activityInstance != null) {
                ChatActivity.activityInstance.finish();
            }
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("perId", url);
            // isPerIdentity carries uType: 1 when the remapped house type is "1", and 0 otherwise.
            intent.putExtra("isPerIdentity", uType);
            intent.putExtra("BorkerID", secretaryId);
            intent.putExtra("secretaryName", secretaryName);
            intent.putExtra("userId", username);
            intent.putExtra("headerImg", headerImg);
            intent.putExtra("brokersLevel", secretaryLevel);
            intent.putExtra("secretaryType", houseType);
            context.startActivity(intent);
            // When sending from the friend-choose screen, posts a SelectEvent of type 13 and sets
            // the static shareSuccess flag on FX_HouseInfoSecondActivity.
            if (context instanceof CharFriendsChooseActivity) {
                SelectEvent event = new SelectEvent(0);
                event.setType(13);
                EventBus.getDefault().post(event);
                FX_HouseInfoSecondActivity.shareSuccess = true;
            }
            //口令私信关闭当前页面
            if (context instanceof FX_LoginActivity || context instanceof FxSendHouseActivity || context instanceof SendHouseActivity || context instanceof FxHouseSeekActivity) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only for a logged-in user whose message secretary type is not "3". The fetch runs on a
     * new thread because getAllContactsFromServer is a blocking network call.
     */
    private void toAddContact(final EMMessage message, final String username) {
        if (new IsLogin(context).isLogin() && !"3".equals(message.getStringAttribute(Constant.MSG_SECRETARY_TYPE, ""))) {
            //获取所有联系人
            new Thread() {
                @Override
                public void run() {
                    try {
                        List<String> allContactsFromServer = EMClient.getInstance().contactManager().getAllContactsFromServer();
                        // Together with the else-if, this adds the contact unless it already
                        // appears in the server list. For example, a null or empty list leads to
                        // an add, and ["a","b"] with username "c" leads to an add.
                        if (!ListUtils.isEmpty(allContactsFromServer) && !allContactsFromServer.contains(username)) {
                            EMClient.getInstance().contactManager().addContact(username, "");
                        } else if (ListUtils.isEmpty(allContactsFromServer)) {
                            EMClient.getInstance().contactManager().addContact(username, "");
                        }
                    } catch (HyphenateException e) {
                        // Errors are only printed, so a failed add is silent and the message send
                        // goes ahead anyway.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 处理 离线推送  昵称的隐藏
     *
     * @param nikeName
     * @return
     */
    public String getLiXianNotifiNikeName(String nikeName) {
        // A null or empty nickname returns "". If SystemUtils.isMobileNO accepts the nickname,
        // characters 3 to 6 are replaced by "****", which requires at least 7 characters.
        if (!TextUtils.isEmpty(nikeName)) {
            boolean mobileNO = SystemUtils.isMobileNO(nikeName);
            if (mobileNO) {
                //隐藏4位，并设置成 ****
                nikeName = nikeName.substring(0, 3) + "****" + nikeName.substring(7, nikeName.length());
            }
        } else {
            nikeName = "";
        }
        return nikeName;
    }

    /**
     * A missing "user" preference counts as "user" and gives USER_TYPE_CODE "1"; any other stored
     * value gives BROKER_TYPE_CODE "2". Plain users take their nickname from phoneNum, and brokers
     * take it from userName.
     */
    public void getUserInfo() {
        deviceID = mp.getString("deviceID", "");
        userType = mp.getString("user", "user").equals("user") ? Constant.USER_TYPE_CODE : Constant.BROKER_TYPE_CODE;
        if (userType.equals(Constant.USER_TYPE_CODE)) {
            nickName = mp.getString("phoneNum", "");
        } else {
            nickName = mp.getString("userName", "");
        }
        memberId = mp.getString("uid", "");
    }

    //设置会话列表经纪人头像
    public void setBrokerHeaderImage(final RoundImageView headerImage, EMMessage message, EMConversation conversation) {
        // The partner ID comes from the message's fromId attribute. The image is set in a response
        // callback, so it may change after this method has returned.
        try {
            //对方id
            String toId = message.getStringAttribute(Constant.MSG_USER_ID, "");
            // With no conversation ID or no fromId, shows the default counselor drawable and sends
            // no request.
            if (conversation == null || TextUtils.isEmpty(conversation.conversationId()) || TextUtils.isEmpty(toId)) {
                headerImage.setImageResource(R.drawable.defalut_counselor);
                return;
            }
            // "fz_" is tested before "xm_", so an ID containing both goes to the FZ request.
            if (conversation.conversationId().contains(Constant.MSG_YX_ID_FZ)) {
                APIClient.getBrokerInfo_FX(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, toId, new TextHttpResponseHandler() {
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
                            Gson gson = new Gson();
                            FX_BrokerInfoResponse bib = new FX_BrokerInfoResponse();
                            // A malformed or empty response throws or yields null here, and the
                            // catch then leaves the image unchanged.
                            bib = gson.fromJson(responseString, FX_BrokerInfoResponse.class);
                            // If the response is not a success, the image is not touched.
                            if (bib.isSuccess()) {
                                HttpClientConfig.finalBitmap_FX(bib.getData().getBrokerPic(), headerImage, R.drawable.defalut_counselor, Constants.FZ_CODE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        try {
                            // On a network failure, passes an empty URL together with the default
                            // drawable.
                            HttpClientConfig.finalBitmap_FX("", headerImage, R.drawable.defalut_counselor, Constants.FZ_CODE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else if (conversation.conversationId().contains(Constant.MSG_YX_ID_XM)) {
                // Same flow as the FZ branch, using the XM code pair for the request and the
                // image.
                APIClient.getBrokerInfo_FX(Constants.XM_CODE, Constants.XM_CODE_VALUE, toId, new TextHttpResponseHandler() {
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
                            Gson gson = new Gson();
                            FX_BrokerInfoResponse bib = new FX_BrokerInfoResponse();
                            bib = gson.fromJson(responseString, FX_BrokerInfoResponse.class);
                            if (bib.isSuccess()) {
                                HttpClientConfig.finalBitmap_FX(bib.getData().getBrokerPic(), headerImage, R.drawable.defalut_counselor, Constants.XM_CODE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        try {
                            HttpClientConfig.finalBitmap_FX("", headerImage, R.drawable.defalut_counselor, Constants.XM_CODE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Any other conversation uses the plain broker-info request with
                // Constants.BJ_CODE.
                APIClient.getBrokerInfo(toId, new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        try {
                            HttpClientConfig.finalBitmap_FX("", headerImage, R.drawable.defalut_counselor, Constants.BJ_CODE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Gson gson = new Gson();
                            BrokerInfobean bib = new BrokerInfobean();
                            bib = gson.fromJson(responseString, BrokerInfobean.class);
                            if (bib.isSuccess()) {
                                // In this response the picture sits one level deeper, under
                                // getBrokerInfo(), than in FX_BrokerInfoResponse.
                                HttpClientConfig.finalBitmap_FX(bib.getData().getBrokerInfo().getBrokerPic(), headerImage, R.drawable.defalut_counselor, Constants.BJ_CODE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
