/*
 * Lists the brokers for a rental house. Each row shows photo, name, years of seniority, star level
 * and buttons for IM chat, phone call and SMS. getView tags every button with its row's ListBean
 * and routes all clicks to this adapter's onClick, which reads the bean back from the tag and
 * picks the action by view id. Each action first records an analytics event whose name carries a
 * city prefix. The IM path checks the broker's online status, then opens a P2P session, or the
 * login screen carrying the session data for a logged-out user.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FXSeekBrokerResponse;
import com.galveto.maitian.presenter.view.FXRentInfoView;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.ConsultantRoundImageView;
import com.galveto.maitian.view.RatingBar;
import com.galveto.maitian.view.whellview.OnClickPhoneListener;
import com.netease.helper.NimUserHelper;
import com.netease.nim.contact.ContactOnlineCallback;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

public class FXSeekBrokerAdapter extends BaseAdapter<FXSeekBrokerResponse.ListBean> implements View.OnClickListener {

    private OnClickPhoneListener listener;
    /**
     * Set only when the constructing Context implements FXRentInfoView. When it is null, the IM
     * session is built without house data.
     */
    private FXRentInfoView view;
    private FXSeekBrokerResponse.ListBean response;
    /**
     * Sent with every IM session as its stage id, wrapped in brackets.
     */
    private String houseCode;
    private Context ctx;

    public FXSeekBrokerAdapter(Context context, String houseCode, OnClickPhoneListener listener) {
        super(context);
        this.ctx = context;
        this.houseCode = houseCode;
        this.listener = listener;

        if (context instanceof FXRentInfoView)
            this.view = (FXRentInfoView) context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_fx_seek_broker, null);

        ConsultantRoundImageView ivPhoto = (ConsultantRoundImageView) ViewHolder.get(convertView, R.id.img_phote);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        TextView tvYears = (TextView) ViewHolder.get(convertView, R.id.tv_job_year);
        RatingBar estimatedEvaluationBar = (RatingBar) ViewHolder.get(convertView, R.id.duibi_consultant_level1);
        ImageView im = (ImageView) ViewHolder.get(convertView, R.id.img_trade_im);
        ImageView phone = (ImageView) ViewHolder.get(convertView, R.id.img_trade_phone);
        ImageView msg = (ImageView) ViewHolder.get(convertView, R.id.img_trade_msg);

        HttpClientConfig.finalBitmap(getItem(position).BrokerPic, ivPhoto, R.drawable.defalut_counselor);
        tvName.setText(getItem(position).BrokerName);
        // A BrokerSeniority of "3.50" appears as "3.5" between the two strings. A null seniority
        // passes through format unchanged and is joined as the text "null".
        tvYears.setText(getString(R.string.congye_nianxian) + format(getItem(position).BrokerSeniority) + getString(R.string.nian));

        // A PerStarLevel that is missing or not an integer shows no stars, so the row still renders.
        try {
            estimatedEvaluationBar.setLeve(Integer.parseInt(getItem(position).PerStarLevel));//星级
        } catch (Exception e) {
            estimatedEvaluationBar.setLeve(0);
        }
        // One listener instance serves every button in every row; onClick tells them apart by view
        // id and by the bean in the tag.
        im.setOnClickListener(this);
        // The tag must be reset on each bind because a recycled row now shows a different broker.
        im.setTag(getItem(position));

        phone.setOnClickListener(this);
        phone.setTag(getItem(position));

        // In the FZ city the SMS button is made INVISIBLE rather than GONE, so it still takes its
        // place in the row layout.
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            msg.setOnClickListener(null);
            msg.setVisibility(View.INVISIBLE);
        } else {
            msg.setVisibility(View.VISIBLE);
            msg.setOnClickListener(this);
        }

        msg.setOnClickListener(this);
        msg.setTag(getItem(position));

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // The IM callback below reads a local copy, so it keeps the broker of the row that was
        // tapped.
        final FXSeekBrokerResponse.ListBean response = (FXSeekBrokerResponse.ListBean) v.getTag();
        this.response = response;

        switch (v.getId()) {
            case R.id.img_trade_im://聊天
                // Taps in quick succession are dropped, so one burst of taps starts at most one
                // status check.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                toUMengEvent(mContext, "RentHouseDetailConsultationofMessageClickedCount");
                // The result arrives in the callback, and every IM step below runs from there.
                NimUserHelper.getInstance().isNimOnline(response.NimId, new ContactOnlineCallback() {
                    @Override
                    public void onlineCallback(boolean ok, boolean ban, boolean isMyFriend) {
                        // A failed check or an empty NimId shows the hx_chat_tishi toast and opens
                        // nothing.
                        if (ok && !TextUtils.isEmpty(response.NimId)) {
                            if (isMyFriend) {

                            } else {
                                // NimId, EmobUserName, BrokerID and BrokerName must all be
                                // non-empty, or the same toast is shown instead of a chat.
                                boolean message = (response != null && !TextUtils.isEmpty(response.NimId)
                                        && !TextUtils.isEmpty(response.EmobUserName) && !TextUtils.isEmpty(response.BrokerID)
                                        && !TextUtils.isEmpty(response.BrokerName));
                                if (message) {
                                    P2PUserInfo info = new P2PUserInfo();
                                    info.setAccount(response.NimId);
                                    info.setUserId(response.EmobUserName);
                                    info.setBorkerID(response.BrokerID);
                                    info.setSecretaryName(response.BrokerName);
                                    info.setHeaderImg(response.BrokerPic);
                                    // The + "" turns a null PerStarLevel into the text "null".
                                    info.setBrokersLevel(response.PerStarLevel + "");
                                    info.setSecretaryType("2");
                                    if (view != null)
                                        info.setHouseArr(view.getSendGdon());//加spuid
                                    info.setHouseType("2");//租房
                                    // houseCode "abc" is sent as "[abc]".
                                    info.setStageId("[" + houseCode + "]");



                                    info.setSiXin(true);//标记私信页面

                                    // A logged-out user goes to FX_LoginActivity with the built
                                    // info under "p2pUserInfo" and where_from_login set to 1,
                                    // instead of opening the session.
                                    if (new IsLogin(mContext).isLogin()) {
                                        SessionHelper.startP2PSession(mContext, info);
                                    } else {
                                        Intent intent2 = new Intent(mContext, FX_LoginActivity.class);
                                        intent2.putExtra("where_from_login", 1);
                                        intent2.putExtra("p2pUserInfo", info);
                                        mContext.startActivity(intent2);
                                    }
                                } else {
                                    Toast.makeText(mContext, R.string.hx_chat_tishi, Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Toast.makeText(mContext, R.string.hx_chat_tishi, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
            case R.id.img_trade_phone://电话
                toUMengEvent(mContext, "RentHouseDetailConsultationofPhoneClickedCount");
                // The broker number is passed as both the number and the second argument of the
                // phone dialog.
                if (response != null)
                    callPhone(response.BrokerPhone, response.BrokerPhone);
                break;
            case R.id.img_trade_msg:
                toUMengEvent(mContext, "RentHouseDetailConsultationofShotMessageClickedCount");
                if (response != null) {
                    // The smsto: URI opens an SMS composer addressed to the broker's number.
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an
                    // Activity.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + response.BrokerPhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Shows the shared phone dialog, tagged with the YM_HOME_FREGMENT_TEL statistics constant.
     */
    private void callPhone(String brokerPhone, String s) {
        SystemUtils.showPhoneDialog(mContext, brokerPhone, s, Constants.YM_HOME_FREGMENT_TEL);
    }

    /**
     * 房源详情-楼盘咨询（IM电话短信按钮）
     * 友盟统计
     *
     * @param mContext
     * @param eventId
     */
    public void toUMengEvent(Context mContext, String eventId) {
        // Only the FZ and XM city codes send an event; any other city sends none. In XM,
        // "RentHouseDetailConsultationofPhoneClickedCount" is sent as
        // "XMRentHouseDetailConsultationofPhoneClickedCount".
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(mContext, "FZ" + eventId);
        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(mContext, "XM" + eventId);
        }
    }


    private String format(String s) {
        // Uses the same trimming as the rent list's format: "2.0" becomes "2". Text with no dot
        // after its first character, null or empty is returned as is.
        if (!TextUtils.isEmpty(s) && s.indexOf(".") > 0) {
            //正则表达
            s = s.replaceAll("0+?$", "");//去掉后面无用的零
            s = s.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return s;
    }
}
