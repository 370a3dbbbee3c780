/*
 * Adds a house-sharing entry to the chat input panel. A click reads the current peer's info from
 * P2PSessionHelper and opens a house picker. SendHouseActivity opens when the current city code
 * equals the BJ code, and FxHouseSeekActivity opens otherwise; either way the peer's details go
 * along as extras. When the picker returns under request code 8, its result extras hold a JSON
 * array of houses, a message text and a type. Each house is then sent as its own custom message to
 * the container's account and session type.
 */
package com.netease.nim.session.action;

import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.activity.SendHouseActivity;
import com.netease.nim.session.extension.HouseAttachment;
import com.netease.nim.session.extension.HouseCardAttachment;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;
import com.netease.nim.uikit.business.session.helper.P2PSessionHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class HouseAction extends BaseAction{

    public HouseAction() {
        // The drawable selector and string resource are the icon and label BaseAction shows for
        // this entry in the input panel.
        super(R.drawable.nim_message_plus_house_selector, R.string.input_panel_house);
    }

    @Override
    public void onClick() {
        P2PUserInfo p2PUserInfo = P2PSessionHelper.getInstance().getP2PUserInfo();
        // Without peer info there are no extras to pass, so the click does nothing.
        if (p2PUserInfo==null){
            return;
        }
        // The 8 given here is the same code onActivityResult tests before routing the picker
        // result to sendHouse.
        int requestCode = makeRequestCode(8);

        if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
            Intent i = new Intent(getActivity(), SendHouseActivity.class);
            // 经纪人名字
            i.putExtra("name", p2PUserInfo.getSecretaryName());
            // 经纪人id
            i.putExtra("BorkerID", p2PUserInfo.getBorkerID());
            // 经纪人环信用户ID
            i.putExtra("hxusername", p2PUserInfo.getUserId());
            // 经纪人头像
            i.putExtra("headimg", p2PUserInfo.getHeaderImg());
            i.putExtra("brokersLevel", p2PUserInfo.getBrokersLevel());
            i.putExtra("secretaryType", p2PUserInfo.getSecretaryType());
            i.putExtra("perId", p2PUserInfo.getPerId());
            i.putExtra("isPerIdentity", p2PUserInfo.getIsPerIdentity());
            getActivity().startActivityForResult(i, requestCode);
        } else {
            Intent i = new Intent(getActivity(), FxHouseSeekActivity.class);
            // 经纪人名字
            i.putExtra("name", p2PUserInfo.getSecretaryName());
            // 经纪人id
            i.putExtra("BorkerID", p2PUserInfo.getBorkerID());
            // 经纪人环信用户ID
            i.putExtra("hxusername", p2PUserInfo.getUserId());
            // 经纪人头像
            i.putExtra("headimg", p2PUserInfo.getHeaderImg());
            i.putExtra("brokersLevel", p2PUserInfo.getBrokersLevel());
            i.putExtra("secretaryType", p2PUserInfo.getSecretaryType());
            // FROM_WHERE set to 0 is the only extra this picker gets that SendHouseActivity does
            // not; all other extras match the other branch.
            i.putExtra("FROM_WHERE", 0);
            i.putExtra("perId", p2PUserInfo.getPerId());
            i.putExtra("isPerIdentity", p2PUserInfo.getIsPerIdentity());
            getActivity().startActivityForResult(i, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==8){
            // 发送房源信息
            sendHouse(data);
        }
    }

    /**
     * 发送房源信息，每条房源单独一条消息
     */
    private void sendHouse(Intent data) {

        // "data" is the JSON array text of the chosen houses. "msg" serves as both the attachment
        // message and the message content. "type" is the sale or rent type string that helps pick
        // the attachment class.
        String houses = data.getStringExtra("data");
        String msgs = data.getStringExtra("msg");
        String type = data.getStringExtra("type");

        // 转成json数组
        JSONArray list = JSON.parseArray(houses);

        // The first house is posted with no delay and each later one with a fixed 1000 ms delay
        // counted from when it is posted. So for three houses, the second and third both go out
        // about one second after the first rather than one second apart.
        for (int i = 0; i < list.size(); i++) {
            JSONObject houseJson = (JSONObject) list.get(i);

            // Each house is wrapped in its own one-element array, so the attachment data keeps the
            // array form the picker returned; a three-house list becomes three messages, each
            // carrying [house].
            final JSONArray houseArray = new JSONArray();//单个数据
            houseArray.add(houseJson);

            String houseArrayJson = houseArray.toJSONString();

            IMMessage msg = null;
            // For types "1" and "3", a house whose isNewHouse is "1" gets a HouseAttachment. Any
            // other value, including a missing field, gets a HouseCardAttachment. Every other type
            // always gets a HouseAttachment.
            if ("1".equals(type) || "3".equals(type)) {
                String isNewHouse = houseJson.getString("isNewHouse");
                if ("1".equals(isNewHouse)) {//新房
                    HouseAttachment attachment = new HouseAttachment(type);
                    // 销售出租类型
                    attachment.setHousetype(type);
                    attachment.setMsg(msgs);
                    attachment.setData(houseArrayJson);
                    msg = MessageBuilder.createCustomMessage(
                            getContainer().account,
                            getContainer().sessionType,
                            msgs,
                            attachment);
                } else {
                    HouseCardAttachment attachment = new HouseCardAttachment(type);
                    attachment.setHousetype(type);
                    attachment.setMsg(msgs);
                    attachment.setData(houseArrayJson);
                    msg = MessageBuilder.createCustomMessage(
                            getContainer().account,
                            getContainer().sessionType,
                            msgs,
                            attachment);
                }
            } else {
                HouseAttachment attachment = new HouseAttachment(type);
                // 销售出租类型
                attachment.setHousetype(type);
                attachment.setMsg(msgs);
                attachment.setData(houseArrayJson);
                msg = MessageBuilder.createCustomMessage(
                        getContainer().account,
                        getContainer().sessionType,
                        msgs,
                        attachment);
            }

            // A final copy is needed because msg is reassigned above, so the anonymous Runnable
            // cannot capture it directly.
            final IMMessage finalMsg = msg;
            // 发送消息，首条立即发送，其余延迟1秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendMessage(finalMsg);
                }
            }, i==0?0:1000);
        }
    }
}
