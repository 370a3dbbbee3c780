/*
 * Shows the member's entrusted houses above a sticky-header pager with second-hand and rental
 * house tabs. initView wires the views, click listeners and pager, then hands lhouseInfo to the
 * adapter once. Each onResume calls getSellHouse with the stored uid, and its success handler
 * clears and refills that same list and notifies the adapter. When more than three houses come
 * back, the raw JSON is kept in stringHouse for the see-more screen. Tapping a row opens the house
 * detail, and either entrust button opens the entrust chooser.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.HouseWithMeAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.fragment.HouseFragment;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView2;
import com.library.StickHeaderViewPager;
import com.library.tab.SlidingTabLayout;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 与我相关房产
 *
 */
public class HouseWithMeActivity2 extends HFBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	
    /**
     * Created in initView; onResume reads the "uid" entry from it with null as the fallback.
     */
    MyPerference mp = null;
	private LinearLayout layout_first_entrusted;
	private Button btn_house_to_entrusted;
	private TextView btn_next_entrusted;
	private MyListView2 lv_entrusted_house;
	private HouseWithMeAdapter adapter;
	private SlidingTabLayout stl;
	private TextView tv_weituo_seemore;
	/**
	 * Raw JSON of the last response that had more than three houses; null until then, and not
	 * reset when a later response is smaller.
	 */
	String stringHouse = null;
	private StickHeaderViewPager vp;
	
	/**
	 * 列表中显示的委托房源
	 */
	private List<SellHouseResponse.HouseInfo> lhouseInfo = new ArrayList<SellHouseResponse.HouseInfo>();
	
		
	@Override
	public int layoutResID() {
		return R.layout.activity_house_withme2;
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_house_about_me));
		mp = new MyPerference(context);
		layout_first_entrusted = (LinearLayout) findViewById(R.id.layout_first_entrusted);
		btn_house_to_entrusted = (Button) findViewById(R.id.btn_house_to_entrusted);
		btn_next_entrusted = (TextView) findViewById(R.id.btn_next_entrusted);
		tv_weituo_seemore = (TextView) findViewById(R.id.tv_weituo_seemore);
		lv_entrusted_house = (MyListView2) findViewById(R.id.lv_entrusted_house);
		//viewpager
		vp = (StickHeaderViewPager)this.findViewById(R.id.shvp_content);
		stl = (SlidingTabLayout) findViewById(R.id.stl_stick);
		
		adapter  = new HouseWithMeAdapter(context);
		lv_entrusted_house.setAdapter(adapter);
		
		lv_entrusted_house.setOnItemClickListener(this);
		//立即委托
		btn_house_to_entrusted.setOnClickListener(this);
		//查看更多
		tv_weituo_seemore.setOnClickListener(this);
		btn_next_entrusted.setOnClickListener(this);
		
		setData();
		// The adapter receives lhouseInfo only here; getSellHouse later edits that list in place
		// and relies on notifyDataSetChanged to refresh the rows.
		adapter.setList(lhouseInfo); 
	}
	
	
	private void setData(){
		// Keeps pages up to two away from the current one alive, so both house fragments stay
		// created while switching tabs.
		vp.getViewPager().setOffscreenPageLimit(2);
		// Two HouseFragment pages are registered: second-hand with index 0 and rental with index
		// 1, in this argument order.
		StickHeaderViewPager.StickHeaderViewPagerBuilder.stickTo(vp)
                .setFragmentManager(getSupportFragmentManager())
                .addScrollFragments(new HouseFragment(getString(R.string.secord_houses), 0), new HouseFragment(getString(R.string.rent_house), 1))
                .notifyData();

        // Bound after notifyData so the tab strip attaches to a pager whose pages are already
        // registered.
        stl.setViewPager(vp.getViewPager());
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		switch (parent.getId()) {
		//点击房源item跳转到房源信息页
		case R.id.lv_entrusted_house:
			toYMCustomEvent(context, "MyHouseOfMyEntrustHouseCardClicked");
			Intent intent = new Intent(this, HouseInfoActivity.class);
			// Both extras come from the tapped HouseInfo, looked up through the parent's adapter
			// at the clicked position.
			intent.putExtra("houseCode", ((SellHouseResponse.HouseInfo)parent.getAdapter().getItem(position)).getHouseCode());
			intent.putExtra("house_pic", ((SellHouseResponse.HouseInfo)parent.getAdapter().getItem(position)).getHouseImg());
			startActivity(intent);
		break;
			
		default:
			break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_weituo_seemore:
			//查看更多按钮
			Intent wintent = new Intent(this, SeeMoreHouseActivity.class);
			// stringHouse holds the full response JSON, not just the rows shown here, and is null
			// if no response has yet had more than three houses.
			wintent.putExtra("house", stringHouse);
			startActivity(wintent);
			break;
		case R.id.btn_next_entrusted:
		// The first-time entrust button and the next-entrust link both open the same entrust
		// chooser.
		case R.id.btn_house_to_entrusted: //跳转到委托房产页面
			Intent intent = new Intent(this, MyHouseEntrustChooseActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
	
	
	
	/**
	 * 調用接口獲取委托房产
	 */
	private void getSellHouse(String MemberID){
		APIClient.getSellHouse(MemberID,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onSuccess(int code, Header[] arg1, String content) {
						try {
							Gson gson = new Gson();
							SellHouseResponse response = gson.fromJson(content,
									SellHouseResponse.class);
							// A successful response clears the old rows; null or empty data changes
							// no other views and adds no rows.
							if (response.isSuccess()) {
								lhouseInfo.clear();
								// Notifying right after the clear empties the rows on screen
								// before any new ones are added.
								adapter.notifyDataSetChanged();
								if (response.getData() != null
										&& response.getData().size() > 0) {
									layout_first_entrusted.setVisibility(View.GONE);
									btn_next_entrusted.setVisibility(View.VISIBLE);
									
									// Example: 5 houses shows see-more, and subList(0, 2) keeps
									// indices 0 and 1, so two rows are added; 3 houses hides
									// see-more and adds all three.
									if(response.getData().size() > 3) {//大于3条显示查看更多
										stringHouse = content;
										//查看更多按钮
										tv_weituo_seemore.setVisibility(View.VISIBLE);
										addList(response.getData().subList(0, 2));

									} else {
										tv_weituo_seemore.setVisibility(View.GONE);
										addList(response.getData());
									}
									
									adapter.notifyDataSetChanged();
								}
							} else {
								showToast(response.getMessage());
							}

						} catch (Exception e) {
							// Any parse or runtime error lands here, including a null result from
							// Gson for an empty body, and shows the generic load-failure toast.
							showToast(getString(R.string.load_server_failure));
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						showToast(getString(R.string.net_failure));
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after success or failure and hides the loading view shown in
						// onStart.
						hideLoadingView();
					}
				});
		
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume. lhouseInfo is refilled when a successful response arrives.
		getSellHouse(mp.getString("uid", null));
	}
	
	
	/**
	 * 把该条数据加入到列表中
	 * @param listinfo 委托房产的列表
	 */
	private void addList(List<SellHouseResponse.HouseInfo> listinfo){
		// Appends to lhouseInfo in order without clearing it; a list that ListUtils.isEmpty
		// reports as empty adds nothing.
		if (!ListUtils.isEmpty(listinfo)) {
			for(SellHouseResponse.HouseInfo info:listinfo){
				lhouseInfo.add(info);
			}
		}
	}
	
	

}
