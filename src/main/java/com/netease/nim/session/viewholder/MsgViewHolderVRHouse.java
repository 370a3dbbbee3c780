/*
 * Shows a resale-house VR card in a chat message and sends taps to one of two VR flows.
 * bindContentView parses the attachment's vrdata JSON into vrBean and fills the title, subtitle,
 * community, price and image, and both click paths then read that cached vrBean. The VR button
 * checks area support and the record-audio permission before VrHandler starts a live tour. The
 * card body finds a URL from the attachment's data array or from vrBean.vrURL, looks up the
 * session contact for a broker id, rewrites the bid parameter and opens WebVrActivity. cityCode is
 * assigned in the card-click path, and startVrActivity then reads it.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.WebVrActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.VrMsgBean;
import com.galveto.maitian.handler.ContactsHandler;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FX_GetChatLogResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.ToastUtil;
import com.netease.nim.session.extension.VRHouseAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

/**
 * 自定义消息ViewHolder
 * 销售看房vr
 */

public class MsgViewHolderVRHouse extends MsgViewHolderBase implements View.OnClickListener {

    private LinearLayout llVrContent;
    private ImageView iv;
    private TextView tvTitle;
    private TextView tvDes;
    private TextView tvPrice;
    private TextView tvCommunity;
    private TextView tvToVr;
    /**
     * Rebuilt on every bind and left null when vrdata is empty or fails to parse; the VR button
     * does nothing while it is null.
     */
    private VrMsgBean vrBean;
    /**
     * Read from the message's remote extension on each card click and passed on as the AreaKey
     * extra.
     */
    private String cityCode;

    private VRHouseAttachment attachment;

