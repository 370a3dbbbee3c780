/*
 * Builds one row of a trade-note list from a NoteListBean plus the trade's signId and companyId.
 * getView inflates the row, keeps its widgets in fields and binds the data through initDate; a
 * click on the row then branches on commentFlag. When commenting is allowed, the click marks the
 * message state through TradeHandler, flags a hosting TradeListActivity for refresh and opens a
 * consultant page picked by companyId. Otherwise it opens TradeProgressActivity and closes a
 * hosting TradeListActivity.
 */
package com.galveto.maitian.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_ConsultantInfoActivity;
import com.galveto.maitian.activity.TradeHandler;
import com.galveto.maitian.activity.TradeListActivity;
import com.galveto.maitian.activity.TradeProgressActivity;
import com.galveto.maitian.bean.NoteListBean;
import com.umeng.analytics.MobclickAgent;

/**
 * 交易响应item
 */
public class TradeViewHolder{
    private Context context;
    private TextView tvName;//物业地址
    private TextView tvStatus;//交易状态
    private TextView tvMsg;//消息内容
    private LinearLayout llMsg;
    private LinearLayout llMsgInfo;
    private TextView tvComment;//交易评论
    private NoteListBean noteListBean;
    private String signId;
    private String companyId;

    /**
     * Stores the data only; no view exists until getView is called.
     */
    public TradeViewHolder(Context context, NoteListBean noteListBean, String signId, String companyId) {
        this.context = context;
        this.noteListBean = noteListBean;
        this.signId = signId;
        this.companyId = companyId;
    }

    /**
     * Each call inflates a new row into parent without attaching it and points the widget fields
     * at that row, so the fields refer to the most recently built view.
     */
    public View getView(ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.item_trade_info, parent, false);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvStatus = (TextView) view.findViewById(R.id.tv_status);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvComment = (TextView) view.findViewById(R.id.tv_comment);
        llMsg = (LinearLayout) view.findViewById(R.id.ll_msg);
        llMsgInfo = (LinearLayout) view.findViewById(R.id.ll_msg_info);
        initDate();
        return view;
    }

    /**
     * Compares companyId with three literals; a match first switches the app-wide current city
     * through Constants.changeCityByAreaKey and then opens the consultant page for
     * noteListBean.brokerId. Only the BJ_CODE branch logs an analytics event and uses
     * ConsultantInfoActivity; the other two pass AreaKey and AreaValue to
     * FX_ConsultantInfoActivity. A companyId that matches none, including null, opens nothing.
     */
    private void switchCityCode() {
        if("E391A79B1FAD4F72AEBC80FDD2515A53".equals(companyId)){
            Constants.changeCityByAreaKey(Constants.BJ_CODE);
            MobclickAgent.onEvent(context, "BJTradeCommentCount");
            Intent intent = new Intent(context, ConsultantInfoActivity.class);
            intent.putExtra("BorkerID", noteListBean.brokerId);
            intent.putExtra("comefrom", "trade");
            context.startActivity(intent);
        }else if("69B304CDBCE24587A0BB05A34E01C751".equals(companyId)){
            Constants.changeCityByAreaKey(Constants.FZ_CODE);
            Intent intent = new Intent(context, FX_ConsultantInfoActivity.class);
            intent.putExtra("BorkerID", noteListBean.brokerId);
            intent.putExtra("AreaKey", Constants.FZ_CODE);
            intent.putExtra("AreaValue", Constants.FZ_CODE_VALUE);
            context.startActivity(intent);
        }else if("".equals(companyId)){
            Constants.changeCityByAreaKey(Constants.XM_CODE);
            Intent intent = new Intent(context, FX_ConsultantInfoActivity.class);
            intent.putExtra("BorkerID", noteListBean.brokerId);
            intent.putExtra("AreaKey", Constants.XM_CODE);
            intent.putExtra("AreaValue", Constants.XM_CODE_VALUE);
            context.startActivity(intent);
        }
    }

    private void initDate() {
        // commentFlag is read when the click happens, not when the row is bound.
        llMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noteListBean.commentFlag){
                    TradeHandler tradeHandler = new TradeHandler();
                    tradeHandler.updateMsgState(context, signId,companyId);
                    // The instanceof checks let the row appear in other hosts; there, setting the
                    // refresh flag and finishing are simply skipped.
                    if(context instanceof TradeListActivity){
                        ((TradeListActivity) context).refresh = true;
                    }
                    switchCityCode();
                }else{
                    // Passes signId, the note id and companyId, then finishes a hosting
                    // TradeListActivity, so pressing back does not return to it.
                    context.startActivity(new Intent(context, TradeProgressActivity.class)
                            .putExtra("trade_signId",signId)
                            .putExtra("trade_noteId",noteListBean.id)
                            .putExtra("trade_companyId",companyId));

                    if(context instanceof TradeListActivity){
                        ((TradeListActivity) context).finish();
                    }
                }
            }
        });
        tvName.setText(noteListBean.propertyAddress);
        tvStatus.setText(noteListBean.noteProgress);
        // A null or empty msg hides the whole message block instead of showing an empty line.
        if(TextUtils.isEmpty(noteListBean.msg)){
            llMsgInfo.setVisibility(View.GONE);
        }else{
            llMsgInfo.setVisibility(View.VISIBLE);
            tvMsg.setText(noteListBean.msg);
        }
        // The comment label shows only for notes with commentFlag set, the same flag that sends a
        // click to the consultant page.
        tvComment.setVisibility(noteListBean.commentFlag?View.VISIBLE:View.GONE);
    }
}
