/*
 * Lists advisers for a housing stage, each row showing photo, post, name, star rating and
 * self-introduction, with five action icons. The adapter is itself the click listener for all the
 * icons: each icon is tagged with its row's StageAdviserBean, and onClick switches on the view id
 * to chat, call, text, or open the card or licence image. The stage code and house-info JSON
 * passed to the constructor are used only by the chat action, to attach house details to the
 * conversation.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.StartPhotoBJHandler;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.HouseSecondBean;
import com.galveto.maitian.bean.newhouse.StageAdviserBean;
import com.galveto.maitian.handler.NewHouseVrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.ConsultantRoundImageView;
import com.galveto.maitian.view.RatingBar;
import com.netease.helper.NimUserHelper;
import com.netease.nim.contact.ContactOnlineCallback;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

import java.util.List;

public class NhSeekBrokerAdapter extends BaseAdapter<StageAdviserBean> implements View.OnClickListener {
    /**
     * Stage code that the chat action wraps in brackets for the stage id.
     */
    private String houseCode;
    /**
     * JSON array of house entries, parsed into HouseSecondBean items when a chat starts.
     */
    private String houseInfo;

    /**
     * Passes the same number as both the dialed and the displayed value, tagged with the
     * YM_HOME_FREGMENT_TEL constant.
     */
    private void callPhone(String hou_Mobile, String hou_MobileShow) {
        SystemUtils.showPhoneDialog(mContext, hou_Mobile, hou_MobileShow, Constants.YM_HOME_FREGMENT_TEL);
    }

    private Context ctx;
    public NhSeekBrokerAdapter(Context context, String houseCode, String houseInfo) {
        super(context);
        ctx = context;
        this.houseCode = houseCode;
        this.houseInfo = houseInfo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_nh_seek_broker, null);
        }
        TextView tv_post = ViewHolder.get(view, R.id.tv_post);
        ConsultantRoundImageView img_phote = ViewHolder.get(view, R.id.img_phote);
        TextView tv_name = ViewHolder.get(view, R.id.tv_name);
        TextView tv_broker_mesg = ViewHolder.get(view, R.id.tv_broker_mesg);
        RatingBar mRatingBar = ViewHolder.get(view, R.id.duibi_consultant_level1);
        ImageView img_trade_im = ViewHolder.get(view, R.id.img_trade_im);
        ImageView img_trade_phone = ViewHolder.get(view, R.id.img_trade_phone);
        ImageView img_trade_msg = ViewHolder.get(view, R.id.img_trade_msg);
        ImageView iv_info_card = ViewHolder.get(view, R.id.iv_info_card);
        ImageView iv_business_license = ViewHolder.get(view, R.id.iv_business_license);

        HttpClientConfig.finalBitmap_FX(getItem(position).brokerPic, img_phote, R.drawable.defalut_counselor, Constants.BJ_CODE);
        tv_post.setText(TextUtils.isEmpty(getItem(position).postName) ? "" : getItem(position).postName);
        tv_name.setText(getItem(position).userName);
        // Reset to zero first, so a recycled row never keeps the previous adviser's stars when
        // this one's level is empty or fails to parse.
        mRatingBar.setLeve(0);
        try {
            if (!TextUtils.isEmpty(getItem(position).starLevel)) {
                // starLevel is parsed as a double and truncated, so "4.5" gives level 4. A value
                // that is missing or fails to parse shows no stars.
                mRatingBar.setLeve((int) Double.parseDouble(getItem(position).starLevel));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_broker_mesg.setText(getItem(position).userCopy);//经纪人个人信息
        // Each icon carries its row's bean as a tag, which onClick reads back; the tag is
        // rewritten on every bind, so a recycled icon acts for the current row.
        img_trade_im.setOnClickListener(this);
        img_trade_im.setTag(getItem(position));
        img_trade_phone.setOnClickListener(this);
        img_trade_phone.setTag(getItem(position));
        img_trade_msg.setOnClickListener(this);
        img_trade_msg.setTag(getItem(position));
        iv_info_card.setOnClickListener(this);
        iv_info_card.setTag(getItem(position));
        iv_business_license.setOnClickListener(this);
        iv_business_license.setTag(getItem(position));
        return view;
    }

    @Override
    public void onClick(View view) {
        final StageAdviserBean response;
        // The bean comes from the tag set in getView.
        response = (StageAdviserBean) view.getTag();
        switch (view.getId()) {
            case R.id.img_trade_im:
                // A tap that RepeatClickUtils counts as a fast double click is ignored, so one
                // press doesn't start two online checks.
                if (RepeatClickUtils.isFastDoubleClick()) return;
                // Online status arrives in a callback, and the chat opens only when the adviser is
                // reported online and has a non-empty IM id.
                NimUserHelper.getInstance().isNimOnline(response.nimId, new ContactOnlineCallback() {
                    @Override
                    public void onlineCallback(boolean isOnline, boolean mobileOnline, boolean pcOnline) {
                        if (isOnline && !TextUtils.isEmpty(response.nimId)) {
                            // When pcOnline is reported, the callback returns without opening a
                            // chat or showing a message.
                            if (pcOnline) return;
                            // The IM id, old user id and name must all be present; otherwise the
                            // same hx_chat_tishi toast as in the offline case is shown.
                            if (response != null && !TextUtils.isEmpty(response.nimId) && !TextUtils.isEmpty(response.oldUserId) && !TextUtils.isEmpty(response.userName)) {
                                P2PUserInfo userInfo = new P2PUserInfo();
                                userInfo.setAccount(response.nimId);
                                userInfo.setUserId(response.nimId);
                                userInfo.setBorkerID(response.oldUserId);
                                userInfo.setSecretaryName(response.userName);
                                userInfo.setHeaderImg(response.brokerPic);
                                userInfo.setBrokersLevel(response.starLevel);
                                userInfo.setSecretaryType("2");
                                // houseInfo is parsed into a list, passed to
                                // NewHouseVrHandler.setNewHouseShare with the adviser's old user
                                // id, and then serialized back to JSON for the chat's house array.
                                List<HouseSecondBean> listIntent = new Gson().fromJson(houseInfo, new TypeToken<List<HouseSecondBean>>() {
                                }.getType());
                                NewHouseVrHandler.setNewHouseShare(mContext, listIntent, response.oldUserId);
                                String chatIntent = new Gson().toJson(listIntent);
                                userInfo.setHouseArr(chatIntent);
                                userInfo.setHouseType("1");
                                // A stage code of "123" becomes "[123]".
                                userInfo.setStageId("[" + houseCode + "]");
                                userInfo.setSiXin(true);
                                // Logged-in users go straight to the chat; others are sent to the
                                // login screen with where_from_login set to 1 and the prepared
                                // user info as an extra.
                                if (new IsLogin(mContext).isLogin()) {
                                    SessionHelper.startP2PSession(mContext, userInfo);
                                } else {
                                    Intent toYmLoginId = new Intent(mContext, FX_LoginActivity.class);
                                    toYmLoginId.putExtra("where_from_login", 1);
                                    toYmLoginId.putExtra("p2pUserInfo", userInfo);
                                    mContext.startActivity(toYmLoginId);
                                }
                            } else {
                                Toast.makeText(mContext, R.string.hx_chat_tishi, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, R.string.hx_chat_tishi, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
            case R.id.img_trade_phone://电话
                if (response != null) {
                    callPhone(response.phone, response.phone);
                }
                break;
            case R.id.img_trade_msg:
                if (response != null) {
                    // Opens an SMS composer addressed to the adviser's phone through the smsto:
                    // scheme; FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that
                    // is not an activity.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + response.phone));
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(sendIntent);
                }
                break;
            case R.id.iv_info_card:
                if (response != null) {
                    // Opens the photo viewer on the card image with argument 2, while the licence
                    // case below passes 1.
                    StartPhotoBJHandler.startPhotoBJActivity(response.brokerCardPic, mContext, 2);
                }
                break;
            case R.id.iv_business_license:
                if (response != null) {
                    StartPhotoBJHandler.startPhotoBJActivity(response.storeLicPic, mContext, 1);
                }
                break;
        }

    }
}
