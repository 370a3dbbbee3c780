/*
 * Renders one row per broker in the Beijing find-a-broker list and turns taps on the row's icons
 * into contact actions. getView fills the photo, post, name, seniority and follow count, star
 * level and intro. It then tags each of the five clickable icons with the row's DataBean and
 * points them all at this adapter, so onClick reads the bean back from the tapped view rather than
 * from a position. onClick switches on the icon id: phone, SMS and chat first log an event whose
 * fields depend on houseType, then start the dial dialog, the SMS composer or a chat session,
 * while the license and ID-card icons open a photo viewer. houseCode and houseInfo are fixed at
 * construction and feed the event logs and the chat payload.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.BJSeekBrokerResponse;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyPerference;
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

import java.util.List;

/**
 * 北京--找经纪人列表item
 */
public class BJSeekBrokerAdapter extends BaseAdapter<BJSeekBrokerResponse.DataBean> implements View.OnClickListener {
    /**
     * Name of the private SharedPreferences file read in the chat branch, where the key "user"
     * holds the stored login type.
     */
    private final String FILE_NAME = "maitian_preferences";
    /**
     * Listing code sent with every event log; the chat branch also wraps it in brackets as the
     * stage id.
     */
    private String houseCode;
    /**
     * JSON array of HouseList parsed on each chat tap; its first element's URL may be extended
     * before the list is serialized back into the chat payload.
     */
    private String houseInfo;
    private OnClickPhoneListener listener;//电话
    private Context ctx;
    /**
     * Only "1" and "2" choose an event variant; any other value logs nothing but still performs
     * the contact action, and the chat payload treats every value except "2" as "1".
     */
    private String houseType;//房源类型 1二手房 2租房

    public BJSeekBrokerAdapter(Context ctx, String houseCode, String hosueInfo, String mHouseType, OnClickPhoneListener listener) {
        super(ctx);
        this.ctx = ctx;
        this.houseCode = houseCode;
        this.houseInfo = hosueInfo;
        this.houseType = mHouseType;
        this.listener = listener;
    }

    //拨打电话
    private void callPhone(String mobile, String afterBrokerId) {
        // The phone click passes the broker's phone number as both the number and the second
        // argument, together with the home-fragment tel constant.
        SystemUtils.showPhoneDialog(mContext, mobile, afterBrokerId, Constants.YM_HOME_FREGMENT_TEL);
    }

    /**
     * Strips trailing zeros and then a dangling dot, e.g. "3.50" becomes "3.5" and "3.00" becomes
     * "3." and then "3". The dot check keeps integers intact, so "100" is not cut to "1"; a string
     * starting with the dot (".5") is returned unchanged because indexOf must be greater than 0.
     */
    private String format(String mStr) {
        if (!TextUtils.isEmpty(mStr) && mStr.indexOf(".") > 0) {
            mStr = mStr.replaceAll("0+?$", "");//去掉多余的0
            mStr = mStr.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return mStr;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field and tag below is rewritten on each bind,
        // so no previous broker's data or click target survives.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bj_seek_broker, null);
        }
        TextView tv_post = ViewHolder.get(convertView, R.id.tv_post);//岗位（有和没有的情况）
        ConsultantRoundImageView img_phote = ViewHolder.get(convertView, R.id.img_phote);//经纪人头像
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);//经纪人姓名
        TextView tv_broker_mesg = ViewHolder.get(convertView, R.id.tv_broker_mesg);  //经纪人基本描述
        TextView tv_job_year = ViewHolder.get(convertView, R.id.tv_job_year);  // 从业年限加多少次带看
        RatingBar media_duibi_consultant_level = ViewHolder.get(convertView, R.id.duibi_consultant_level1);//经纪人评估等级(多少颗星)
        ImageView img_trade_im = ViewHolder.get(convertView, R.id.img_trade_im);//思信
        ImageView img_trade_phone = ViewHolder.get(convertView, R.id.img_trade_phone);//电话
        ImageView img_trade_msg = ViewHolder.get(convertView, R.id.img_trade_msg);//短信
        ImageView iv_info_card = ViewHolder.get(convertView, R.id.iv_info_card);
        ImageView iv_business_license = ViewHolder.get(convertView, R.id.iv_business_license);

        HttpClientConfig.finalBitmap(getItem(position).getBrokerPic(), img_phote, R.drawable.defalut_counselor);
        // PositionName is read as a field; a null or empty value is shown as a blank post.
        tv_post.setText(TextUtils.isEmpty(getItem(position).PositionName) ? "" : getItem(position).PositionName);
        tv_name.setText(getItem(position).getBrokerName());
        int watchTimes = getItem(position).getBrokerFollowCount();//带看次数
        // A follow count of 0 gives an empty suffix; otherwise the count is formatted into
        // seek_broker_look_times.
        String watchTimesStr = watchTimes == 0 ? "" : String.format(getString(R.string.seek_broker_look_times), watchTimes);
        //从业年限，带看次数
        String years = getString(R.string.seek_broker_job_years);
        // Seniority is turned into a string and trimmed by format, so a value printing as "5.0"
        // shows as "5"; the follow text follows after two spaces.
        tv_job_year.setText(String.format(years, format("" + getItem(position).getBrokerSeniority())) + "  " + watchTimesStr);
        //1-5颗星
        media_duibi_consultant_level.setLeve(getItem(position).getBrokersLevel());
        tv_broker_mesg.setText(getItem(position).getBrokerIntro());//经纪人描述

