/*
 * Shows a new-house card in a chat message, built from either a VR payload or plain house data,
 * and sends taps to VR or house-detail screens. bindContentView prefers
 * attachment.getVrDataBean(). When that bean is absent it fills the card from getDataBean(),
 * working out the city name, the image, the stage/area line, the handover date, the price text and
 * whether the VR buttons show. onClick and startWebVrTakeLook read the vrBean, bean and areaValue
 * left by the last bind. The card body, however, re-parses vrdata with Gson and resolves a broker
 * id through ContactsHandler before WebVrActivity opens.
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
import com.galveto.maitian.bean.HouseSecondBean;
import com.galveto.maitian.bean.VrMsgBean;
import com.galveto.maitian.handler.BaseVrHandler;
import com.galveto.maitian.handler.ContactsHandler;
import com.galveto.maitian.handler.NewHouseVrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FX_GetChatLogResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.netease.nim.session.extension.VRNewHouseAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;
import java.util.Map;

/**
 * 自定义消息ViewHolder
 */

public class MsgViewHolderVRNewHouse extends MsgViewHolderBase implements View.OnClickListener {

    private LinearLayout llVrContent;
    private ImageView iv;
    private TextView tvTitle;
    private TextView tvStageArea;
    private TextView tvCompletionDate;
    private TextView tvPrice;
    private TextView tvToVr;
    private TextView tvlaunchVr;


    /**
     * Filled only when the attachment has no VR bean; cleared at the start of each bind so clicks
     * never act on another message's house data.
     */
    private HouseSecondBean bean;
    /**
     * City name derived from the house's AreaValue; used for the image choice, the stage line and
     * the AreaKey extras.
     */
    private String areaValue;

    private VRNewHouseAttachment attachment;
    private VrMsgBean vrBean;

    public MsgViewHolderVRNewHouse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        llVrContent = (LinearLayout) findViewById(R.id.ll_vr_content);
        iv = (ImageView) findViewById(R.id.iv);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvStageArea = (TextView) findViewById(R.id.tv_des);
        tvCompletionDate = (TextView) findViewById(R.id.tv_community);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvToVr = (TextView) findViewById(R.id.tv_to_vr);
        tvlaunchVr = (TextView) findViewById(R.id.tv_you_launch_vr);
        llVrContent.setOnClickListener(this);
        tvToVr.setOnClickListener(this);