    public MsgViewHolderVRHouse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        llVrContent = (LinearLayout) findViewById(R.id.ll_vr_content);
        iv = (ImageView) findViewById(R.id.iv);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDes = (TextView) findViewById(R.id.tv_des);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCommunity = (TextView) findViewById(R.id.tv_community);
        tvToVr = (TextView) findViewById(R.id.tv_to_vr);
        llVrContent.setOnClickListener(this);
        tvToVr.setOnClickListener(this);
    }

    @Override
    protected void bindContentView() {
        // Clears the container background so only the card layout is drawn.
        contentContainer.setBackgroundResource(0);
        attachment = (VRHouseAttachment) message.getAttachment();
        // View holders are reused, so the bean and texts are reset first; without this, a message
        // with empty or bad vrdata would keep showing the previous message's card.
        vrBean = null;
        tvTitle.setText("");
        tvDes.setText("");
        tvCommunity.setText("");
        tvPrice.setText("");

        if (attachment != null && !TextUtils.isEmpty(attachment.getVrdata())) {
            try {
                // A Gson failure falls into the catch below, which shows the parse-error text
                // followed by the message time.
                vrBean = new Gson().fromJson(attachment.getVrdata(), new TypeToken<VrMsgBean>() {
                }.getType());
                if (vrBean == null) return;

                tvTitle.setText(vrBean.vrCardTitle);
                tvDes.setText(vrBean.vrCardSubTitle);
                tvCommunity.setText(vrBean.houPropertyName);
                tvPrice.setText(vrBean.vrCardPrice);

                HttpClientConfig.finalBitmap_FX(vrBean.firstPic, iv, R.drawable.ic_vr_card_default,vrBean.areaKey);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.tip_parse_house_error) + TimeUtil.getTimeShowString(message.getTime(), false), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The VR button needs a parsed vrBean, while the card body can still work from the
        // attachment's data alone.
        if (view.getId() == R.id.tv_to_vr) {
            if (vrBean == null || context == null) return;

            // The click is recorded before the support check, so taps in unsupported areas are
            // still counted.
            clickStatistics();
            if (!VrHandler.get().isBasicConfig(vrBean.areaKey)) {
                ToastUtil.show(context, context.getString(R.string.tip_house_do_not_support_vr));
                return;
            }

            if (context instanceof Activity) {
                // The tour starts only if record-audio permission is already granted; otherwise
                // permission is requested with code 109 and this click goes no further.
                if (EasyPermission.checkPermission(context,Manifest.permission.RECORD_AUDIO)){
                    startWebVrTakeLook();
                }else {
                    EasyPermission.requestPermissions(((Activity)context), 109, Manifest.permission.RECORD_AUDIO);
                }
            }

        } else if (view.getId() == R.id.ll_vr_content) { //兼容不是vrbean的
            // Ignores rapid repeated taps so the page is not opened twice.
            if (RepeatClickUtils.isFastDoubleClick()) return;

            if (attachment == null) return;

            // Reset so that a code from a previously bound message is not reused when this message
            // has none.
            cityCode = null;
            if (message != null && message.getRemoteExtension() != null) {
                cityCode = (String) message.getRemoteExtension().get("cityCode");
            }

            String url = "";

            // data must be a JSON array; only the first element's "url" is used, and only when it
            // is a String. For example, [{"url":"a"},{"url":"b"}] gives "a". A parse error is
            // swallowed, and the code falls back to vrBean.vrURL.
            if (!TextUtils.isEmpty(attachment.getData())) {
                try {
                    JSONArray jsonArray = JSONArray.parseArray(attachment.getData());
                    if (jsonArray != null && jsonArray.size() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject != null && jsonObject.get("url") != null && jsonObject.get("url") instanceof String)
                            url = (String) jsonObject.get("url");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(url)) {
                if (vrBean != null) {
                    url = vrBean.vrURL;
                }
            }

            if (TextUtils.isEmpty(url)) {
                Toast.makeText(context, R.string.url_empty, Toast.LENGTH_LONG).show();
                return;
            }

            // Final copies for the listener, so the callback uses the bean captured at tap time
            // even if the holder is rebound meanwhile.
            final String newUrl = url;
            final VrMsgBean msgBean = vrBean;

            // Single success and failure both open the page; failure passes null so the broker id
            // comes from the bean. The multi callback does nothing, so no page opens in that case.
            ContactsHandler.get().getContactSingle(context, message.getSessionId(), new ContactsHandler.ContactListener() {
                @Override
                public void onContactSingleSuccess(FX_GetChatLogResponse.DataInfo dataInfo) {
                    toVrLookHouse(newUrl, dataInfo, msgBean);
                }

                @Override
                public void onContactMultiSuccess(List<FX_GetChatLogResponse.DataInfo> dataInfo) {

                }

                @Override
                public void onContactFailure(int ret, String msg) {
                    toVrLookHouse(newUrl, null, msgBean);
                }
            });

        }
    }

    /**
     * Broker id comes first from the contact's broker info, then from msgBean.brokerId; when both
     * are empty the URL is left unchanged.
     */
    private void toVrLookHouse(String newUrl, FX_GetChatLogResponse.DataInfo dataInfo, VrMsgBean msgBean) {
        String brokerId = "";
        if (dataInfo != null && dataInfo.getBrokerInfo() != null) {
            brokerId = dataInfo.getBrokerInfo().getBrokerId();
        }

        if (TextUtils.isEmpty(brokerId) && msgBean != null)
            brokerId = msgBean.brokerId;

        //分享vr的需要替换bid
        if (!TextUtils.isEmpty(brokerId)) {
            String bidValue = "bid=" + brokerId;
            // With brokerId 42: "p?bid=7&x=1" becomes "p?bid=42&x=1", "p?" becomes "p?bid=42",
            // "p?a=1" becomes "p?a=1&bid=42", and "p" becomes "p?bid=42".
            if (newUrl.contains("bid=")) { // 带"?"或“&”
                newUrl = newUrl.replaceAll("(bid=[^&]*)", "bid=" + brokerId);
            } else if (newUrl.contains("?")) {
                if (newUrl.endsWith("?")) {
                    newUrl = newUrl + bidValue;
                } else {
                    newUrl = newUrl + "&" + bidValue;
                }
            } else {
                newUrl = newUrl + "?" + bidValue;
            }
        }

        startVrActivity(newUrl);

    }

    /**
     * Passes the cached bean's fields to VrHandler; does nothing unless context is an Activity.
     */
    private void startWebVrTakeLook() {
        if (vrBean == null) return;
        if (context instanceof Activity) {
            VrHandler.get().startWebVrTakeLook((Activity) context, vrBean.vrURL, vrBean.houseCode, vrBean.brokerId, vrBean.vrId, vrBean.vrCardTitle, vrBean.cardId, vrBean.areaKey);
        }
    }

    //行为统计
    private void clickStatistics() {
        // The event name is areaKey plus "VRCardClicked", e.g. "ab" gives "abVRCardClicked";
        // nothing is sent without an areaKey.
        if (vrBean != null && !TextUtils.isEmpty(vrBean.areaKey))
            BaseActivity.toYMCustomEvent(context, vrBean.areaKey + "VRCardClicked");
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_vr_see_house;
    }

    private void startVrActivity(String url) {

        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, R.string.url_empty, Toast.LENGTH_LONG).show();
            return;
        }

        Intent mIntent = new Intent(context, WebVrActivity.class);
        mIntent.putExtra("targetUrl", url);
        // cityCode was set by the card-click path that leads here and is null when the remote
        // extension has no "cityCode".
        mIntent.putExtra("AreaKey", cityCode);
        mIntent.putExtra(Constants.KEY_FROM, "vrFromMsg");
        context.startActivity(mIntent);
    }

}
