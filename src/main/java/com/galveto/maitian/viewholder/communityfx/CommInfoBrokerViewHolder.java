/*
 * Binds one list section of a community detail screen that shows either broker rows or house rows.
 * setList picks the mode from the runtime type of the first list element and stores the list in
 * the matching field. The row click handler later indexes that same field with the click position,
 * then opens either the house detail screen or the consultant screen. The header's more link
 * starts the main screen and closes the current activity.
 */
package com.galveto.maitian.viewholder.communityfx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.adapter.CommentCounselorAdapter;
import com.galveto.maitian.adapter.HouseGoodRecommendAdapter;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.BaseListBean;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.view.MyListView2;

public class CommInfoBrokerViewHolder extends BaseViewHolder implements View.OnClickListener {

    private MyListView2 brokerList;
    private TextView tv_counserlor_title;
    private TextView house_info_more_consultant;
    /**
     * Set only in broker mode. The click handler reads it when the clicked row is not a house row.
     */
    private BaseListBean<CommInfoResponse.Data.CommunityInfo.ExcellentBrokerList> list;
    /**
     * Set only in house mode. The click handler reads it when the clicked row's view id is the
     * house item layout.
     */
    private BaseListBean<CommInfoResponse.Data.CommunityInfo.YXFYHouseList> baseListBean;

    public CommInfoBrokerViewHolder(View view,Context context){
        this.view = view;
        this.context = context;
        brokerList = (MyListView2) getView(R.id.community_sonsultant_list);
        tv_counserlor_title = (TextView) getView(R.id.tv_counserlor_title);
        house_info_more_consultant = (TextView) getView(R.id.house_info_more_consultant);
        house_info_more_consultant.setOnClickListener(this);
        brokerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's own view id tells which adapter built it, so the field for that mode
                // is indexed with the same position that was clicked.
                if(view.getId() == R.id.ada_look_house_fx_vill_item){
                    Intent intent = new Intent(context, FX_HouseInfoSecondActivity.class);
                    intent.putExtra("stageId", baseListBean.getList().get(position).getHouse_Code());
                    intent.putExtra("house_pic",baseListBean.getList().get(position).getTopImg());
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, FX_ConsultantInfoActivity.class);
                    intent.putExtra("AreaKey", Constants.CITY_CODE_CURRENT);
                    intent.putExtra("AreaValue", Constants.CITY_VALUE_CURRENT);
                    intent.putExtra("BorkerID", list.getList().get(position).getID());
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * The bean's list must hold at least one element, because its first element decides the mode.
     * Broker mode keeps the default title and the more link. House mode sets a new title and hides
     * the link. A new adapter is installed on each call.
     */
    public void setList(Object o) {
        BaseListBean bean = (BaseListBean) o;
        if(bean.getList().get(0) instanceof CommInfoResponse.Data.CommunityInfo.ExcellentBrokerList){
            list = bean;
            CommentCounselorAdapter mExcellentBrokerAdapter =
                    new CommentCounselorAdapter(context);
            brokerList.setAdapter(mExcellentBrokerAdapter);
            mExcellentBrokerAdapter.setList(list.getList());
        }else{
            tv_counserlor_title.setText(context.getString(R.string.house_comment));
            house_info_more_consultant.setVisibility(View.GONE);
            baseListBean = bean;
            HouseGoodRecommendAdapter mHouseGoodRecommendAdapter = new HouseGoodRecommendAdapter
                    (context);
            brokerList.setAdapter(mHouseGoodRecommendAdapter);
            mHouseGoodRecommendAdapter.setList(baseListBean.getList());
        }
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.house_info_more_consultant){
            // Requires the context to be an Activity, because it is cast in order to finish the
            // current screen. This happens after the main screen is started with flags set to 2.
            context.startActivity(new Intent(context, MainActivity.class).putExtra("flags", 2));
            ((Activity)context).finish();
        }
    }
}
