/*
 * Lists saved visitor messages from FX_SaveYouKeMsgDao in a paged list, and tapping a row opens a
 * visitor chat screen. Paging happens in memory: refresh reloads every row from the DAO and shows
 * the first PG*PS of them, and each load-more event raises PG and calls refresh again. onResume
 * resets PG to 1, starts a background thread that marks all messages read, and reloads the list.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_KeYuanHelperAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.dao.FX_SaveYouKeMsgDao;
import com.galveto.maitian.dao.model.FX_SaveYoukeMessageModel;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客源小助手
 */
public class FX_KeYuanHelperActivity extends HFBaseActivity implements AdapterView.OnItemClickListener{
	private TextView item_failute;
	private MyListView listview;
	private FX_KeYuanHelperAdapter adapter;
	private FX_SaveYouKeMsgDao saveYouKeMsgDao;
	private LinearLayout fx_act_data_null;
	private MyPerference mp;
	private int PG = 1;//页码
	private int PS = 10;//每页条数
	private List<FX_SaveYoukeMessageModel> list = new ArrayList<FX_SaveYoukeMessageModel>();//当前显示的消息
	private List<FX_SaveYoukeMessageModel> listAll = new ArrayList<FX_SaveYoukeMessageModel>();//全部消息

	@Override
	public void initView() {
		item_failute = (TextView) findViewById(R.id.item_failute);
		fx_act_data_null = (LinearLayout) findViewById(R.id.fx_act_data_null);

		mp = new MyPerference(context);
		saveYouKeMsgDao = new FX_SaveYouKeMsgDao(context);
		initNavigationBar(getString(R.string.keyuanhelper));
		listview = (MyListView) findViewById(R.id.listview);
		adapter = new FX_KeYuanHelperAdapter(context);
		adapter.setList(list);
		listview.setAdapter(adapter);
		listview.setCanLoadMore(true);
		listview.setAutoLoadMore(true);
		listview.setOnItemClickListener(this);
		refresh();
		
		listview.setOnLoadListener(new MyListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				PG ++;
				refresh();
			}
		});
		
	}
	
	/**
	 * 加载数据，按页码截取显示
	 */
	private void refresh(){
		try {
			long start = System.currentTimeMillis();
			listAll = saveYouKeMsgDao.getAll();//拿全部数据
			if (ListUtils.isEmpty(listAll)) {//没有数据
				fx_act_data_null.setVisibility(View.VISIBLE);
				item_failute.setText("您所在的区域还未开启推送，请稍安勿躁哦~");
			} else {//有数据
				fx_act_data_null.setVisibility(View.GONE);
				// Example: with 25 stored rows, PG=2 gives 20 < 25, so the first 20 show and
				// load-more stays on; PG=3 gives 30 >= 25, so all 25 show and load-more is turned
				// off.
				if (PG*PS >= listAll.size()) {//最后一页
					list = listAll;
					adapter.setList(list);
					listview.setCanLoadMore(false);
					listview.setDataAllLoad();
					// When everything fits in one page, the all-loaded footer is removed too, so a
					// short list shows no footer at all.
					if (list.size() <= 10) {
						listview.setCanLoadMore(false);
						listview.removeAllDataLoadView();
					}
				} else {//不是最后一页
					// The shown list is a subList view over listAll, and the next refresh
					// reassigns listAll from getAll.
					list = listAll.subList(0, PG*PS);
					adapter.setList(list);
					listview.onLoadMoreComplete();
					listview.setCanLoadMore(true);
					listview.setAutoLoadMore(true);
				}
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int layoutResID() {
		return R.layout.activity_keyuanhelper;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The list counts a header row in position, so the adapter index is one less; any
			// exception from the lookup or the launch is caught and printed below.
			int index = position - 1;//HeaderView
			// The visitor's emob account picks the DAO row whose new-message flag is cleared
			// before the chat opens.
			saveYouKeMsgDao.updateItemIsNewMsg(adapter.getItem(index).getHxEmobAccount(), false);//更新消息是否最新状态为否
			Intent it = new Intent(context, FX_TouristTrackActivity.class);
			it.putExtra("secretaryType", "3");			
			it.putExtra("isPerIdentity", 0);//用于判断该聊天是否从客源助手跳转来的
			it.putExtra("perId", adapter.getItem(index).getSenderId());//游客ID
			it.putExtra("TouristName", adapter.getItem(index).getTouristName());//游客名称
			it.putExtra("TouristEmobName", adapter.getItem(index).getHxEmobAccount());//游客环信名称
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			PG = 1;
			// This work runs off the UI thread, and refresh below does not wait for it to finish.
			new Thread(){
				public void run() {
					super.run();
					saveYouKeMsgDao.setAllOuterIsNewMsg();//将所有未读消息全部置为已读
				};
			}.start();
			refresh();
			listview.setSelection(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
