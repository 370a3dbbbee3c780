/*
 * Fills one card per advisor with the avatar, position, years of experience, follow and deal
 * counts, rating and the served communities. Its taps open the staff card or the store licence, or
 * start a private chat with the broker. A chat tap first fetches the broker's info from the
 * server, then asks the instant-messaging helper whether the broker is online. It then either
 * opens the session right away or sends the user to the login screen with the chat details in the
 * intent. All of this runs on callbacks, so nothing waits inside getView.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.StartPhotoBJHandler;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.bean.VillageBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.RatingBar;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.helper.NimUserHelper;
import com.netease.nim.contact.ContactOnlineCallback;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

import org.apache.http.Header;

/**
 * 顾问团队
 */
public class GuWenAdapter extends BaseAdapter<VillageBean.ExcellentBrokerList> {


    public GuWenAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position,  View convertView,  ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_guwen, null);
        }

        TextView post = ViewHolder.get(convertView, R.id.tv_post); // 职位
        ImageView counselor_headimage = ViewHolder.get(convertView, R.id.counselor_headimage);//头像
        TextView name = ViewHolder.get(convertView, R.id.act_consultinfo_username);// 姓名
        TextView year = ViewHolder.get(convertView, R.id.act_consultinfo_year);//从业年限
        TextView see = ViewHolder.get(convertView, R.id.act_consultinfo_see);//带看
        TextView deal_sell = (TextView) ViewHolder.get(convertView, R.id.act_consultinfo_deal_sell);// 成交
        TextView service = (TextView) ViewHolder.get(convertView, R.id.act_consultinfo_service);// 服务小区
        TextView service_tv = (TextView) ViewHolder.get(convertView, R.id.act_consultinfo_service_tv);// 服务小区
        RatingBar ratingBar = (RatingBar) ViewHolder.get(convertView, R.id.act_consultinfo_ratingbar);//星级
        LinearLayout counselor_message = (LinearLayout) ViewHolder.get(convertView, R.id.counselor_message);//跳转信息
        LinearLayout businessLicense = (LinearLayout) ViewHolder.get(convertView, R.id.ll_info_card_business_license);
        ImageView infoCard = (ImageView) ViewHolder.get(convertView, R.id.iv_info_card);//员工证
        ImageView businessLicenseImage = (ImageView) ViewHolder.get(convertView, R.id.iv_business_license);//营业执照

        businessLicense.setVisibility(View.VISIBLE);
        // The avatar is reset to the background colour before the network load starts, so a
        // recycled row does not first show the previous broker's picture.
        counselor_headimage.setImageResource(R.color.img_background);
        HttpClientConfig.finalBitmap(mList.get(position).getBrokerPic(), counselor_headimage, R.drawable.defalut_counselor);
        post.setText(TextUtils.isEmpty(mList.get(position).PositionName) ? "" : mList.get(position).PositionName);
        name.setText(getItem(position).getBrokerName());
        // The cast cuts off any fraction, so a seniority of 3.7 shows as "3" followed by the year
        // suffix.
        year.setText((int) getItem(position).getBrokerSeniority() + getString(R.string.nian));
        VillageBean.ExcellentBrokerList list = getItem(position);
        // When sales data is null, the follow count, deal text and rating are cleared for this
        // row.
        if (list.getBrokerSales() != null) {
            // Counts are cast to int before being shown, so fractional values from the server are
            // cut off rather than rounded.
            see.setText(String.valueOf((int) (list.getBrokerSales().getFollowCount())));
            // Builds "resale(n) | rental(m)" from the translated labels, e.g. 12 resale and 3
            // rental deals show as the resale label with "(12) | ", then the rental label with
            // "(3)".
            deal_sell.setText(getString(R.string.er_shou) + "(" + String.valueOf((int) (list.getBrokerSales().getCustomerTransactions())) +
                    ") | " + getString(R.string.zu_fang) + "(" + ((int) getItem(position).getBrokerSales().getCustomerTransactionsRent()) + ")");
            ratingBar.setLeve((int) getItem(position).getBrokerSales().getBrokersLevel());
        } else {
            see.setText("");
            deal_sell.setText("");
            ratingBar.setLeve(0);
        }
        if (!ListUtil.isEmpty(list.getServiceCycles())) {
            service.setVisibility(View.VISIBLE);
            service_tv.setVisibility(View.VISIBLE);
            String serviceCycles = "";
            String serviceCyclesFirst = "";
            // Entries whose region is the previous entry's are added as ",cycle"; the first
            // entry starts "[region]cycle" and later new regions add "|[region]cycle". A/x, A/y,
            // B/z gives "[A]x,y|[B]z".
            String lastRegion = null;
            // Only neighbouring entries are merged, so A/x, B/y, A/z gives "[A]x|[B]y|[A]z" with
            // region A appearing twice.
            for (BrokerInfobean.Data.BrokerInfo.ServiceCycles serviceCyclesString : list.getServiceCycles()) {

                //小区名字
                String regionName = serviceCyclesString.getRegionName();
                String cycleName = serviceCyclesString.getCycleName();
                if (regionName.equals(lastRegion)) {
                    serviceCycles = serviceCycles + "," + cycleName;
                } else {
                    // The first entry is recognised by its indexOf position, and the text is
                    // restarted there instead of being given a leading "|".
                    if ((list.getServiceCycles().indexOf(serviceCyclesString) == 0)) {
                        serviceCycles = "[" + regionName + "]" + cycleName;
                    } else {
                        serviceCycles = serviceCycles + "|" + "[" + regionName + "]" + cycleName;
                    }

                }
                // It is copied on every pass, so after the loop it holds the complete joined text.
                serviceCyclesFirst = serviceCycles;
                lastRegion = regionName;
            }
            service.setText(serviceCyclesFirst);
        } else {
            service.setVisibility(View.GONE);
            service_tv.setVisibility(View.GONE);
        }

        // The listener holds the row's position and reads the item again when tapped, so it
        // follows whatever the adapter holds at that position at tap time.
        counselor_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Two tracking calls run before the chat lookup: an analytics event and an event
                // log sent to the server with the broker id, the current user and the current city
                // code.
                BaseActivity.toYMCustomEvent(mContext, "CommunityRecommendedOfBrokerDirectMessageClicked");
                SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_HOUSEINFO_SECOND, Constants.EVENT_TYPE_PHONE, getItem(position).getBrokerID(), MyPerference.getUserId(), getItem(position).getBrokerID(), Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_COMMUNITYINFO_FX, Constants.EVENT_URL_HOUSEINFO_LETTER_PERSONAL_2));
                Intent intent = new Intent();
                // Carries the broker's id, name, avatar and chat type "2"; getChatAccount later
                // adds the chat user id and account before a session or login is started.
                P2PUserInfo P2PUserInfo = new P2PUserInfo();
                P2PUserInfo.setBorkerID(getItem(position).getBrokerID());
                P2PUserInfo.setSecretaryName(getItem(position).getBrokerName());
                P2PUserInfo.setHeaderImg(getItem(position).getBrokerPic());
                // The level is set only when sales data exists; without it the info object has no
                // level.
                if (getItem(position).getBrokerSales() != null) {
                    P2PUserInfo.setBrokersLevel((int) getItem(position).getBrokerSales().getBrokersLevel() + "");
                }
                P2PUserInfo.setSecretaryType("2");
                intent.putExtra("p2pUserInfo", P2PUserInfo);
                // Nothing is opened here; the chat starts only after the asynchronous broker
                // lookup and online check succeed.
                getChatAccount(intent, getItem(position).getBrokerID(), P2PUserInfo);
            }


        });

        infoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the broker's ID card picture in the photo viewer, mode 2.
                if (getItem(position) != null)
                    StartPhotoBJHandler.startPhotoBJActivity(getItem(position).BrokerIDCardPic, mContext, 2);
            }
        });
        businessLicenseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The licence picture comes from the broker's store, so a broker without a store
                // ignores the tap; the viewer mode is 1.
                if (getItem(position) != null && getItem(position).Store != null)
                    StartPhotoBJHandler.startPhotoBJActivity(getItem(position).Store.LicensePicPath, mContext, 1);
            }
        });
        return convertView;

    }

    // 获取聊天账号
    private void getChatAccount(final Intent intent, String borkerId, final P2PUserInfo p2pUserInfo) {
        //聊天账号
        APIClient.getBrokerInfo(borkerId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                // The body is parsed as a BrokerInfobean, and a body that does not report success
                // does nothing, with no message shown.
                Gson gson = new Gson();
                final BrokerInfobean bean = gson.fromJson(body, BrokerInfobean.class);
                if (bean.isSuccess()) {
                    //判断对方是否在线
                    NimUserHelper.getInstance().isNimOnline(bean.getData().getBrokerInfo().getNimId(), new ContactOnlineCallback() {
                        @Override
                        public void onlineCallback(boolean isNimOnLine, boolean isNimLogin, boolean isLocalBlack) {
                            // The broker must be online and have a non-empty NIM id; otherwise a
                            // toast says the advisor is offline and no chat is started.
                            if (isNimOnLine && !TextUtils.isEmpty(bean.getData().getBrokerInfo().getNimId())) {
                            } else {
                                ToastUtil.show(mContext, getString(R.string.tip_consultant_is_not_online));
                                return;
                            }
                            // A broker on the local blacklist is silently skipped after the online
                            // check passes.
                            if (isLocalBlack) {
                                return;
                            }
                            // The chat user id and NIM account are filled in only at this point,
                            // so both session paths below receive the completed info.
                            p2pUserInfo.setUserId(bean.getData().getEmobUserName());
                            //一系列的设置
                            p2pUserInfo.setAccount(bean.getData().getBrokerInfo().getNimId());
                            intent.putExtra("p2pUserInfo", p2pUserInfo);
                            // A user already logged in to messaging goes straight into the P2P
                            // session. Otherwise the login screen is opened with where_from_login
                            // set to 1 and the same chat info in the intent.
                            if (isNimLogin) {
                                SessionHelper.startP2PSession(mContext, p2pUserInfo);
                            } else {
                                intent.setClass(mContext, FX_LoginActivity.class);
                                intent.putExtra("where_from_login", 1);
                                intent.putExtra("p2pUserInfo", p2pUserInfo);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // Any request failure only shows a network error toast; the click has no other
                // effect.
                ToastUtil.show(mContext, getString(R.string.tip_network_request_failed));
            }
        });
    }

}
