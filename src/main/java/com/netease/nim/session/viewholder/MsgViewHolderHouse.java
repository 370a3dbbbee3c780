/*
 * Renders a chat message carrying a list of houses and opens list, detail or VR screens when it is
 * tapped. bindContentView resets all per-message state, then uses the cityCode from the remote
 * extension to choose how to parse the attachment's JSON. The Beijing code yields HouseList items
 * in a SendHouseListAdapter, and any other code yields ListHouseSecond items in a
 * FxSendHouseListAdapter. The adapter, attachment, cityCode and isNewHouse fields set there are
 * shared with the click handlers, which branch on the adapter's runtime type. Tapping the
 * look-more area opens a full list screen. Tapping a row builds a detail URL according to city
 * type and user role.
 */
package com.netease.nim.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_MessageToHouseInfoActivity;
import com.galveto.maitian.activity.FX_ReceiveHouseListActivity;
import com.galveto.maitian.activity.ReceiveHouseListActivity;
import com.galveto.maitian.activity.WebVrActivity;
import com.galveto.maitian.adapter.FxSendHouseListAdapter;
import com.galveto.maitian.adapter.MessageChatAdapter;
import com.galveto.maitian.adapter.SendHouseListAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.view.MyListView2;
import com.netease.nim.session.extension.HouseAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;
import java.util.Map;

