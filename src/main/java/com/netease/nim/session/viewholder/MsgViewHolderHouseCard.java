/*
 * Shows a chat message that carries a house-card attachment and handles taps on it.
 * bindContentView resets every view, then reads "cityCode" from the message's remote extension. It
 * uses Gson to parse the attachment's JSON data into a list of HouseList when the code equals
 * Constants.BJ_CODE, and into HouseSecondScoreFXResponse.Data.ListHouseSecond otherwise, and shows
 * only the first element. onClick re-reads the city code and parses the same JSON again. It then
 * opens a detail or VR page (onItemClickBJ, onItemClickFX) or starts a VR viewing that needs
 * RECORD_AUDIO. The houseAttachment and cityCode fields are written during binding and read by the
 * click handlers, so a click acts on the message bound last.
 */
package com.netease.nim.session.viewholder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_MessageToHouseInfoActivity;
import com.galveto.maitian.activity.WebVrActivity;
import com.galveto.maitian.adapter.MessageChatAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ToastUtil;
import com.netease.nim.session.extension.HouseCardAttachment;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;
import com.netease.nim.uikit.business.session.helper.P2PSessionHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

public class MsgViewHolderHouseCard extends MsgViewHolderBase implements View.OnClickListener {


    private ImageView iv;
    private TextView tvTitle;
    private TextView tvDes;
    private TextView tvPrice;
    private TextView tvCommunity;
    /**
     * City code of the message, read from the remote extension. bindContentView and onClick both
     * overwrite it. startVrActivity, startWebVrTakeLookFX and the detail intents send it as
     * "AreaKey", and bindContentView compares it with the broker area key.
     */
    private String cityCode;
    private TextView tvToVr;
    private TextView tvlaunchVr;
    /**
     * Set in bindContentView and used by onClick, which parses its data string again instead of
     * keeping the parsed list.
     */
    private HouseCardAttachment houseAttachment;
    /**
     * The card body; a tap on it opens the house page, while tvToVr starts a VR viewing.
     */
    private LinearLayout llVrContent;

