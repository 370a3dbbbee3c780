/*
 * Binds a community broker card and handles taps on it. setList reads the broker's profile and
 * sales figures from a HouseInfoResponse.Broker bean and fills the card's views. onClick either
 * opens the consultant detail page or starts private messaging. For messaging, getChatAccount
 * fetches the broker record over HTTP and then checks the broker's NIM online state. It then opens
 * a P2P session or sends the user to login. brokerInfo and date are set by setList and read by
 * onClick, so a tap before setList, or with no broker info, opens nothing.
 */
package com.galveto.maitian.viewholder.communitybj;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.HouseInfoResponse;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.view.RatingBar;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.helper.NimUserHelper;
import com.netease.nim.contact.ContactOnlineCallback;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

import org.apache.http.Header;

/**
 * 小区经纪人
 */
public class CommBrokerViewHolder extends BaseViewHolder implements View.OnClickListener {
    private TextView post;
    private TextView act_consultinfo_username;
    private TextView act_consultinfo_year;
    private TextView act_consultinfo_see;
    private TextView act_consultinfo_deal_sell;
    private TextView act_consultinfo_service;
    private ImageView counselor_headimage;
    private LinearLayout counselor_message;
    private RatingBar act_consultinfo_ratingbar;
    /**
     * Sales statistics from the last bound bean; null when the bean carried none, in which case
     * the counts and rating are left as they were.
     */
    private HouseInfoResponse.BrokerSaleData date;
    private BrokerInfobean.Data.BrokerInfo brokerInfo;
    private RelativeLayout counselor_info;
    /**
     * Passed through only to the private-message event log.
     */
    private String communityId;

    public CommBrokerViewHolder(View view, Context context, String communityId) {
        this.view = view;
        this.context = context;
        this.communityId = communityId;
        post = (TextView) getView(R.id.tv_post);
        act_consultinfo_username = (TextView) getView(R.id.act_consultinfo_username);
        act_consultinfo_username.setOnClickListener(this);
        act_consultinfo_year = (TextView) getView(R.id.act_consultinfo_year);
        act_consultinfo_see = (TextView) getView(R.id.act_consultinfo_see);
        act_consultinfo_deal_sell = (TextView) getView(R.id.act_consultinfo_deal_sell);
        act_consultinfo_service = (TextView) getView(R.id.act_consultinfo_service);
        counselor_headimage = (ImageView) getView(R.id.counselor_headimage);
        counselor_headimage.setOnClickListener(this);
        counselor_message = (LinearLayout) getView(R.id.counselor_message);
        counselor_message.setOnClickListener(this);
        act_consultinfo_ratingbar = (RatingBar) getView(R.id.act_consultinfo_ratingbar);
        counselor_info = (RelativeLayout) getView(R.id.counselor_info);
        counselor_info.setOnClickListener(this);
    }