public class MsgViewHolderHouse extends MsgViewHolderBase implements View.OnClickListener,
AdapterView.OnItemClickListener{

    private View vTimeStamp;
    private View vUserHead;
    private View vUserId;
    private TextView vTextSource;
    private TextView vTextHouseSize;
    private View vTextHouseMore;
    private View vLookMore;
    private MyListView2 vHouseListView;

    private HouseAttachment houseAttachment;
    private String cityCode;

    private BaseAdapter sendadapter;
    private String isNewHouse;


    public MsgViewHolderHouse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Received and sent cards use different row layouts, so both layouts need every id looked
        // up in inflateContentView except text1 and tv_userid, which are null-checked before use.
        boolean isReceivedMessage = isReceivedMessage();
        if (isReceivedMessage) {
            return R.layout.row_receive_houselist;
        } else {
            return R.layout.row_sent_house_list;
        }

    }

    @Override
    protected void inflateContentView() {
        vTimeStamp = findViewById(R.id.timestamp);
        vUserHead = findViewById(R.id.iv_userhead);
        vUserId = findViewById(R.id.tv_userid);
        vTextHouseSize = (TextView) findViewById(R.id.houseliset_size);                                 // houseliset_size,  给共xxx套房源
        vTextHouseMore = findViewById(R.id.houseliset_more);                                                    // houseliset_more
        vLookMore = findViewById(R.id.lookmore_layout);                                                // lookmore_layout
        vHouseListView = (MyListView2) findViewById(R.id.row_sent_house_listview);

        // Hidden by default; bindContentView shows it again only for messages with more than three
        // houses.
        vTextHouseMore.setVisibility(View.GONE);


        vTextSource = (TextView) findViewById(R.id.text1);

        vLookMore.setOnClickListener(this);
        vHouseListView.setOnItemClickListener(this);

        // Look-more clicks stay disabled until bindContentView finds more than three houses.
        vLookMore.setClickable(false);

    }

    @Override
    protected void bindContentView() {

        // Null-checked, so a layout without text1 simply skips the label that states whether the
        // other side or this user sent the list.
        if (vTextSource != null) {
            if (isReceivedMessage()) {
                vTextSource.setText("对方向你发送了如下房源");
            }else{
                vTextSource.setText("你向对方发送了如下房源");
            }
        }


        vTimeStamp.setVisibility(View.GONE);
        vUserHead.setVisibility(View.GONE);
        vTextHouseMore.setVisibility(View.GONE);
        // Every shared field is reset before parsing so a recycled holder never keeps the previous
        // message's adapter. The click handlers rely on sendadapter being null whenever binding
        // stopped early.
        houseAttachment = null;
        cityCode = null;
        sendadapter = null;
        isNewHouse = null;
        vHouseListView.setAdapter(null);
        vTextHouseSize.setText("");
        vLookMore.setClickable(false);
        if (vUserId != null) {
            vUserId.setVisibility(View.GONE);
        }

        if (message.getAttachment() == null)
            return;

        houseAttachment = (HouseAttachment) message.getAttachment();
        if (houseAttachment == null || TextUtils.isEmpty(houseAttachment.getData()))
            return;


        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension == null) return;

        // A missing cityCode is null and falls to the non-Beijing branch; a present value must be
        // a String or the cast throws.
        cityCode = (String) remoteExtension.get("cityCode");

        int size = 0;
        if (Constants.BJ_CODE.equals(cityCode)) { // 北京房源
            List<HouseList> list = null;
            try {
                // A parse failure leaves list null, shows a toast with the message time, and the
                // empty-list check below then ends binding with the card still cleared.
                list = new Gson().fromJson(houseAttachment.getData(), new TypeToken<List<HouseList>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "房源信息解析错误" + TimeUtil.getTimeShowString(message.getTime(), false) , Toast.LENGTH_SHORT).show();
            }
            if (list == null || list.size() == 0) return;

            size = list.size();
            sendadapter = new SendHouseListAdapter(context);
            ((SendHouseListAdapter) sendadapter).setList(list);
            // isNewHouse is taken from the first item only and is later passed to the detail
            // screen for whichever row is tapped.
            isNewHouse = list.get(0).getIsNewHouse();

        } else { // 非北京房源
            List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list = null;
            try {
                list = new Gson().fromJson(houseAttachment.getData(), new TypeToken<List<HouseSecondScoreFXResponse.Data.ListHouseSecond>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "房源信息解析错误" + TimeUtil.getTimeShowString(message.getTime(), false), Toast.LENGTH_SHORT).show();
            }
            if (list == null || list.size() == 0) return;

            size = list.size();
            // The non-Beijing adapter also receives the attachment's house type; onClick reuses
            // that type to set isVilla.
            sendadapter = new FxSendHouseListAdapter(context, houseAttachment.getHousetype());
            ((FxSendHouseListAdapter) sendadapter).setList(list);
            isNewHouse = list.get(0).getIsNewHouse();

        }

        vHouseListView.setAdapter(sendadapter);
        // Shows the item count, e.g. 5 items gives "5条". Only more than three items reveals the
        // more link and makes the look-more area clickable, so with exactly three it stays hidden.
        vTextHouseSize.setText(size + "条");
        if (size > 3) {
            vTextHouseMore.setVisibility(View.VISIBLE);
            vLookMore.setClickable(true);
        }

    }

    /**
     * 点击事件回调
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.lookmore_layout) {// lookmore_layout 点击后查看更多房源
            // The extension, a parsed adapter and attachment data are all required; if any is
            // missing the click is ignored.
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension == null) return;

            if (sendadapter == null) return;
            if (houseAttachment == null || TextUtils.isEmpty(houseAttachment.getData())) return;

            // fromId and userType are read from the extension and forwarded unchanged, so either
            // may be null in the started screen.
            String secretaryId = (String) remoteExtension.get("fromId");
            String userType = (String) remoteExtension.get("userType");
            String getData_houseArr = houseAttachment.getData();
            String getHousetype = houseAttachment.getHousetype();

            Intent it = new Intent(context, ReceiveHouseListActivity.class);
            // A non-Beijing adapter switches the target to the FX list screen and adds isVilla,
            // which is "1" only when the house type is "3"; the Beijing screen gets no isVilla
            // extra.
            if (sendadapter instanceof FxSendHouseListAdapter) {
                it = new Intent(context, FX_ReceiveHouseListActivity.class);
                it.putExtra("isVilla", ("3".equals(getHousetype)) ? "1" : "0");
            }
            it.putExtra("houseArr", getData_houseArr);                                                  // 房源
            it.putExtra("secretaryId", secretaryId);                                                    // 经纪人id
            it.putExtra("userType", userType);
            it.putExtra("houseType", getHousetype);
            // direct is 1 for a received card and 0 for a sent one.
            it.putExtra("direct", isReceivedMessage() ? 1 : 0);
            context.startActivity(it);
        }
    }

    /**
     * Item点击事件回调
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows of this card's list are handled, and dispatch goes by which adapter type
        // bindContentView built.
        if (parent == vHouseListView) {
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension == null) return;
            if (sendadapter == null) return;

            if (sendadapter instanceof SendHouseListAdapter) {
                onItemClickBJ((SendHouseListAdapter) sendadapter, remoteExtension, position);
            }else if(sendadapter instanceof FxSendHouseListAdapter) {
                onItemClickFX((FxSendHouseListAdapter) sendadapter, remoteExtension, position);
            }
        }
    }

    /**
     * 北京房源 item 点击事件处理
     */
    private void onItemClickBJ(SendHouseListAdapter sendadapter, Map<String, Object> remoteExtension, int position) {
        // A received card logs SendHouseOfHouseCardClicked and a sent card logs
        // ReceiveHouseOfHouseCardClicked.
        if(isReceivedMessage()){
            BaseActivity.toYMCustomEvent(context, "SendHouseOfHouseCardClicked");
        }
        else BaseActivity.toYMCustomEvent(context, "ReceiveHouseOfHouseCardClicked");

        // cityCode is read again from the extension rather than from the field, and an empty value
        // ends the click.
        String _cityCode = (String) remoteExtension.get("cityCode");
        if (TextUtils.isEmpty(_cityCode)) return;

        String targetUrl = "";
        if(  "broker".equals(new MyPerference(context).getString("user", "")) ){// 经纪人端，只能看当前城市的房源

            // A broker may open only houses from CITY_CODE_CURRENT; any other city shows a toast
            // and nothing opens.
            if(!Constants.CITY_CODE_CURRENT.equals(_cityCode)) {
                Toast.makeText(context, R.string.consoult_not_look_house, Toast.LENGTH_LONG).show();
                return;
            }

            // Brokers need an item URL starting with "http"; any other URL, including an empty
            // one, shows an error toast and stops.
            if (!TextUtils.isEmpty(sendadapter.getItem(position).getUrl()) && sendadapter.getItem(position).getUrl().startsWith("http")) {
                //点击跳到详情页
                targetUrl = sendadapter.getItem(position).getUrl();
            }else if (TextUtils.isEmpty(sendadapter.getItem(position).getUrl()) || !sendadapter.getItem(position).getUrl().startsWith("http") ){

                ToastUtil.show(context, context.getString(R.string.tip_error_message));
                return;
            }

        }else{// 用户端房源
            // Users open an http URL directly when one exists. Otherwise houseTypes "1", or the
            // missing default image and rent check, selects the second-hand URL from the house
            // code. Anything else selects the rental URL from the house id.
            if (!TextUtils.isEmpty(sendadapter.getItem(position).getUrl()) && sendadapter.getItem(position).getUrl().startsWith("http")) {
                //点击跳到详情页
                targetUrl = sendadapter.getItem(position).getUrl();
            } else if ("1".equals(sendadapter.getItem(position).getHouseTypes()) ||
                    (StringUtils.isEmpty(sendadapter.getItem(position).getDefaultImg())
                            && StringUtils.isEmpty(sendadapter.getItem(position).getPriceMonthlyRent() + ""))) { // 二手房
                // For received cards the sender's fromId is passed to the URL builder; for sent
                // cards an empty string is passed.
                if (isReceivedMessage()) {
                    targetUrl = MessageChatAdapter.getBjSecondHouseUrl(
                            sendadapter.getItem(position).getHouseCode(), (String) remoteExtension.get("fromId"));
                } else {
                    targetUrl = MessageChatAdapter.getBjSecondHouseUrl(sendadapter.getItem(position).getHouseCode(), "");
                }

            } else { // 租房
                if (isReceivedMessage()) {
                    targetUrl = MessageChatAdapter.getBjRentHouseUrl(
                            sendadapter.getItem(position).getHouseId(), (String) remoteExtension.get("fromId"));
                } else {
                    targetUrl = MessageChatAdapter.getBjRentHouseUrl(sendadapter.getItem(position).getHouseId(), "");
                }
            }
        }


        // A row whose tagVR is "1" opens the VR page with the item's own URL instead of targetUrl;
        // startVrActivity ignores an empty URL, so such a row without a URL opens nothing.
        if (sendadapter != null && sendadapter.getItem(position) != null && "1".equals(sendadapter.getItem(position).tagVR)) {
            startVrActivity(sendadapter.getItem(position).getUrl());
        } else {
            // The detail page opens only when a URL was built, and receives isNewHouse from the
            // first item and the cityCode field as AreaKey.
            if (!TextUtils.isEmpty(targetUrl)) {
                Intent intent = new Intent(context, FX_MessageToHouseInfoActivity.class);
                intent.putExtra("isNewHouse", isNewHouse);
                intent.putExtra("targetUrl", targetUrl);
                intent.putExtra("AreaKey", cityCode);
                // isSiXin defaults to false when absent; a present value must be a Boolean for the
                // cast to succeed.
                intent.putExtra("isSiXin", remoteExtension.get("isSiXin") != null ? ((boolean) remoteExtension.get("isSiXin")) : false);
                context.startActivity(intent);
            }

        }


    }

    /**
     * 非北京房源 item 点击事件处理
     */
    private void onItemClickFX(FxSendHouseListAdapter sendadapter, Map<String, Object> remoteExtension, int position) {
        // Follows the same flow as the Beijing handler, but logs no analytics event, and any
        // non-empty item URL is accepted without an http check.
        String _cityCode = (String) remoteExtension.get("cityCode");
        if (TextUtils.isEmpty(_cityCode)) return;

        String targetUrl = "";
        if(  new MyPerference(context).getString("user", "").equals("broker") ){// 经纪人端，只能看当前城市的房源

            if(!Constants.CITY_CODE_CURRENT.equals(_cityCode)) {
                Toast.makeText(context, R.string.consoult_not_look_house, Toast.LENGTH_LONG).show();

                return;
            }

            if (!TextUtils.isEmpty(sendadapter.getItem(position).getUrl())) {
                //点击跳到详情页
                targetUrl = sendadapter.getItem(position).getUrl();
            }else{
                // Without an item URL, a broker builds a second-hand URL from the house code.
                // Received cards whose userType is "1" get an empty id, other received cards use
                // fromId, and sent cards use the broker's own stored uid.
                if (isReceivedMessage()) {
                    if ("1".equals(remoteExtension.get("userType"))) {

                        targetUrl = MessageChatAdapter.getFxSeconHouseUrl(
                                sendadapter.getItem(position).getHouseCode(), "");
                    } else {

                        targetUrl = MessageChatAdapter.getFxSeconHouseUrl(
                                sendadapter.getItem(position).getHouseCode(), (String) remoteExtension.get("fromId"));
                    }
                } else {

                    targetUrl = MessageChatAdapter.getFxSeconHouseUrl(sendadapter.getItem(position).getHouseCode(),
                            new MyPerference(context).getString("uid", ""));
                }
            }
        }else{// 用户端房源
            // Users use the item URL when present, else a second-hand URL with fromId for received
            // cards and an empty id for sent ones; this handler never builds a rental URL.
            if (!TextUtils.isEmpty(sendadapter.getItem(position).getUrl())) {
                //点击跳到详情页
                targetUrl = sendadapter.getItem(position).getUrl();
            } else {
                if (isReceivedMessage()) {
                    targetUrl = MessageChatAdapter.getFxSeconHouseUrl(sendadapter.getItem(position).getHouseCode(), (String) remoteExtension.get("fromId"));
                } else {
                    targetUrl = MessageChatAdapter.getFxSeconHouseUrl(sendadapter.getItem(position).getHouseCode(), "");
                }
            }
        }


        if (sendadapter != null && sendadapter.getItem(position) != null && "1".equals(sendadapter.getItem(position).tagVR)) {
            startVrActivity(sendadapter.getItem(position).getUrl());
        } else {
            if (!TextUtils.isEmpty(targetUrl)) {
                Intent intent = new Intent(context, FX_MessageToHouseInfoActivity.class);
                intent.putExtra("isNewHouse", isNewHouse);
                intent.putExtra("targetUrl", targetUrl);
                intent.putExtra("AreaKey", cityCode);
                intent.putExtra("isSiXin", remoteExtension.get("isSiXin") != null ? ((boolean) remoteExtension.get("isSiXin")) : false);
                context.startActivity(intent);
            }
        }


    }


    /**
     * 启动VR页面
     */
    private void startVrActivity(String targetUrl) {
        // Empty URLs are ignored; the VR screen receives the URL, the cityCode field as AreaKey,
        // and "vrFromMsg" under KEY_FROM as its origin.
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        Intent intent = new Intent(context, WebVrActivity.class);
        intent.putExtra("targetUrl", targetUrl);
        intent.putExtra("AreaKey", cityCode);
        intent.putExtra(Constants.KEY_FROM, "vrFromMsg");
        context.startActivity(intent);
    }

    /**
     * 是否显示头像
     */
    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    /**
     * 是否显示ACK
     */
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }



    /**
     * 左方背景
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    /**
     * 右方背景
     */
    @Override
    protected int rightBackground() {
        return 0;
    }



}