        // Each icon's tag is the bean of the position being bound, so onClick acts on the broker
        // currently shown in that row.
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

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The bean comes from the tag set in getView. The event-logging branches below read item
        // before any null check, so they require the tag to be set.
        BJSeekBrokerResponse.DataBean item = (BJSeekBrokerResponse.DataBean) v.getTag();
        switch (v.getId()) {
            case R.id.img_trade_phone://电话
                // houseType "1" logs the second-hand house event with the phone type; "2" logs the
                // rent variant with different page constants.
                if ("1".equals(houseType)) {
                    BaseActivity.toYMCustomEvent(mContext, "BJMobileonContactPageofHouseDetail");
                    SystemUtils.eventLogToServer(new EventLogRequest(
                            Constants.EVENT_URL_HOUSEINFO_SECOND,
                            Constants.EVENT_TYPE_PHONE,
                            item.getBrokerID(), MyPerference.getUserId(),
                            houseCode,
                            Constants.CITY_CODE_CURRENT,
                            Constants.EVENT_URL_HOUSEINFO_SECOND_FX,
                            Constants.EVENT_URL_HOUSEINFO_SECOND_TO_CONSULTANTINFO_FX
                    ));

                } else if ("2".equals(houseType)) {
                    BaseActivity.toYMCustomEvent(mContext, "BJMobileonContactPageofRentHouseDetail");
                    SystemUtils.eventLogToServer(new EventLogRequest(
                            Constants.EVENT_URL_HOUSEINFO_RENT,
                            Constants.EVENT_TYPE_PHONE,
                            item.getBrokerID(), MyPerference.getUserId(),
                            houseCode,
                            Constants.CITY_CODE_CURRENT,
                            Constants.EVENT_URL_RENTINFO,
                            Constants.EVENT_URL_HOUSEINFO_CALL));
                }

                // The dial dialog is shown only when the tag is present.
                if (item != null) {
                    callPhone(item.getBrokerPhone(), item.getBrokerPhone());
                }

                break;
            case R.id.img_trade_msg://短信
                // The SMS branch uses the DUANXIN event type and the note URL constant for both
                // house types.
                if ("1".equals(houseType)) {
                    BaseActivity.toYMCustomEvent(mContext, "BJSMSonContactPageofHouseDetail");
                    SystemUtils.eventLogToServer(new EventLogRequest(
                            Constants.EVENT_URL_HOUSEINFO_SECOND,
                            Constants.EVENT_TYPE_DUANXIN,
                            item.getBrokerID(), MyPerference.getUserId(),
                            houseCode,
                            Constants.CITY_CODE_CURRENT,
                            Constants.EVENT_URL_HOUSEINFO_SECOND_FX,
                            Constants.EVENT_URL_HOUSEINFO_NOTE
                    ));

                } else if ("2".equals(houseType)) {
                    BaseActivity.toYMCustomEvent(mContext, "BJSMSonContactPageofRentHouseDetail");
                    SystemUtils.eventLogToServer(new EventLogRequest(
                            Constants.EVENT_URL_HOUSEINFO_RENT,
                            Constants.EVENT_TYPE_DUANXIN,
                            item.getBrokerID(), MyPerference.getUserId(),
                            houseCode,
                            Constants.CITY_CODE_CURRENT,
                            Constants.EVENT_URL_RENTINFO,
                            Constants.EVENT_URL_HOUSEINFO_NOTE));
                }
                if (item != null) {
                    try {
                        // An ACTION_VIEW with an smsto: URI opens an SMS composer addressed to the
                        // broker's phone. NEW_TASK is set because mContext need not be an
                        // Activity. Failures, such as no app handling the intent, are caught and
                        // printed.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"
                                + item.getBrokerPhone() //联系人的手机号
                        ));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                break;
            case R.id.img_trade_im://思信发送信息
                // The chat branch uses the SIXIN event type and the personal-letter URL constant
                // for both house types.
                if ("1".equals(houseType)) {
                    BaseActivity.toYMCustomEvent(mContext, "BJLivechatonContactPageofHouseDetail");
                    SystemUtils.eventLogToServer(new EventLogRequest(
                            Constants.EVENT_URL_HOUSEINFO_SECOND,
                            Constants.EVENT_TYPE_SIXIN,
                            item.getBrokerID(), MyPerference.getUserId(),
                            houseCode,
                            Constants.CITY_CODE_CURRENT,
                            Constants.EVENT_URL_HOUSEINFO_SECOND_FX,
                            Constants.EVENT_URL_HOUSEINFO_LETTER_PERSONAL
                    ));
                } else if ("2".equals(houseType)) {
                    BaseActivity.toYMCustomEvent(mContext, "BJLivechatonContactPageofRentHouseDetail");
                    SystemUtils.eventLogToServer(new EventLogRequest(
                            Constants.EVENT_URL_HOUSEINFO_RENT,
                            Constants.EVENT_TYPE_SIXIN,
                            item.getBrokerID(), MyPerference.getUserId(),
                            houseCode,
                            Constants.CITY_CODE_CURRENT,
                            Constants.EVENT_URL_RENTINFO,
                            Constants.EVENT_URL_HOUSEINFO_LETTER_PERSONAL
                    ));
                }
                //防止重复点击
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                // The repeat-click guard above runs after logging, so a fast double tap logs twice
                // but queries once. The online check answers through a callback, where all of the
                // chat setup runs. An offline broker or an empty NIM id shows hx_chat_tishi, and a
                // mute-all state returns silently.
                NimUserHelper.getInstance().isNimOnline(item.getNimId(), new ContactOnlineCallback() {
                    @Override
                    public void onlineCallback(boolean online, boolean registered, boolean muteAllState) {
                        if (online && (!TextUtils.isEmpty(item.getNimId()))) {
                            if (muteAllState) {
                                // 全员禁言
                                return;
                            }
                            //添加bean各种参数，进行判空
                            boolean isParamNotNull = item != null && !TextUtils.isEmpty(item.getNimId())
                                    && !TextUtils.isEmpty(item.getBrokerID())
                                    && !TextUtils.isEmpty(item.getBrokerName());

                            // Chat needs the NIM id, broker ID and broker name; if any is missing,
                            // the same toast as for an offline broker is shown.
                            if (isParamNotNull) {
                                //P2PUserInfo顾问信息
                                P2PUserInfo userInfo = new P2PUserInfo();
                                // The NIM id serves as both account and user id, and the secretary
                                // type is always "2".
                                userInfo.setAccount(item.getNimId());
                                userInfo.setUserId(item.getNimId());
                                userInfo.setBorkerID(item.getBrokerID());
                                userInfo.setSecretaryName(item.getBrokerName());
                                userInfo.setHeaderImg(item.getBrokerPic());
                                userInfo.setBrokersLevel("" + item.getBrokersLevel());
                                userInfo.setSecretaryType("2");
                                //数据源
                                Gson gson = new Gson();
                                // If houseInfo parses to null or to an empty list, the URL step is
                                // skipped and the result is serialized back as it stands.
                                List<HouseList> listInfo = gson.fromJson(houseInfo, new TypeToken<List<HouseList>>() {
                                }.getType());
                                if (listInfo != null && listInfo.size() > 0) {
                                    String weburl;
                                    weburl = listInfo.get(0).getUrl();
                                    SharedPreferences preference = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
                                    if (preference != null) {
                                        // When the stored login type is "user", which is also the
                                        // default if the key is absent, the broker ID is appended,
                                        // e.g. "...?id=7" becomes "...?id=7&brokerid=B12".
                                        String loginType = preference.getString("user", "user");
                                        if ("user".equals(loginType)) {
                                            weburl += "&brokerid=" + item.getBrokerID();
                                        }
                                    }
                                    listInfo.get(0).setUrl(weburl);
                                }
                                userInfo.setHouseArr(gson.toJson(listInfo));
                                //区分 1二手房，2租房
                                if ("2".equals(houseType)) {
                                    userInfo.setHouseType("2");
                                } else {
                                    userInfo.setHouseType("1");
                                }

                                // The stage id is the house code in brackets, e.g. "BJ01" becomes
                                // "[BJ01]".
                                userInfo.setStageId("[" + houseCode+"]");
                                userInfo.setSiXin(true);

                                // Logged-in users go straight to the P2P session. Others are sent
                                // to FX_LoginActivity with where_from_login 1 and the prepared
                                // userInfo as the "p2pUserInfo" extra.
                                if (new IsLogin(mContext).isLogin()) {
                                    SessionHelper.startP2PSession(mContext, userInfo);
                                } else {
                                    Intent intentLogin = new Intent(mContext, FX_LoginActivity.class);
                                    intentLogin.putExtra("where_from_login", 1);
                                    intentLogin.putExtra("p2pUserInfo", userInfo);
                                    mContext.startActivity(intentLogin);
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
            //营业执照
            case R.id.iv_business_license:
                if (item != null) {
                    // The photo viewer gets the license picture path with mode 1; the ID-card case
                    // below passes the ID-card picture with mode 2.
                    StartPhotoBJHandler.startPhotoBJActivity(item.LicensePicPath, mContext, 1);
                }
                break;
            //身份证
            case R.id.iv_info_card:
                if (item != null) {
                    StartPhotoBJHandler.startPhotoBJActivity(item.BrokerIDCardPic, mContext, 2);
                }
                break;
        }
    }

}
