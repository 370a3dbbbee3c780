/*
 * Shows a paged list of houses on sale, queried either by community or by school depending on the
 * FROM_TYPE extra. getHouseSecond fetches the current page, replaces or appends rows, and stops
 * loading once the accumulated rows reach the server's count. When no rows come back, the list
 * switches to a separate empty-state adapter. Parse or handling errors are caught in the success
 * callback so one bad response only logs and re-enables loading. onRefresh resets page to 1, and
 * onLoadMore continues from the page last advanced to.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.HouseSearchFXAdapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 待售详情列表
 */
public class GardenSecondFXActivity extends HFBaseActivity implements MyListView.OnRefreshListener,MyListView.OnLoadMoreListener{
	
	private MyListView lvLookHouse;
    private HouseSearchFXAdapter mLookAdapter;
    //楼盘或学校编号查询参数
    private String houseId;
    private ListNullGoCounselorAdapter mListNullAdapter;
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mHouseSecondList;
    
    /**
     * Extra key and its two accepted values, which choose whether communityID is sent as a
     * GardenID or a SchoolId parameter.
     */
    public static final String FROM_TYPE = "houseFrom";
    public static final String TYPE1 = "houseSecond";
    public static final String TYPE2 = "houseSchool";


    @Override
    public int layoutResID() {
        return R.layout.more_listview;
    }

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.house_onsale));
		lvLookHouse = (MyListView) findViewById(R.id.mylistview);
		lvLookHouse.setCanLoadMore(true);
		lvLookHouse.setAutoLoadMore(true);
		lvLookHouse.setCanRefresh(true);
		lvLookHouse.setOnLoadListener(this);		
		lvLookHouse.setOnRefreshListener(this);
        mLookAdapter = new HouseSearchFXAdapter(context);
        
        lvLookHouse.setAdapter(mLookAdapter);
        lvLookHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int i, long l) {
                // Ignores taps before data arrives or outside the data rows; positions are one
                // ahead of list indexes.
                if (mHouseSecondList == null || i - 1 < 0 || i - 1 >= mHouseSecondList.size()) {
                    return;
                }
                Intent intent = new Intent(context, FX_HouseInfoSecondActivity.class);
                intent.putExtra("stageId", mHouseSecondList.get(i-1).getHouseCode());
                intent.putExtra("house_pic", mHouseSecondList.get(i-1).getTopImg());
                startActivity(intent);
            }
        });
        
        // If FROM_TYPE matches neither value, houseId stays null and is passed to the request as
        // is.
        if(TYPE1.equals(getIntent().getStringExtra(FROM_TYPE))){
        	houseId="GardenID=" + getIntent().getStringExtra("communityID");
        }else if(TYPE2.equals(getIntent().getStringExtra(FROM_TYPE))){
        	houseId="SchoolId=" + getIntent().getStringExtra("communityID");
        }
        
        getHouseSecond();
    }

	/**
	 * 楼盘的待售列表
	 */ 
    public void getHouseSecond() {
        APIClient.getHouseSecond2(houseId,page,new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
            	// Any exception from Gson parsing or list handling lands in the catch below
            	// instead of escaping the callback.
            	try{
            		HouseSecondScoreFXResponse mResponse = new Gson().fromJson(s, HouseSecondScoreFXResponse.class);
                    if (mResponse.isSuccess()) {
                        // Page 1 re-attaches the house adapter, which also replaces a previously
                        // shown empty-state adapter.
                        if (page == 1) {
                         	lvLookHouse.setAdapter(mLookAdapter);
                         	mHouseSecondList = mResponse.getData().getListHouseSecond();
        						lvLookHouse.setCanLoadMore(true);
                        } else {
                            mHouseSecondList.addAll(mResponse.getData().getListHouseSecond());
                        }
                        if(!ListUtils.isEmpty(mHouseSecondList)){
                        		// Loading ends once the rows held reach the reported count; for
                        		// example, with count 25 and pages of 10, 10 and 5, the third
                        		// response brings size to 25 and page is not advanced.
                        		if(mHouseSecondList.size()>=mResponse.getData().getCount()){
                        			lvLookHouse.setCanLoadMore(false);
                        			// The all-loaded marker is shown only after more than one
                        			// page; a single complete page just disables load-more.
                        			if(!ListUtil.isEmpty(mHouseSecondList)&&page!=1){
                        				lvLookHouse.setDataAllLoad();
                        			}
                        				
                        		}else{
                        			// page advances only while more rows remain, so the next
                        			// onLoadMore requests the following page.
                        			page = page + 1;
                        			lvLookHouse.removeAllDataLoadView();
                        		}
                      	mLookAdapter.setList(mHouseSecondList);
                        }else{
                        	// The empty-state adapter is created once and reused on later empty
                        	// responses.
                        	if(mListNullAdapter == null){
                                mListNullAdapter = new ListNullGoCounselorAdapter(context);
                             }
                        	lvLookHouse.setAdapter(mListNullAdapter);
                        	// Passes index plus one to the empty-state adapter.
                        	mListNullAdapter.setIndex(index+1);
                        	lvLookHouse.removeAllDataLoadView();
                       }
                    }
            	}catch(Exception e){
            		Log.e("GardenSecondFXActivity", "getHouseSecond parse failed", e);
            		// Re-enables load-more so the same page can be retried.
            		lvLookHouse.setCanLoadMore(true);
            	}
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            	lvLookHouse.setCanLoadMore(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, clearing both refresh and load-more indicators.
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