    public MsgViewHolderHouseCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_vr_house_card;
    }

    /**
     * Only the card body and the VR button get a click listener, and both use this holder, so
     * onClick tells them apart by view id.
     */
    @Override
    protected void inflateContentView() {
        llVrContent = findViewById(R.id.ll_vr_content);
        iv = findViewById(R.id.iv);
        tvTitle = findViewById(R.id.tv_title);
        tvDes = (TextView) findViewById(R.id.tv_des);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCommunity = (TextView) findViewById(R.id.tv_community);
        tvToVr = (TextView) findViewById(R.id.tv_to_vr);
        tvlaunchVr = (TextView) findViewById(R.id.tv_you_launch_vr);
        llVrContent.setOnClickListener(this);
        tvToVr.setOnClickListener(this);
    }

    /**
     * Every view goes back to its empty state first, because the holder is reused for other
     * messages; without this, any early return below would leave the previous card's text, image
     * or VR buttons on screen.
     */
    @Override
    protected void bindContentView() {
        tvToVr.setVisibility(View.GONE);
        tvlaunchVr.setVisibility(View.GONE);
        tvTitle.setText("");
        tvDes.setText("");
        tvPrice.setText("");
        tvCommunity.setText("");
        iv.setImageResource(R.drawable.ic_vr_card_default);
        if (message.getAttachment() == null) {
            return;
        }
        houseAttachment = (HouseCardAttachment) message.getAttachment();
        // A missing attachment or empty data string leaves the card blank with the default image.
        if (houseAttachment == null || TextUtils.isEmpty(houseAttachment.getData())) return;

        Map<String, Object> remoteExtension = message.getRemoteExtension();

        // With no remote extension there is no city code to pick a data type, so the card stays
        // blank.
        if (remoteExtension == null) return;

        // Reset to null so that a missing key, or a value that fails the String cast (the
        // exception is swallowed), sends the card down the non-BJ branch.
        cityCode = null;
        try {
            cityCode = (String) remoteExtension.get("cityCode");
        } catch (Exception e) {
        }

        if (Constants.BJ_CODE.equals(cityCode)) {
            List<HouseList> list = null;
            try {
                // If the JSON does not fit the list type, a toast shows the message time and list
                // stays null, so the null check below returns.
                list = new Gson().fromJson(houseAttachment.getData(), new TypeToken<List<HouseList>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context,"房源信息解析错误"+TimeUtil.getTimeShowString(message.getTime(), false),Toast.LENGTH_SHORT).show();
            }
            if (list == null || list.size() == 0) {
                return;
            }
            // Only the first house in the list is shown, even when the data holds more than one.
            HouseList data = list.get(0);
            if (data == null) return;
            String move = "";
            String title = TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle();
            // When tagVR is "1", the VR look-house string goes in front of the title.
            title = "1".equals(data.tagVR) ? context.getString(R.string.text_vr_look_house) + title : title;
            tvTitle.setText(title);

            String bodyPic = "";
            // A null or empty layout list throws here; the catch keeps bodyPic as "".
            try {
                bodyPic = data.getLayout().get(0);
            } catch (Exception e) {
            }

            String direction = data.getDirection() == null ? "" : data.getDirection();

            // The description format takes area size, first layout entry and direction. The area
            // size is turned into text by concatenation, so a value of 89.5 becomes "89.5".
            String desc = context.getString(R.string.xx_ping_xx_room, data.getAreaSize() + "", bodyPic, direction);

            tvDes.setText(desc);

            if (TextUtils.isEmpty(data.getCommunityName())) {
                tvCommunity.setVisibility(View.GONE);
            } else {
                tvCommunity.setVisibility(View.VISIBLE);
                tvCommunity.setText(data.getCommunityName());
            }

            // The unit is appended to the total price, or nothing if the unit is null.
            tvPrice.setText(data.getPriceTotal() + (data.getPriceTotalUnit() != null ? data.getPriceTotalUnit() : move));

            // The house image loads into iv with the default card drawable as placeholder, passing
            // the house's areaKey.
            HttpClientConfig.finalBitmap_FX(list.get(0).getHouseImg(), iv, R.drawable.ic_vr_card_default, list.get(0).areaKey);

            // The VR buttons show only when all of these hold: isShowVrLook is "1", the VR URL and
            // VR id are set, and the broker area key is non-empty and equals the message city
            // code. For example, a session id containing "fz_" gives Constants.FZ_CODE, so a card
            // whose cityCode is FZ_CODE shows the buttons and one with BJ_CODE does not.
            if ("1".equals(data.isShowVrLook) && !TextUtils.isEmpty(data.VrHouseUrl) && !TextUtils.isEmpty(data.VrId) && !TextUtils.isEmpty(getBrokerAreaKey(message)) && getBrokerAreaKey(message).equals(getHouseAreaKey(cityCode))) {
                tvToVr.setVisibility(View.VISIBLE);
                tvlaunchVr.setVisibility(View.VISIBLE);
            }
        } else {
            // Non-BJ cards use the second-hand list type and different fields: no direction,
            // community from getHou_Name, image from getTopImg.
            List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list = null;
            try {
                list = new Gson().fromJson(houseAttachment.getData(), new TypeToken<List<HouseSecondScoreFXResponse.Data
                .ListHouseSecond>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context,"房源信息解析错误"+TimeUtil.getTimeShowString(message.getTime(), false),Toast.LENGTH_SHORT).show();
            }
            if (list == null || list.size() == 0) {
                return;
            }
            HouseSecondScoreFXResponse.Data.ListHouseSecond data = list.get(0);
            String move = "";
            String title = TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle();
            title = "1".equals(data.tagVR) ? context.getString(R.string.text_vr_look_house) + title : title;
            tvTitle.setText(title);

            String bodyPic = "";
            try {
                // The layout entry is read only when ListUtils reports the list non-empty;
                // otherwise bodyPic stays "".
                if (!ListUtils.isEmpty(data.getLayout())) {
                    bodyPic = data.getLayout().get(0);
                }
            } catch (Exception e) {
            }

            // The direction slot of the format gets an empty string because this type supplies
            // none.
            String desc = context.getString(R.string.xx_ping_xx_room, data.getAreaSize() + "", bodyPic, "");

            tvDes.setText(desc);
            tvCommunity.setText(data.getHou_Name());

            // The total price goes through StringUtils.rvZeroAndDot before the unit, or an empty
            // string, is appended.
            tvPrice.setText(StringUtils.rvZeroAndDot(String.valueOf(data.getPriceTotal())) + (data.getPriceTotalUnit()
                 != null ? data.getPriceTotalUnit() : move));

            HttpClientConfig.finalBitmap_FX(list.get(0).getTopImg(), iv, R.drawable.ic_vr_card_default, list.get(0).areaKey);

            // Same VR-button condition as the BJ branch, using this type's fields.
            if ("1".equals(data.isShowVrLook) && !TextUtils.isEmpty(data.VrHouseUrl) && !TextUtils.isEmpty(data.VrId) && !TextUtils.isEmpty(getBrokerAreaKey(message)) && getBrokerAreaKey(message).equals(getHouseAreaKey(cityCode))) {
                tvToVr.setVisibility(View.VISIBLE);
                tvlaunchVr.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both background hooks return 0, the same value for sent and received cards.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * The remote extension is read once and used by both click cases; each case returns if it is
     * absent.
     */
    @Override
    public void onClick(View v) {
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        switch (v.getId()) {
            case R.id.ll_vr_content://房源卡片
                if (remoteExtension == null) return;
                // The city code is read again so the parse type matches the message being tapped.
                cityCode = (String) remoteExtension.get("cityCode");
                if (Constants.BJ_CODE.equals(cityCode)) {
                    List<HouseList> list = null;
                    try {
                        list = new Gson().fromJson(houseAttachment.getData(), new TypeToken<List<HouseList>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context,"房源信息解析错误"+TimeUtil.getTimeShowString(message.getTime(), false),Toast.LENGTH_SHORT).show();
                    }
                    if (list == null || list.size() == 0) {
                        return;
                    }

                    // The first parsed house and the extension go on to build the target page.
                    onItemClickBJ(list.get(0), remoteExtension);
                } else {
                    List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list = null;
                    try {
                        list = new Gson().fromJson(houseAttachment.getData(), new TypeToken<List<HouseSecondScoreFXResponse.Data.ListHouseSecond>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context,"房源信息解析错误"+TimeUtil.getTimeShowString(message.getTime(), false),Toast.LENGTH_SHORT).show();
                    }
                    if (list == null || list.size() == 0) {
                        return;
                    }

                    onItemClickFX(list.get(0), remoteExtension);
                }
                break;
            // The VR button re-parses the attachment and sends its own statistics event.
            case R.id.tv_to_vr://去vr看房
                if (remoteExtension == null) return;
                try {
                    cityCode = (String) remoteExtension.get("cityCode");
                } catch (Exception e) {
                }

                if (Constants.BJ_CODE.equals(cityCode)) {
                    List<HouseList> list = null;
                    try {
                        list = new Gson().fromJson(houseAttachment.getData(), new TypeToken<List<HouseList>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context,"房源信息解析错误"+TimeUtil.getTimeShowString(message.getTime(), false),Toast.LENGTH_SHORT).show();
                    }
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // The event is sent before the permission check, so a tap counts even when the
                    // viewing does not start.
                    clickStatisticsBJ();
                    if (context instanceof Activity) {
                        // The viewing starts only in an Activity context that already holds
                        // RECORD_AUDIO. Otherwise permission is requested with code 109, and this
                        // method starts nothing more.
                        if (EasyPermission.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
                            startWebVrTakeLookBJ(list.get(0));
                        } else {
                            EasyPermission.requestPermissions((Activity) context, 109, Manifest.permission.RECORD_AUDIO);
                        }
                    }
                } else {
                    List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list = null;
                    try {
                        list = new Gson().fromJson(houseAttachment.getData(), new TypeToken<List<HouseSecondScoreFXResponse.Data.ListHouseSecond>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context,"房源信息解析错误"+TimeUtil.getTimeShowString(message.getTime(), false),Toast.LENGTH_SHORT).show();
                    }
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // The event name for non-BJ cards comes from the house's areaKey; see
                    // clickStatisticsFX.
                    clickStatisticsFX(list.get(0).areaKey);
                    if (context instanceof Activity) {
                        if (EasyPermission.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
                            startWebVrTakeLookFX(list.get(0));
                        } else {
                            EasyPermission.requestPermissions((Activity) context, 109, Manifest.permission.RECORD_AUDIO);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Resolves which page a BJ card opens. A broker may only view cards from
     * Constants.CITY_CODE_CURRENT and only through an http URL. Other roles fall back to a
     * second-hand or rental URL built by MessageChatAdapter. A VR tag then overrides the result.
     */
    private void onItemClickBJ(HouseList bean, Map<String, Object> remoteExtension) {
        String targetUrl = null;
        // The analytics event name is chosen by isReceivedMessage: received cards log
        // "SendHouseOfHouseCardClicked" and sent cards log "ReceiveHouseOfHouseCardClicked".
        if (isReceivedMessage()) {
            BaseActivity.toYMCustomEvent(context, "SendHouseOfHouseCardClicked");
        } else {
            BaseActivity.toYMCustomEvent(context, "ReceiveHouseOfHouseCardClicked");
        }
        String msgCityCode = (String) remoteExtension.get("cityCode");
        // An empty city code in the extension makes the tap do nothing.
        if (!TextUtils.isEmpty(msgCityCode)) {
            MyPerference mPerference = new MyPerference(context);
            // The role comes from the "user" preference; the default "" counts as a non-broker.
            String role = mPerference.getString("user", "");
            if ("broker".equals(role)) {
                if (!Constants.CITY_CODE_CURRENT.equals(msgCityCode)) {
                    Toast.makeText(context, R.string.consoult_not_look_house, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!TextUtils.isEmpty(bean.getUrl()) && bean.getUrl().startsWith("http")) {
                    targetUrl = bean.getUrl();
                } else {
                    ToastUtil.show(context, context.getString(R.string.tip_error_message));
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(bean.getUrl()) && bean.getUrl().startsWith("http")) {
                    targetUrl = bean.getUrl();
                } else if ("1".equals(bean.getHouseTypes()) || (StringUtils.isEmpty(bean.getDefaultImg()) && StringUtils.isEmpty(bean.getPriceMonthlyRent() + ""))) {
                    if (isReceivedMessage()) {
                        // A received card passes the sender's "fromId" to the URL builder; a card
                        // this user sent passes "".
                        targetUrl = MessageChatAdapter.getBjSecondHouseUrl(bean.getHouseCode(), (String) remoteExtension.get("fromId"));
                    } else {
                        targetUrl = MessageChatAdapter.getBjSecondHouseUrl(bean.getHouseCode(), "");
                    }
                } else {
                    if (isReceivedMessage()) {
                        targetUrl = MessageChatAdapter.getBjRentHouseUrl(bean.getHouseId(), (String) remoteExtension.get("fromId"));
                    } else {
                        targetUrl = MessageChatAdapter.getBjRentHouseUrl(bean.getHouseId(), "");
                    }
                }
            }
            // A VR tag of "1" wins over targetUrl: WebVrActivity opens with the bean's own URL,
            // even when targetUrl was built from the house code.
            if (bean != null && "1".equals(bean.tagVR)) {
                startVrActivity(bean.getUrl());
            } else if (!TextUtils.isEmpty(targetUrl)) {
                Intent intent = new Intent(context, FX_MessageToHouseInfoActivity.class);
                intent.putExtra("isNewHouse", "0");
                intent.putExtra("targetUrl", targetUrl);
                intent.putExtra("AreaKey", cityCode);
                // "isSiXin" falls back to false when the extension lacks it.
                intent.putExtra("isSiXin", remoteExtension.get("isSiXin") != null ? (boolean) remoteExtension.get("isSiXin") : false);
                context.startActivity(intent);
            }
        }
    }


    /**
     * Same flow as onItemClickBJ for non-BJ cards. Brokers here accept any non-empty URL and,
     * without one, also get a built second-hand URL. Received messages with "userType" "1" pass an
     * empty id, other received ones pass "fromId", and sent ones pass this user's "uid"
     * preference.
     */
    private void onItemClickFX(HouseSecondScoreFXResponse.Data.ListHouseSecond houseSecond, Map<String, Object> remoteExtension) {
        String targetUrl = null;
        String msgCityCode = (String) remoteExtension.get("cityCode");
        if (!TextUtils.isEmpty(msgCityCode)) {

            MyPerference mPerference = new MyPerference(context);
            String role = mPerference.getString("user", "");
            // Outside the broker case, any non-empty URL is used as is; only an empty one leads to
            // a built URL.
            if (role.equals("broker")) {
                if (!Constants.CITY_CODE_CURRENT.equals(msgCityCode)) {
                    Toast.makeText(context, R.string.consoult_not_look_house, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!TextUtils.isEmpty(houseSecond.getUrl())) {
                    targetUrl = houseSecond.getUrl();
                } else {
                    if (isReceivedMessage()) {
                        if ("1".equals(remoteExtension.get("userType"))) {
                            targetUrl = MessageChatAdapter.getFxSeconHouseUrl(houseSecond.getHouseCode(), "");
                        } else {
                            targetUrl = MessageChatAdapter.getFxSeconHouseUrl(houseSecond.getHouseCode(), (String)
                                     remoteExtension.get("fromId"));
                        }
                    } else {
                        targetUrl = MessageChatAdapter.getFxSeconHouseUrl(houseSecond.getHouseCode(), mPerference.getString("uid", ""));
                    }

                }
            } else {
                if (!TextUtils.isEmpty(houseSecond.getUrl())) {
                    targetUrl = houseSecond.getUrl();
                } else {
                    if (isReceivedMessage()) {
                        targetUrl = MessageChatAdapter.getFxSeconHouseUrl(houseSecond.getHouseCode(), (String)
                                 remoteExtension.get("fromId"));
                    } else {
                        targetUrl = MessageChatAdapter.getFxSeconHouseUrl(houseSecond.getHouseCode(), "");
                    }
                }
            }
            // As in the BJ flow, a VR tag sends the house's URL to WebVrActivity instead of
            // targetUrl.
            if (houseSecond != null && "1".equals(houseSecond.tagVR)) {
                startVrActivity(houseSecond.getUrl());
            } else if (!TextUtils.isEmpty(targetUrl)) {
                Intent intent = new Intent(context, FX_MessageToHouseInfoActivity.class);
                intent.putExtra("targetUrl", targetUrl);
                intent.putExtra("AreaKey", cityCode);
                // This intent has no "isNewHouse" extra, unlike the BJ detail intent.
                intent.putExtra("isSiXin", remoteExtension.get("isSiXin") != null ? (boolean) remoteExtension.get
                        ("isSiXin") : false);
                context.startActivity(intent);
            }
        }
    }


    /**
     * 要看vr房源
     *
     * @param vrUrl
     */
    private void startVrActivity(String vrUrl) {
        // An empty URL shows a toast and opens nothing.
        if (TextUtils.isEmpty(vrUrl)) {
            Toast.makeText(context, R.string.url_empty, Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(context, WebVrActivity.class);
        intent.putExtra("targetUrl", vrUrl);
        intent.putExtra("AreaKey", cityCode);
        // The KEY_FROM extra marks the VR page as opened from a message.
        intent.putExtra(Constants.KEY_FROM, "vrFromMsg");
        context.startActivity(intent);
    }

    /**
     * Starts a VR viewing through VrHandler with the house URL, code, VR id, title and chat
     * session id. The broker id comes from getBrokerID and the area is fixed to Constants.BJ_CODE.
     */
    private void startWebVrTakeLookBJ(HouseList houseInfo) {
        if (houseInfo == null) return;
        if (context instanceof Activity) {
            String brokerId = getBrokerID(message);
            VrHandler.get().startWebVrTakeLook((Activity) context, houseInfo.VrHouseUrl, houseInfo.getHouseCode(),
                    brokerId, houseInfo.VrId, houseInfo.getTitle(), message.getSessionId(), Constants
                            .BJ_CODE, "2");
        }
    }

    /**
     * Same as startWebVrTakeLookBJ, but the area argument is the cityCode field, set by the
     * onClick that led here.
     */
    private void startWebVrTakeLookFX(HouseSecondScoreFXResponse.Data.ListHouseSecond houseInfo) {
        if (houseInfo == null) return;
        if (context instanceof Activity) {
            String brokerId = getBrokerID(message);
            VrHandler.get().startWebVrTakeLook((Activity) context, houseInfo.VrHouseUrl, houseInfo.getHouseCode(),
                    brokerId, houseInfo.VrId, houseInfo.getTitle(), message.getSessionId(), cityCode,
                        "2");
        }
    }

    private void clickStatisticsBJ() {
        BaseActivity.toYMCustomEvent(context, "BJVRCardClicked");
    }

    /**
     * The event name is the area key followed by "VRCardClicked"; a null key gives
     * "nullVRCardClicked" through string concatenation.
     */
    private void clickStatisticsFX(String areaKey) {
        BaseActivity.toYMCustomEvent(context, areaKey + "VRCardClicked");
    }

    /**
     * 获取经纪人id
     *
     * @param message
     */
    private String getBrokerID(IMMessage message) {
        // The broker id from the P2P session helper comes first. If it is empty, "secretaryId"
        // from the message's remote extension is used.
        String id = "";
        P2PUserInfo p2PUserInfo = P2PSessionHelper.getInstance().getP2PUserInfo();
        if (p2PUserInfo != null) {
            id = p2PUserInfo.getBorkerID();
        }
        if (TextUtils.isEmpty(id)) {
            id = (String) message.getRemoteExtension().get("secretaryId");
        }

        // Every "I=" in the id is removed, so "I=123" becomes "123".
        if (!TextUtils.isEmpty(id) && id.contains("I=")) {
            id = id.replace("I=", "");
        }
        return id;
    }

    /**
     * 获取经纪人地区
     *
     * @param message
     */
    private String getBrokerAreaKey(IMMessage message) {
        String areaKey = "";
        // With no message or session id, or no P2P user info, this returns "", which hides the VR
        // buttons in bindContentView.
        if (message != null && !TextUtils.isEmpty(message.getSessionId())) {
            String id = message.getSessionId();
            P2PUserInfo p2PUserInfo = P2PSessionHelper.getInstance().getP2PUserInfo();
            if (p2PUserInfo != null) {
                // "fz_" is checked before "xm_", and any other session id maps to
                // Constants.BJ_CODE.
                areaKey = id.contains("fz_") ? Constants.FZ_CODE : id
                        .contains("xm_") ? Constants.XM_CODE : Constants.BJ_CODE;
            }
        }
        return areaKey;
    }

    /**
     * 获取房源地区
     *
     * @param areaKey
     */
    private String getHouseAreaKey(String areaKey) {
        // Null becomes "", which never equals the non-empty broker key required by the VR-button
        // check.
        if (areaKey == null) return "";
        return areaKey;
    }
}
