/*
 * Renders each node of a trade-progress tree list as one of six row kinds, chosen by the node's
 * type, and serves as the click listener that the row holders report back to. Values set before
 * display (signId, companyId and MM_NUM) are passed into the holders and into the intents and
 * broker requests that clicks start. Contact taps open a consultant page, an IM session, an SMS
 * composer or a phone dialog when the contact is present and not flagged dimission. Otherwise they
 * offer the city phone line instead. The host forwards phone permission results to
 * onRequestPermissionsResult.
 */
package com.galveto.maitian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_ConsultantInfoActivity;
import com.galveto.maitian.activity.TradeElectronicReceiptActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.bean.FX_BrokerInfoResponse;
import com.galveto.maitian.bean.TreeNodeBean;
import com.galveto.maitian.bean.newhouse.TradeProgressPersonList;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.viewholder.trade.OnTradeProgressClickListener;
import com.galveto.maitian.viewholder.trade.TradeProgressBaseInfoViewHolder;
import com.galveto.maitian.viewholder.trade.TradeProgressContactsViewHolder;
import com.galveto.maitian.viewholder.trade.TradeProgressContentViewHolder;
import com.galveto.maitian.viewholder.trade.TradeProgressEndViewHolder;
import com.galveto.maitian.viewholder.trade.TradeProgressHouseViewHolder;
import com.galveto.maitian.viewholder.trade.TradeProgressPathViewHolder;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

import java.util.List;

import org.apache.http.Header;

/**
 * Description：交易进度适配器<br>
 */
public class TradeProgressAdapter extends TreeListViewAdapter implements OnTradeProgressClickListener {

    /**
     * Sign id forwarded to the electronic receipt screen under KEY_SIGN_ID; it stays null until
     * setSignId is called.
     */
    private String signId;

    /**
     * Company id that selects the consultant screen, the broker-info endpoint and the response
     * model. It is compared against two fixed id strings and the empty string, so null or any
     * other value matches none of the branches.
     */
    private String companyId;

    private OnOpenContactsLisenter onOpenContactsLisenter;

    /**
     * Number used by permission request code 106. It is cleared after every 106 result, whether or
     * not permission was granted.
     */
    private String personTel = "";

    /**
     * Timestamp handed to every contacts row. It holds the adapter's creation time until setMM_NUM
     * replaces it.
     */
    private long MM_NUM = System.currentTimeMillis();

    /**
     * Context and node list go to TreeListViewAdapter; the context is later used for inflation,
     * dialogs, string lookups and starting activities.
     */
    public TradeProgressAdapter(Context context, List datas) {
        super(context, datas);
    }

    /**
     * Shows the SystemUtils phone dialog using the plain context; it is reached only from
     * permission results.
     */
    private void callPhone(String tvTitle,String tel){
        SystemUtils.showPhoneDialog(context, tvTitle, tel, Constants.YM_HOME_FREGMENT_TEL);
    }