    public void setList(BaseBean bean) {
        try {
            // A bean that is not a HouseInfoResponse.Broker makes this cast throw; the catch below
            // swallows it and leaves the card unchanged.
            brokerInfo = ((HouseInfoResponse.Broker) bean).getBrokerInfo();
            date = ((HouseInfoResponse.Broker) bean).getBrokerSaleData();
            if (brokerInfo != null) {
                // A missing or empty position name shows as blank text rather than "null".
                post.setText((TextUtils.isEmpty(brokerInfo.PositionName) ? "" : brokerInfo.PositionName));
                act_consultinfo_username.setText(brokerInfo.getBrokerName());
                // The (int) cast drops any fraction of the seniority, so 3.8 would show as 3
                // followed by the year suffix.
                act_consultinfo_year.setText(((int) brokerInfo.getBrokerSeniority()) + context.getString(R.string.nian));
                //判断有没有服务商圈
                if (!ListUtil.isEmpty(brokerInfo.getServiceCycles())) {
                    // Builds text such as "[A]x,y|[B]z" from the cycles (A,x), (A,y), (B,z). A
                    // cycle is merged with a comma whenever its region name is the previous
                    // cycle's.
                    String businessString = "";
                    for (int i = 0; i < brokerInfo.getServiceCycles().size(); i++) {
                        String regionName = brokerInfo.getServiceCycles().get(i).getRegionName();
                        String cycleName = brokerInfo.getServiceCycles().get(i).getCycleName();
                        // Only the immediately previous cycle is compared, so non-adjacent cycles
                        // of one region start separate groups: (A,x), (B,y), (A,z) gives
                        // "[A]x|[B]y|[A]z".
                        if (i > 0 && regionName.equals(brokerInfo.getServiceCycles().get(i - 1).getRegionName())) {
                            businessString = businessString + "," + cycleName;
                        } else if (i == 0) {
                            businessString = "[" + regionName + "]" + cycleName;
                        } else {
                            businessString = businessString + "|[" + regionName + "]" + cycleName;
                        }
                    }
                    act_consultinfo_service.setText(businessString);
                } else {
                    // Shown when the broker has no service cycles at all.
                    act_consultinfo_service.setText("无");
                }
                //加载头像
                HttpClientConfig.finalBitmapExpert(brokerInfo.getBrokerPic(), counselor_headimage);
            }
            if (date != null) {
                act_consultinfo_see.setText(((int) date.getFollowCount()) + "");
                // Builds text like "<er_shou>(5) | <zu_fang>(2)" from the sale and rent
                // transaction counts, each truncated to int.
                act_consultinfo_deal_sell.setText(((context.getString(R.string.er_shou) + "(" + (int) date.getCustomerTransactions() + ") | " + context.getString(R.string.zu_fang) + "(" + ((int) date.getCustomerTransactionsRent()) + ")")));
                // The broker level is truncated to int before it goes to the custom RatingBar.
                act_consultinfo_ratingbar.setLeve((int) date.getBrokersLevel());
            }
        } catch (Exception e) {
            // An exception stops binding partway: views set before it keep their new text and
            // later ones keep their old text.
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // The name, the avatar and the whole info block share one action, which opens the
        // consultant page.
        switch (v.getId()) {
            case R.id.act_consultinfo_username:
            case R.id.counselor_headimage:
            case R.id.counselor_info:
                //小区经纪人点击事件
                toYMCustomEvent(context, "CommunityDetailOfBrokerCardClicked");
                // The analytics event above is recorded even when there is no broker to open.
                if (brokerInfo == null) {
                    break;
                }
                Intent intent = new Intent(context, ConsultantInfoActivity.class);
                // The extra key is spelled "BorkerID" and must match what ConsultantInfoActivity
                // reads.
                intent.putExtra("BorkerID", brokerInfo.getBrokerID());
                context.startActivity(intent);
                break;
            case R.id.counselor_message:
                //网络请求，判断跳转到聊天界面还是登录界面
                if (RepeatClickUtils.isFastDoubleClick()) {
                    // Quick repeated taps are dropped before any logging or network request.
                    return;
                }
                if (brokerInfo == null) {
                    break;
                }
                //统计：私信
                SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_COMMUNITYINFO_NORMAL, Constants.EVENT_TYPE_SIXIN, brokerInfo.getBrokerID().replace("I=", ""), MyPerference.getUserId(), communityId, Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_COMMUNITYINFO_FX, Constants.EVENT_URL_HOUSEINFO_LETTER_PERSONAL_2));
                toYMCustomEvent(context, "CommunityDetailOfBrokerDirectMessageIconClicked");
                // The chat user info is built from the locally bound broker. The level is set only
                // when sales data exists. The account fields are filled later, in getChatAccount.
                Intent intent_message = new Intent();
                P2PUserInfo userInfo = new P2PUserInfo();
                userInfo.setBorkerID(brokerInfo.getBrokerID());
                userInfo.setSecretaryName(brokerInfo.getBrokerName());
                userInfo.setHeaderImg(brokerInfo.getBrokerPic());
                if (date != null) {
                    userInfo.setBrokersLevel(((int) date.getBrokersLevel()) + "");
                }
                userInfo.setSecretaryType("2");
                // The intent starts empty; its target class is set only if the login route is
                // taken.
                getChatAccount(intent_message, brokerInfo.getBrokerID(), userInfo);
                break;
        }
    }

    /**
     * Asynchronous chain: HTTP broker lookup, then Gson parse, then NIM online query, then session
     * or login. Nothing happens on the calling thread after the request is sent.
     */
    private void getChatAccount(final Intent intent, final String brokerId, final P2PUserInfo userInfo) {
        APIClient.getBrokerInfo(brokerId, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                Gson gson = new Gson();
                final BrokerInfobean brokerInfoBean = gson.fromJson(responseString, BrokerInfobean.class);
                // A response whose success flag is false ends the flow silently, with no toast.
                if (brokerInfoBean.isSuccess()) {
                   // The NIM id is queried as returned; its emptiness is checked only inside the
                   // callback.
                   NimUserHelper.getInstance().isNimOnline(brokerInfoBean.getData().getBrokerInfo().getNimId(), new ContactOnlineCallback() {
                        @Override
                        public void onlineCallback(boolean isOnline, boolean isLogin, boolean isMobile) {
                            if (isOnline && !TextUtils.isEmpty(brokerInfoBean.getData().getBrokerInfo().getNimId())) {
                                   // A broker reported online on mobile ends the flow with no
                                   // message to the user.
                                   if (isMobile) {
                                    return;
                                }
                                userInfo.setUserId(brokerInfoBean.getData().getEmobUserName());
                                userInfo.setAccount(brokerInfoBean.getData().getBrokerInfo().getNimId());
                                intent.putExtra("p2pUserInfo", userInfo);
                                // A logged-in user goes straight to the P2P session. Otherwise the
                                // login activity gets the user info and where_from_login 1, so the
                                // chat can continue after login.
                                if (isLogin) {
                                    SessionHelper.startP2PSession(context, userInfo);
                                } else {
                                    intent.setClass(context, FX_LoginActivity.class);
                                    intent.putExtra("where_from_login", 1);
                                    intent.putExtra("p2pUserInfo", userInfo);
                                    context.startActivity(intent);
                                }
                            } else {
                                ToastUtil.show(context, getString(R.string.tip_consultant_is_not_online));
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // Any HTTP failure shows the network-failed toast, whatever the status code.
                ToastUtil.show(context, getString(R.string.tip_network_request_failed));
            }
        });
    }
}
