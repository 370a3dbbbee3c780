/*
 * Shows a paged, pull-to-refresh list of houses for the community id passed in the "communityID"
 * extra. initView wires the list and fetches the first page. getHouseSecond requests the current
 * page and, on success, either replaces the list (page 1) or appends to it. It then derives the
 * page count, turns off load-more at the last page and advances page. onRefresh resets page to 1
 * before fetching, while onLoadMore fetches whatever page is next.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.HouseAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HouseSecondResponse;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 待售详情列表
 */
public class GardenSecondActivity extends HFBaseActivity implements MyListView.OnRefreshListener,MyListView.OnLoadMoreListener{
	
	private MyListView lvLookHouse;
    private HouseAdapter mLookAdapter;
    //楼盘编号ID
    private String gardenId;
    private List<HouseList> mHouseSecondList;
    @Override
    public int layoutResID() {
        return R.layout.more_listview;
    }

	@Override
	public void initView() {
		initNavigationBar("待售详情");
		lvLookHouse = (MyListView) findViewById(R.id.mylistview);
		lvLookHouse.setCanLoadMore(true);
		lvLookHouse.setAutoLoadMore(true);
		lvLookHouse.setCanRefresh(true);
		lvLookHouse.setOnLoadListener(this);		
		lvLookHouse.setOnRefreshListener(this);
        mLookAdapter = new HouseAdapter(context);
        
        lvLookHouse.setAdapter(mLookAdapter);
        lvLookHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int i, long l) {
                Intent intent = new Intent(context, HouseInfoActivity.class);
                // List positions are one ahead of mHouseSecondList indexes, so position 1 maps to
                // element 0.
                intent.putExtra("stageId", mHouseSecondList.get(i-1).getHouseCode());
                intent.putExtra("house_pic", mHouseSecondList.get(i-1).getHouseImg());
                startActivity(intent);
            }
        });
        // The id is sent as a ready-made "GardenID=<id>" query fragment, which getHouseSecond
        // passes unchanged to APIClient.
        gardenId="GardenID=" + getIntent().getStringExtra("communityID");
        getHouseSecond();
    }

	/**
	 * 楼盘的待售列表
	 */ 
    public void getHouseSecond() {
        APIClient.getHouseSecond2(gardenId,page,new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HouseSecondResponse mResponse = new Gson().fromJson(s, HouseSecondResponse.class);
                if (mResponse.isSuccess()) {
                    if (page == 1) {
                     	// Page 1 re-attaches the adapter and swaps in the new list, so a refresh
                     	// discards previously appended rows.
                     	lvLookHouse.setAdapter(mLookAdapter);
                     	mHouseSecondList = mResponse.getData().getList();
    						lvLookHouse.setCanLoadMore(true);
                    } else {
                        mHouseSecondList.addAll(mResponse.getData().getList());
                    }
                    // Integer division, so the total truncates and psAdd decides whether a partial
                    // last page counts; for example, with ps 10 and psAdd 9, a count of 25 gives
                    // 34/10 = 3.
                    sumPage = (mResponse.getData().getCount() + APIClient.psAdd)
                            / APIClient.ps;
                    // At or past the last page, further automatic loads stop; page is still
                    // incremented afterwards.
                    if (page >= sumPage) {
                        lvLookHouse.setCanLoadMore(false);
                    }
                    page++;
                    mLookAdapter.setList(mHouseSecondList);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            	// Load-more is re-enabled so the user can retry; page is unchanged, so the retry
            	// requests the same page.
            	lvLookHouse.setCanLoadMore(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so both spinners are always
                // cleared.
                lvLookHouse.onRefreshComplete();
                lvLookHouse.onLoadMoreComplete();
            }
        });
    }

	@Override
	public void onLoadMore() {
		getHouseSecond();
	}

	@Override
	public void onRefresh() {
		page = 1;
		getHouseSecond();
	}

}