    /**
     * Used by the contact and failure paths. The dialog needs an Activity, so when the context is
     * not one, nothing is shown.
     */
    private void unusualCallPhone(String tvTitle,String tel){
        if (context instanceof Activity){
            SystemUtils.unusualShowPhoneDialog((Activity) context, tvTitle, tel, Constants.YM_HOME_FREGMENT_TEL);
        }
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setMM_NUM(long MM_NUM) {
        this.MM_NUM = MM_NUM;
    }

    /**
     * Builds a fresh row on every call: mView is ignored and the layout is inflated with no
     * parent. Types 1 to 6 map to base info, house, path, content, contacts and footer; any other
     * type returns null.
     */
    @Override
    public View getConvertView(TreeNodeBean treeNodeBean, int position, View mView, ViewGroup parent) {
        View convertView = null;
        TradeProgressBaseInfoViewHolder baseInfoViewHolder;
        TradeProgressHouseViewHolder houseViewHolder;
        TradeProgressPathViewHolder pathViewHolder;
        TradeProgressContentViewHolder contentViewHolder;
        TradeProgressContactsViewHolder contactsViewHolder;
        TradeProgressEndViewHolder endViewHolder;
        switch (treeNodeBean.getType()){
            case 1:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_progress_head,null);
                baseInfoViewHolder = new TradeProgressBaseInfoViewHolder(convertView);
                // Base-info, contacts and footer holders get this adapter as listener, so their
                // taps land in the on...Click methods below.
                baseInfoViewHolder.setOnTradeProgressClickListener(this);
                baseInfoViewHolder.setData(context,treeNodeBean,companyId);
                break;
            case 2:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_progress_house,null);
                houseViewHolder = new TradeProgressHouseViewHolder(convertView);
                houseViewHolder.setData(context,treeNodeBean);
                break;
            case 3:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_progress_path,null);
                pathViewHolder = new TradeProgressPathViewHolder(convertView);
                pathViewHolder.setData(context,treeNodeBean);
                break;
            case 4:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_progress_content,null);
                contentViewHolder = new TradeProgressContentViewHolder(convertView);
                contentViewHolder.setData(context,treeNodeBean);
                break;
            case 5:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_progress_contacts,null);
                contactsViewHolder = new TradeProgressContactsViewHolder(convertView);
                contactsViewHolder.setOnTradeProgressClickListener(this);
                // Only the contacts holder receives the row position and MM_NUM.
                contactsViewHolder.setData(context,treeNodeBean,position,MM_NUM,companyId);
                break;
            case 6:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_progress_footer,null);
                // The footer holder takes companyId in its constructor, while the base-info and
                // contacts holders take it in setData.
                endViewHolder = new TradeProgressEndViewHolder(convertView,companyId);
                endViewHolder.setOnTradeProgressClickListener(this);
                endViewHolder.setData(context,treeNodeBean);
                break;
        }
        return convertView;
    }

    public void setOnOpenContactsLisenter(OnOpenContactsLisenter onOpenContactsLisenter) {
        this.onOpenContactsLisenter = onOpenContactsLisenter;
    }

    /**
     * Records a custom event, flips the node's expand flag and redraws the whole list so the
     * base-info row changes size. A null node still records the event and triggers the refresh.
     */
    @Override
    public void onMoreBaseInfoClick(View v, TreeNodeBean treeNodeBean) {
        BaseActivity.toYMCustomEvent(context,"BJTradeContractTotalCount");
        if (treeNodeBean != null){
            treeNodeBean.setExpand(!treeNodeBean.isExpand());
        }
        notifyDataSetChanged();
    }

    /**
     * Opens the electronic receipt screen. buyOrSell comes from the tapped row and is passed
     * through unchanged, together with signId and companyId.
     */
    @Override
    public void onBrokeragePayClick(View v, int buyOrSell) {
        Intent intent = new Intent(context, TradeElectronicReceiptActivity.class);
        intent.putExtra(TradeElectronicReceiptActivity.KEY_SIGN_ID,signId);
        intent.putExtra(TradeElectronicReceiptActivity.KEY_BUY_OR_SELL,buyOrSell);
        intent.putExtra("trade_companyId",companyId);
        context.startActivity(intent);
    }

    /**
     * Dispatches on the tapped view id. The row tap logs nothing. The IM, SMS and phone taps first
     * send an event log, then act only on a present, non-dimission contact, and otherwise fall
     * back to a dialog offering Constants.CITY_PHONE_CURRENT.
     */
    @Override
    public void onTradeContastClick(View v, TradeProgressPersonList personList) {
        // The event logs of the chat, message and phone taps send "" when there is no contact.
        String eventPersonId = personList != null ? personList.personId : "";
        switch (v.getId()){
            case R.id.ll_trade_contast:
                // A missing or dimission contact makes the row tap do nothing at all.
                if (personList != null && !personList.dimission){
                    // The first fixed company id opens ConsultantInfoActivity with just the broker
                    // id.
                    if ("E391A79B1FAD4F72AEBC80FDD2515A53".equals(companyId)){
                        Intent intent = new Intent(context, ConsultantInfoActivity.class);
                        intent.putExtra("BorkerID",personList.personId);
                        context.startActivity(intent);
                    }else if ("69B304CDBCE24587A0BB05A34E01C751".equals(companyId)) {
                        Intent intent = new Intent(context, FX_ConsultantInfoActivity.class);
                        intent.putExtra("BorkerID",personList.personId);
                        intent.putExtra("AreaKey",Constants.FZ_CODE);
                        intent.putExtra("AreaValue",Constants.FZ_CODE_VALUE);
                        context.startActivity(intent);
                    }else if ("".equals(companyId)) {
                        Intent intent = new Intent(context, FX_ConsultantInfoActivity.class);
                        intent.putExtra("BorkerID",personList.personId);
                        intent.putExtra("AreaKey",Constants.XM_CODE);
                        intent.putExtra("AreaValue",Constants.XM_CODE_VALUE);
                        context.startActivity(intent);
                    }
                }
                break;
            case R.id.img_trade_im:
                //事件日志上报
                SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_TRADE_PROGRESS,
                        Constants.EVENT_TYPE_SIXIN, eventPersonId, MyPerference.getUserId(),
                        "", Constants.CITY_CODE_CURRENT, Constants.EVENT_TRADE_PROGRESS_PAGETYPE,
                        Constants.EVENT_TRADE_PROGRESS_ACTIONTYPE_IM));
                if (personList != null && !personList.dimission){
                    // Rapid repeated taps return before the request is sent, but the event log
                    // above has already gone out.
                    if (RepeatClickUtils.isFastDoubleClick()) return;
                    // A single handler serves all three broker-info requests below. It shows and
                    // hides the loading view when the host is a BaseActivity, and on failure or an
                    // incomplete reply it offers the city phone line instead of a chat.
                    TextHttpResponseHandler brokerHandler = new TextHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            if (context instanceof BaseActivity){
                                ((BaseActivity)context).showLoadingView();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (context instanceof BaseActivity){
                                ((BaseActivity)context).hideLoadingView();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                            // Network failure: the send-error text is formatted with the city
                            // phone number, and that number is offered for dialing.
                            String tvTitle = String.format(context.getString(R.string.trade_progress_send_error_msg),Constants.CITY_PHONE_CURRENT);
                            unusualCallPhone(tvTitle,Constants.CITY_PHONE_CURRENT);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String res) {
                            P2PUserInfo info = new P2PUserInfo();
                            // The reply is parsed with the model that matches the request sent:
                            // BrokerInfobean for the first company id, FX_BrokerInfoResponse for
                            // the second and the empty id.
                            if ("E391A79B1FAD4F72AEBC80FDD2515A53".equals(companyId)){
                                BrokerInfobean mUserBean = new Gson().fromJson(res, BrokerInfobean.class);
                                // The session opens only if the reply reports success and the IM
                                // id, user name, broker id and broker name are all non-empty. The
                                // picture is not checked and may be empty.
                                boolean isSuccessHM = mUserBean.isSuccess() && mUserBean.getData() != null && mUserBean.getData().getBrokerInfo() != null
                                        && !TextUtils.isEmpty(mUserBean.getData().getBrokerInfo().getNimId())
                                        && !TextUtils.isEmpty(mUserBean.getData().getEmobUserName())
                                        && !TextUtils.isEmpty(mUserBean.getData().getBrokerID())
                                        && !TextUtils.isEmpty(mUserBean.getData().getBrokerInfo().getBrokerName());
                                if (isSuccessHM) {
                                    info.setAccount(mUserBean.getData().getBrokerInfo().getNimId());
                                    info.setUserId(mUserBean.getData().getEmobUserName());
                                    info.setBorkerID(mUserBean.getData().getBrokerID());
                                    info.setSecretaryName(mUserBean.getData().getBrokerInfo().getBrokerName());
                                    info.setHeaderImg(mUserBean.getData().getBrokerInfo().getBrokerPic());
                                    // The level is turned into a string by appending an empty
                                    // string. The secretary type is set to "2" in both branches.
                                    info.setBrokersLevel(mUserBean.getData().getBrokerSaleData().getBrokersLevel() + "");
                                    info.setSecretaryType("2");
                                    SessionHelper.startP2PSession(context, info);
                                }else {

                                    String tvTitle = String.format(context.getString(R.string.trade_progress_send_error_msg),Constants.CITY_PHONE_CURRENT);
                                    unusualCallPhone(tvTitle, Constants.CITY_PHONE_CURRENT);
                                }
                            }else if ("69B304CDBCE24587A0BB05A34E01C751".equals(companyId) || "".equals(companyId)){
                                FX_BrokerInfoResponse mUser = new Gson().fromJson(res, FX_BrokerInfoResponse.class);
                                // Same completeness rule as above, read from a flat data object.
                                // Here the level comes from getPerStarLevel instead of sale data.
                                boolean isSuccess = mUser.isSuccess() && mUser.getData() != null && !TextUtils.isEmpty(mUser.getData().getNimId())
                                        && !TextUtils.isEmpty(mUser.getData().getEmobUserName())
                                        && !TextUtils.isEmpty(mUser.getData().getBrokerID())
                                        && !TextUtils.isEmpty(mUser.getData().getBrokerName());
                                if (isSuccess) {
                                    info.setAccount(mUser.getData().getNimId());
                                    info.setUserId(mUser.getData().getEmobUserName());
                                    info.setBorkerID(mUser.getData().getBrokerID());
                                    info.setSecretaryName(mUser.getData().getBrokerName());
                                    info.setHeaderImg(mUser.getData().getBrokerPic());
                                    info.setBrokersLevel(mUser.getData().getPerStarLevel() + "");
                                    info.setSecretaryType("2");
                                    SessionHelper.startP2PSession(context, info);
                                } else {
                                    String tvTitle = String.format(context.getString(R.string.trade_progress_send_error_msg),Constants.CITY_PHONE_CURRENT);
                                    unusualCallPhone(tvTitle, Constants.CITY_PHONE_CURRENT);
                                }
                            }
                        }
                    };
                    //请求经纪人的相关信息
                    if ("E391A79B1FAD4F72AEBC80FDD2515A53".equals(companyId)){
                        // getBrokerInfo is used for the first id, and getBrokerInfo_FX with the FZ
                        // or XM area codes for the other two. Any other companyId sends no
                        // request, so neither the loading view nor a session appears.
                        APIClient.getBrokerInfo(personList.personId,brokerHandler);
                    }else if ("69B304CDBCE24587A0BB05A34E01C751".equals(companyId)) {
                        APIClient.getBrokerInfo_FX(Constants.FZ_CODE,Constants.FZ_CODE_VALUE,personList.personId, brokerHandler);
                    }else if ("".equals(companyId)) {
                        APIClient.getBrokerInfo_FX(Constants.XM_CODE,Constants.XM_CODE_VALUE,personList.personId, brokerHandler);
                    }
                }else {
                    // For a missing or dimission contact, the error dialog with the city number
                    // replaces the chat.
                    String tvTitle = String.format(context.getString(R.string.trade_progress_send_error_msg),Constants.CITY_PHONE_CURRENT);
                    unusualCallPhone(tvTitle,Constants.CITY_PHONE_CURRENT);
                }
                break;
            case R.id.img_trade_msg:
                //事件日志上报
                SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_TRADE_PROGRESS,
                        Constants.EVENT_TYPE_DUANXIN, eventPersonId, MyPerference.getUserId(),
                        "", Constants.CITY_CODE_CURRENT, Constants.EVENT_TRADE_PROGRESS_PAGETYPE,
                        Constants.EVENT_TRADE_PROGRESS_ACTIONTYPE_MSG));
                if (personList != null && !personList.dimission) {
                    // The smsto: URI carrying the contact's number opens a messaging app. NEW_TASK
                    // allows the start from a non-Activity context.
                    Uri uri = Uri.parse("smsto:" + personList.tel);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else {
                    String tvTitle = String.format(context.getString(R.string.trade_progress_send_error_msg),Constants.CITY_PHONE_CURRENT);
                    unusualCallPhone(tvTitle,Constants.CITY_PHONE_CURRENT);
                }
                break;
            case R.id.img_trade_phone:
                //事件日志上报
                SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_TRADE_PROGRESS,
                        Constants.EVENT_TYPE_PHONE, eventPersonId, MyPerference.getUserId(),
                        "", Constants.CITY_CODE_CURRENT, Constants.EVENT_TRADE_PROGRESS_PAGETYPE,
                        Constants.EVENT_TRADE_PROGRESS_ACTIONTYPE_PHONE));
                if (personList != null && !personList.dimission){
                    // The contact's number is both the dialog title and the number to dial.
                    unusualCallPhone(personList.tel,personList.tel);
                }else {
                    // This fallback uses the call-error string, whereas the IM and SMS fallbacks
                    // use the send-error string.
                    String tvTitle = String.format(context.getString(R.string.trade_progress_call_error_msg),Constants.CITY_PHONE_CURRENT);
                    unusualCallPhone(tvTitle,Constants.CITY_PHONE_CURRENT);
                }
                break;
        }
    }

    @Override
    public void onOpenContactsClick(View v, int position) {
        // Passes the row position through to the host; nothing happens until
        // setOnOpenContactsLisenter has been called.
        if (onOpenContactsLisenter != null)  onOpenContactsLisenter.onOpenContacts(position);
    }

    @Override
    public void onTradeEndClick(View v, String tel) {
        // A null or empty tel is ignored, so the footer tap does nothing.
        if (!TextUtils.isEmpty(tel)) unusualCallPhone(tel,tel);
    }

    /**
     * The host must call this with its permission results. Only the first grant entry is checked,
     * and unknown codes are ignored. On a grant, 100 shows the dialog for the city number, 106
     * shows it for personTel, and 107 dials the city number directly through SystemUtils. On a
     * denial, each shows a permission tip when the context is an Activity.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    callPhone(Constants.CITY_PHONE_CURRENT, Constants.CITY_PHONE_CURRENT);
                } else {
                    if (context instanceof Activity) {
                        EasyPermission.showRequestPermissionsTip((Activity) context, context.getString(R.string.phone_permission), permissions);
                    }
                }
                break;
            case 106:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    if (!TextUtils.isEmpty(personTel)) callPhone(personTel,personTel);
                } else {
                    if (context instanceof Activity) {
                        EasyPermission.showRequestPermissionsTip((Activity) context, context.getString(R.string.phone_permission), permissions);
                    }
                }
                // Resetting here on both grant and denial keeps a later 106 result from reusing an
                // old number.
                personTel = "";
                break;
            case 107:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    SystemUtils.callPhone(context, Constants.CITY_PHONE_CURRENT);
                } else {
                    if (context instanceof Activity) {
                        EasyPermission.showRequestPermissionsTip((Activity) context, context.getString(R.string.phone_permission), permissions);
                    }
                }
                break;
        }
    }

    /**
     * Implemented by the host to react when a contacts row asks to open; it receives the position
     * passed to onOpenContactsClick.
     */
    public interface OnOpenContactsLisenter{
        void onOpenContacts(int position);
    }
}