        // Hidden until bind decides, because only some house-data cards show it.
        tvlaunchVr.setVisibility(View.GONE);
    }

    @Override
    protected void bindContentView() {
        if (message == null) return;
        if (message.getAttachment() != null) {
            contentContainer.setBackgroundResource(0);
            attachment = (VRNewHouseAttachment) message.getAttachment();
            if (attachment == null) return;
            try {
                bean = null;
                // VR data takes priority: when it is present the house-data branch is skipped and
                // bean stays null.
                vrBean = attachment.getVrDataBean();
                if (vrBean != null) {
                    // setViewContent hides each line whose value is empty instead of leaving a
                    // blank row.
                    setViewContent(tvTitle, vrBean.vrCardTitle);
                    setViewContent(tvStageArea, vrBean.vrCardSubTitle);
                    setViewContent(tvCompletionDate, vrBean.handoverDate);
                    setViewContent(tvPrice, vrBean.vrCardPrice);

                    HttpClientConfig.finalBitmap_FX(vrBean.firstPic, iv, R.drawable.ic_vr_card_default,vrBean.areaKey);

                    tvToVr.setVisibility(View.VISIBLE);
                    tvlaunchVr.setVisibility(View.GONE);
                } else {
                    bean = attachment.getDataBean();
                    if (bean == null) return;
                    areaValue = NewHouseVrHandler.getCityName(bean.AreaValue);
                    //图片处理
                    String picUrl = "";
                    // For the two cities matched by these constants the top image is used;
                    // elsewhere HouseImg is tried, then DefaultImg, else an empty URL so the
                    // default drawable shows.
                    if (Constants.FZ_CODE_STR.equals(areaValue) || Constants.XM_CODE_STR.equals(areaValue)) { //福州/厦门
                        picUrl = bean.TopImg;
                    } else {
                        if (!TextUtils.isEmpty(bean.HouseImg)) {
                            picUrl = bean.HouseImg;
                        } else if (!TextUtils.isEmpty(bean.DefaultImg)) {
                            picUrl = bean.DefaultImg;
                        }
                    }

                    HttpClientConfig.finalBitmap_FX(picUrl, iv, R.drawable.ic_vr_card_default,BaseVrHandler.getCityCode(areaValue));

                    //标题
                    setTitle(bean.Title, bean.tagVR);

                    //区域
                    if (TextUtils.isEmpty(bean.handoverDate)) {
                        // Without a handover date the address fills this line; with one,
                        // setStagePosition writes the stage line instead, and the date appears on
                        // its own line.
                        tvStageArea.setVisibility(View.VISIBLE);
                        tvStageArea.setText(bean.nhAddress);
                    } else {
                        tvStageArea.setVisibility(View.GONE);
                        setStagePosition(bean.position);
                    }

                    //交房日期
                    setHandOverDate(bean.handoverDate);

                    //价格
                    setPrice(bean.referenceAbout, String.valueOf(bean.PriceTotal), bean.PriceTotalUnit);

                    //vr看房按钮
                    if ("1".equals(bean.isShowVrLook) && !TextUtils.isEmpty(BaseVrHandler.getBrokerAreaKey(message)) && BaseVrHandler.getBrokerAreaKey(message).equals(BaseVrHandler.getCityCode(bean.AreaValue))) {
                        // Both buttons appear only when isShowVrLook is "1" and the broker area
                        // key taken from the message is non-empty and equals the house's city
                        // code; any mismatch hides both.
                        tvToVr.setVisibility(View.VISIBLE);
                        tvlaunchVr.setVisibility(View.VISIBLE);
                    } else {
                        tvToVr.setVisibility(View.GONE);
                        tvlaunchVr.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Views filled before the failure keep their values; the toast adds the message
                // time to the parse-error text.
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.tip_parse_house_error) + TimeUtil.getTimeShowString(message.getTime(), false), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Null view is ignored; empty content hides the view rather than showing an empty line.
     */
    private void setViewContent(TextView view, String content) {
        if (view == null) return;
        if (!TextUtils.isEmpty(content)) {
            view.setVisibility(View.VISIBLE);
            view.setText(content);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void setTitle(String Title, String tagVR) {
        String titleStr = Title;
        // When tagVR is "1", the VR look-house text is put before the title.
        if ("1".equals(tagVR)) {
            titleStr = context.getString(R.string.text_vr_look_house) + Title;
        }
        setViewContent(tvTitle, titleStr);
    }

    // 期-面积-位置
    private void setStagePosition(String position) {
        // Builds "<stage label>  <city>---<position>"; an empty position drops the "---" part, and
        // the view is hidden only when both city and position are empty.
        StringBuffer content = new StringBuffer();
        content.append(context.getString(R.string.nh_stage_area));
        content.append("  ");
        content.append(NewHouseVrHandler.getCityName(areaValue));
        if (!TextUtils.isEmpty(position)) {
            content.append("---");
            content.append(position);
        }

        if (TextUtils.isEmpty(NewHouseVrHandler.getCityName(areaValue)) &&
                TextUtils.isEmpty(position)) {
            tvStageArea.setVisibility(View.GONE);
        } else {
            tvStageArea.setVisibility(View.VISIBLE);
            tvStageArea.setText(content.toString());
        }
    }

    private void setHandOverDate(String handoverDate) {
        StringBuffer completionContent = new StringBuffer();
        completionContent.append(context.getString(R.string.nh_completion_date));
        completionContent.append("  ");


        // The label is always built but shown only with a non-empty date.
        if (!TextUtils.isEmpty(handoverDate)) {
            completionContent.append(handoverDate);
            tvCompletionDate.setVisibility(View.VISIBLE);
            tvCompletionDate.setText(completionContent.toString());
        } else {
            tvCompletionDate.setVisibility(View.GONE);
        }

    }

    private void setPrice(String referenceAbout, String price, String unit) {
        // Null price or unit becomes empty so the text never contains "null" from these arguments.
        if (price == null) {
            price = "";
        }
        if (unit == null) {
            unit = "";
        }
        StringBuffer content = new StringBuffer();
        if (!TextUtils.isEmpty(referenceAbout)) {
            content.append(referenceAbout);
            content.append(" ");
        }
        // Text is referenceAbout and a space (when present), then the processed price and the
        // unit; an all-empty result hides the price view.
        content.append(StringUtils.rvZeroAndDot(price)).append(unit);
        setViewContent(tvPrice, content.toString());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_to_vr) {
            // No vrBean check here; startWebVrTakeLook picks vrBean or bean itself and does
            // nothing when neither is set.
            if (context instanceof Activity) {
                if (EasyPermission.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
                    startWebVrTakeLook();
                } else {
                    EasyPermission.requestPermissions((Activity) context, 109, Manifest.permission.RECORD_AUDIO);
                }
            }
        } else if (view.getId() == R.id.ll_vr_content) {
            if (RepeatClickUtils.isFastDoubleClick()) return;
            if (attachment == null) return;
            String url = "";
            // Whenever vrdata is present the card takes this VR path and returns, using the parsed
            // bean's url field rather than vrURL.
            if (!TextUtils.isEmpty(attachment.getVrdata())) {
                final VrMsgBean vrBean = new Gson().fromJson(attachment.getVrdata(), new TypeToken<VrMsgBean>() {
                }.getType());
                if (vrBean == null) return;
                url = vrBean.url;
                final String newUrl = url;

                // Single success and failure both open the page, failure with a null contact so
                // the bean's broker id is used; the multi callback opens nothing.
                ContactsHandler.get().getContactSingle(context, message.getSessionId(), new ContactsHandler.ContactListener() {
                    @Override
                    public void onContactSingleSuccess(FX_GetChatLogResponse.DataInfo dataInfo) {
                        toVrLookHouse(newUrl, dataInfo, vrBean);
                    }

                    @Override
                    public void onContactMultiSuccess(List<FX_GetChatLogResponse.DataInfo> dataInfo) {

                    }

                    @Override
                    public void onContactFailure(int ret, String msg) {
                        toVrLookHouse(newUrl, null, vrBean);
                    }
                });

                return;
            }

            // House-data path: an empty url only shows a toast.
            if (bean == null) return;
            url = bean.url;
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(context, R.string.url_empty, Toast.LENGTH_LONG).show();
                return;
            }

            // VR houses (tagVR "1" or a url containing "vrflag=1") open WebVrActivity; the others
            // open the house detail page marked as a new house.
            if ("1".equals(bean.tagVR) || url.contains("vrflag=1")) { //是vr房源，可以进行

                startVrActivity(bean.url, BaseVrHandler.getCityCode(areaValue));

            } else {

                Intent intent = new Intent(context, FX_MessageToHouseInfoActivity.class);
                intent.putExtra("isNewHouse", "1");
                intent.putExtra("targetUrl", url);
                intent.putExtra("AreaKey", BaseVrHandler.getCityCode(areaValue));

                Map<String, Object> localExtension = message.getRemoteExtension();
                // isSiXin defaults to false when the extension or the key is missing; a present
                // value must be a Boolean for the cast.
                intent.putExtra("isSiXin", (localExtension == null || localExtension.get("isSiXin") == null) ? false : (boolean) localExtension.get("isSiXin"));
                context.startActivity(intent);

            }

        }
    }

    private void startWebVrTakeLook() {
        // The area name comes from the broker area key in the message, not from the house.
        String areaKey = BaseVrHandler.getBrokerAreaKey(message);
        String areaName = BaseVrHandler.getCityValue(areaKey);

        // vrBean wins and sends mode "1" with the card's own ids; house data sends mode "2" with
        // the session id and the message's broker id.
        if (vrBean != null && context instanceof Activity) {
            NewHouseVrHandler.get().startWebVrTakeLook((Activity) context, vrBean.layoutId, vrBean.vrURL, vrBean.cardId, vrBean.brokerId, areaName, "1");
        } else if (bean != null && context instanceof Activity) {
            NewHouseVrHandler.get().startWebVrTakeLook((Activity) context, bean.layoutId, bean.VrHouseUrl, message.getSessionId(), BaseVrHandler.getBrokerID(message), areaName, "2");
        }

    }

    @Override
    protected int getContentResId() {
        return R.layout.item_vr_house_card;
    }


    /**
     * Same guard as the resale card, but the caller supplies the area key and the source tag
     * differs.
     */
    private void startVrActivity(String url, String areaKey) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, R.string.url_empty, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(context, WebVrActivity.class);
        intent.putExtra("targetUrl", url);
        intent.putExtra("AreaKey", areaKey);
        intent.putExtra(Constants.KEY_FROM, "vrFromMsgNH");
        context.startActivity(intent);
    }


    private void toVrLookHouse(String newUrl, FX_GetChatLogResponse.DataInfo dataInfo, VrMsgBean msgBean) {
        String brokerId = "";
        if (dataInfo != null && dataInfo.getBrokerInfo() != null) {
            brokerId = dataInfo.getBrokerInfo().getBrokerId();
        }

        if (TextUtils.isEmpty(brokerId) && msgBean != null)
            brokerId = msgBean.brokerId;


        //分享vr的需要替换bid
        newUrl = StringUtils.addOrReplace(newUrl,"bid",brokerId);

        // msgBean is never null here because the only caller returns earlier when parsing yields
        // null.
        startVrActivity(newUrl, msgBean.areaKey);

    }
}
