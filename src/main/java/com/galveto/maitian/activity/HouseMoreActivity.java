/*
 * Shows the house list carried in the "list" extra as a serialized HouseMoreBean, using
 * HouseGoodRecommendAdapter inside the list view of the shared school-list layout.
 */
package com.galveto.maitian.activity;

import android.widget.ListView;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.HouseGoodRecommendAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.HouseMoreBean;
import com.galveto.maitian.http.net.CommInfoResponse;

import java.util.List;

public class HouseMoreActivity extends HFBaseActivity {

    private List<CommInfoResponse.Data.CommunityInfo.YXFYHouseList> list;

    private ListView mLvComment;
    @Override
    public int layoutResID() {
        return R.layout.act_school_list;
    }

    @Override
    public void initView() {
        initNavigationBar(R.string.more_home_hq);
        mLvComment = (ListView) findViewById(R.id.comment_listview);
        // Requires the caller to put a HouseMoreBean under "list"; with no such extra,
        // getSerializableExtra returns null and the getList call throws.
        list = ((HouseMoreBean) getIntent().getSerializableExtra("list")).getList();
        HouseGoodRecommendAdapter houseAdapter = new HouseGoodRecommendAdapter(context);
        mLvComment.setAdapter(houseAdapter);
        houseAdapter.setList(list);
    }
}
