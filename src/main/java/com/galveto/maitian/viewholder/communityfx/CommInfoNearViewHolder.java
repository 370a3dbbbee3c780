/*
 * Shows nearby communities in a list and opens the community detail screen for a tapped row.
 * setList installs a new adapter for each bean. The click handler reads the tapped item back from
 * whichever adapter is currently set, rather than from a stored field.
 */
package com.galveto.maitian.viewholder.communityfx;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_CommunityInfoActivity;
import com.galveto.maitian.adapter.CommNearRecommendAdapter;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.CommunityListBean;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.view.MyListView2;

public class CommInfoNearViewHolder extends BaseViewHolder{

    private MyListView2 commNearList;

    public CommInfoNearViewHolder(View view,Context context){
        this.view = view;
        this.context = context;
        commNearList = (MyListView2) getView(R.id.comm_info_near_house);
        commNearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, FX_CommunityInfoActivity.class);
                CommInfoResponse.Data.CommunityInfo.CommunityList communityListBean =
                        (CommInfoResponse.Data.CommunityInfo.CommunityList) parent.getAdapter().getItem(position);
                // The "I=" text is removed from the community ID before it is passed on. An ID
                // without that text is passed unchanged.
                intent.putExtra("communityID",communityListBean.getCommunityID().replace("I=",""));
                context.startActivity(intent);
            }
        });
    }

    public void setList(Object o) {
        CommunityListBean bean = (CommunityListBean) o;
        CommNearRecommendAdapter mHouseGoodRecommendAdapter = new CommNearRecommendAdapter
                (context);
        commNearList.setAdapter(mHouseGoodRecommendAdapter);
        mHouseGoodRecommendAdapter.setList(bean.getCommunityList());
    }
}
