/*
 * Shows a community's recent deals and opens the full sales list. setList drops records whose
 * broker name equals the customer_service string and hands at most three of the rest to a
 * CommunitySalesAdapter. Tapping the history header logs an event and starts
 * CommunitySalesActivity with the community ID taken from the hosting activity's intent.
 */
package com.galveto.maitian.viewholder.communitybj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.CommunitySalesActivity;
import com.galveto.maitian.adapter.CommunitySalesAdapter;
import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.CommunitySalesBean;
import com.galveto.maitian.http.net.GardenInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史成交
 */
public class CommHistoryTransactionViewHolder extends BaseViewHolder {
    private ListView xiao_qu_cheng_jiao_lv;
    private CommunitySalesAdapter salesAdapter;

    public CommHistoryTransactionViewHolder(View view, final Context context) {
        this.view = view;
        this.context = context;
        xiao_qu_cheng_jiao_lv = (ListView) getView(R.id.xiao_qu_cheng_jiao_lv);
        // The context must be an Activity, because the community ID is read from its launch intent
        // at tap time.
        getView(R.id.xiaoqu_detail_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toYMCustomEvent(context, "CommunityDetailOfHistoryDealClicked");
                Intent intent = new Intent(context,
                        CommunitySalesActivity.class);
                intent.putExtra("communityID",
                        ((Activity) context).getIntent().getStringExtra("communityID"));
                context.startActivity(intent);
            }
        });
        salesAdapter = new CommunitySalesAdapter(context);
    }

    //历史成交
    public void setList(BaseBean bean) {
        List<GardenInfoResponse.CommunitySales> mytransactionlist = new ArrayList<>();
        List<GardenInfoResponse.CommunitySales> communitySalesList = ((CommunitySalesBean) bean).getCommunitySalesList();
        // Each record is assumed to carry broker info; records whose broker name equals the
        // customer_service string are left out.
        for (int i = 0; i < communitySalesList.size(); i++) {

            String mBrokerName = communitySalesList.get(i).getBrokerInfo()
                    .getBrokerName();

            if (!getString(R.string.customer_service).equals(mBrokerName)) {
                mytransactionlist.add(communitySalesList.get(i));
            }
        }
        xiao_qu_cheng_jiao_lv.setAdapter(salesAdapter);
        // At most three deals are shown; with five kept records the adapter gets subList(0, 3), a
        // view of the first three.
        int number = 3;
        if (mytransactionlist.size() > number) {
            salesAdapter.setList(mytransactionlist.subList(0, number));
        } else {
            salesAdapter.setList(mytransactionlist);
        }

    }
}
