/*
 * Shows one tourist's activity track as a paged list, with an optional header of up to four tag
 * rows above it. initView reads the tourist's identity from the intent and builds the header and
 * list. It then requests the tags and the first track page together, and clears this tourist's
 * unread counts in both local DAOs. Each load-more increments page before requesting, and the
 * callbacks step it back on failure. Track responses are flattened by initData into guijidatalist,
 * which is handed whole to the adapter. Clicks either expand or collapse the header rows, or log
 * an event and open ChatActivity for this tourist.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_TouristTrackAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.FX_BiaoQianResponse;
import com.galveto.maitian.bean.FX_GuiJiResponse;
import com.galveto.maitian.dao.FX_SaveServerUserMsgDao;
import com.galveto.maitian.dao.FX_SaveYouKeMsgDao;
import com.galveto.maitian.dao.model.FX_SaveServerUserMessageModel;
import com.galveto.maitian.dao.model.FX_SaveYoukeMessageModel;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FX_TouristTrackActivity extends HFBaseActivity implements
		View.OnClickListener {
	private MyListView guiji_lv;
	private Button btn_to_send_message;
	/**
	 * Grows as initData appends each loaded page's items, and the whole list is passed to
	 * adapter.setList after every successful load.
	 */
	private List<FX_GuiJiResponse.DataInfo.ConservePushLogDBInfo> guijidatalist;
	private FX_TouristTrackAdapter adapter;
	private View headerView;
	private LinearLayout li_zhankai_or_shouqi;
	private TextView tv_zhankai_or_shouqi;
	private ImageView iv_zhankai_or_shouqi;
	private View view10;
	/**
	 * True while the header rows show all their lines; onClick flips it and restores the collapsed
	 * limits when it turns false.
	 */
	private boolean isZhanKai = false;
	private LinearLayout li_bus_area, li_village, li_price, li_house_type;
	private TextView tv_bus_area, tv_village, tv_price, tv_house_type;

	private MyPerference mp;

	private FX_SaveServerUserMsgDao saveServerUserMsgDao;
	private FX_SaveYouKeMsgDao saveYouKeMsgDao;
	/**
	 * The next page is requested with this value, starting at 1. It is raised before a load-more
	 * request and lowered again when there is no network or the request fails, so it stays at 1 or
	 * more.
	 */
	private int page = 1;
	/**
	 * Not sent to the server; it is only used to turn the total count into dataZoomNum and to
	 * decide whether the first page already holds everything.
	 */
	private final int pagesize = 5;
	/**
	 * Total page count from the last successful response: count / pagesize rounded up, e.g. count
	 * 12 gives 12 % 5 = 2, so 12 / 5 + 1 = 3.
	 */
	private int dataZoomNum;
	/**
	 * perId starts as "" but is overwritten with getStringExtra, which yields null when the extra
	 * is absent.
	 */
	private String secretaryType, touristName, perId = "", touristEmobName;
	/**
	 * Passed to the requests and to ChatActivity; the requests take it as a string, built by
	 * appending "".
	 */
	private int isPerIdentity = 0;

	@Override
	public int layoutResID() {
		return R.layout.activity_youkeguiji;
	}

	@Override
	public void initView() {
		dataZoomNum = 0;
		saveServerUserMsgDao = new FX_SaveServerUserMsgDao(context);
		saveYouKeMsgDao = new FX_SaveYouKeMsgDao(context);
		mp = new MyPerference(context);
		Intent intent = getIntent();
		secretaryType = intent.getStringExtra("secretaryType");
		touristEmobName = intent.getStringExtra("TouristEmobName");
		touristName = intent.getStringExtra("TouristName");
		isPerIdentity = intent.getIntExtra("isPerIdentity", 0);
		perId = intent.getStringExtra("perId");

		// A missing or empty name falls back to the tv_noname string for the title.
		if (TextUtils.isEmpty(touristName)) {
			initNavigationBar(context.getString(R.string.tv_noname));
		} else {
			initNavigationBar(touristName);
		}

		guiji_lv = (MyListView) findViewById(R.id.guiji_lv);
		btn_to_send_message = (Button) findViewById(R.id.btn_to_send_message);
		btn_to_send_message.setOnClickListener(FX_TouristTrackActivity.this);

		guijidatalist = new ArrayList<FX_GuiJiResponse.DataInfo.ConservePushLogDBInfo>();
		guiji_lv.setCanLoadMore(true);
		guiji_lv.setAutoLoadMore(true);
		adapter = new FX_TouristTrackAdapter(context);

		// Inflated without a parent and kept GONE until getBiaoQian finds at least one non-empty
		// tag.
		headerView = LayoutInflater.from(context).inflate(
				R.layout.activity_youkeguiji_header, null);
		headerView.setVisibility(View.GONE);
		li_zhankai_or_shouqi = (LinearLayout) headerView
				.findViewById(R.id.li_zhankai_or_shouqi);
		tv_zhankai_or_shouqi = (TextView) headerView
				.findViewById(R.id.tv_zhankai_or_shouqi);
		iv_zhankai_or_shouqi = (ImageView) headerView
				.findViewById(R.id.iv_zhankai_or_shouqi);
		view10 = headerView.findViewById(R.id.view10);

		li_bus_area = (LinearLayout) headerView.findViewById(R.id.li_bus_area);
		tv_bus_area = (TextView) headerView.findViewById(R.id.tv_bus_area);

		li_village = (LinearLayout) headerView.findViewById(R.id.li_village);
		tv_village = (TextView) headerView.findViewById(R.id.tv_village);

		li_price = (LinearLayout) headerView.findViewById(R.id.li_price);
		tv_price = (TextView) headerView.findViewById(R.id.tv_price);

		li_house_type = (LinearLayout) headerView
				.findViewById(R.id.li_house_type);
		tv_house_type = (TextView) headerView
				.findViewById(R.id.tv_house_type);

		li_zhankai_or_shouqi.setOnClickListener(this);

		guiji_lv.addHeaderView(headerView);
		guiji_lv.setAdapter(adapter);
		// The tag and track requests run independently, and each one shows and hides the shared
		// loading view on its own.
		getBiaoQian(Constants.CITY_VALUE_CURRENT, perId,
				isPerIdentity + "");
		getGuiJi(Constants.CITY_VALUE_CURRENT, perId,
				isPerIdentity + "", page);
		guiji_lv.setOnLoadListener(new MyListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// The page is raised before the request so that getGuiJi's no-network and
				// onFailure paths can step it back, and the next load-more retries the same page.
				page = page + 1;
				getGuiJi(Constants.CITY_VALUE_CURRENT, perId,
						isPerIdentity + "", page);
			}
		});

		// Runs every time the screen opens, so opening a tourist's track marks that tourist's
		// messages as read.
		clearUnReadCount();
	}

	/**
	 * 清除未读数
	 */
	private void clearUnReadCount() {
		// Marks the tourist's entry as not new and sets unread counts to 0 in both DAOs. A DAO
		// with no row for touristEmobName is skipped, and any exception is only printed, so
		// opening the screen never fails here.
		try {
			saveYouKeMsgDao.updateItemIsNewMsg(touristEmobName, false);
			FX_SaveServerUserMessageModel saveServerUserMessageModel = saveServerUserMsgDao
					.getItem(touristEmobName);
			if (saveServerUserMessageModel != null) {
				saveServerUserMessageModel.setUnReadCount((0));
				saveServerUserMsgDao.updateDao(saveServerUserMessageModel, 1);
			}

			FX_SaveYoukeMessageModel saveYoukeMessageModel = saveYouKeMsgDao
					.getItem(touristEmobName);
			if (saveYoukeMessageModel != null) {
				saveYoukeMessageModel.setUnReadCount(0);
				saveYouKeMsgDao.updateDao(saveYoukeMessageModel, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_zhankai_or_shouqi:
			// Expanding lifts every row's line limit. Collapsing restores the same 1/2/1/1 limits
			// that getBiaoQian applies after layout.
			if (!isZhanKai) {
				isZhanKai = true;
				tv_zhankai_or_shouqi.setText("收起");
				iv_zhankai_or_shouqi.setImageResource(R.drawable.img_shouqi_up);
				tv_bus_area.setMaxLines(Integer.MAX_VALUE);
				tv_village.setMaxLines(Integer.MAX_VALUE);
				tv_price.setMaxLines(Integer.MAX_VALUE);
				tv_house_type.setMaxLines(Integer.MAX_VALUE);
			} else {
				isZhanKai = false;
				tv_zhankai_or_shouqi.setText("查看详情");
				iv_zhankai_or_shouqi.setImageResource(R.drawable.img_zhankai_down);
				tv_bus_area.setMaxLines(1);
				tv_village.setMaxLines(2);
				tv_price.setMaxLines(1);
				tv_house_type.setMaxLines(1);
			}

			break;
		// touristEmobName is sent as userId and touristName as secretaryName, while the broker
		// fields are passed empty.
		case R.id.btn_to_send_message:
			SystemUtils.eventLogToServer(new EventLogRequest(
					Constants.EVENT_URL_KYXZS_TOTALTRACE,
					Constants.EVENT_TYPE_SIXIN, MyPerference.getUserId(), "",
					"", Constants.CITY_CODE_CURRENT,
					Constants.EVENT_PAGE_KEYUANHELPER,
					Constants.EVENT_ACT_GUIJI_KEYUANHELPER));
			Intent intent = new Intent(context, ChatActivity.class);
			intent.putExtra("isPerIdentity", isPerIdentity);
			intent.putExtra("perId", perId);
			intent.putExtra("userId", touristEmobName);
			intent.putExtra("secretaryType", secretaryType);
			intent.putExtra("secretaryName", touristName);
			intent.putExtra("BorkerID", "");
			intent.putExtra("headerImg", "");
			intent.putExtra("brokersLevel", "");
			startActivity(intent);
			break;
		}
	}

	/**
	 * 获取标签
	 * 
	 * @param city
	 */
	private void getBiaoQian(String city, String perid, String perIdentity) {
		// With no network the method returns without a callback, so the header stays GONE.
		if (!MyNetUtils.isConnected(context, 0)) {
			return;
		}
		APIClient
				.getBiaoQian(context, city, perid,perIdentity,
						new TextHttpResponseHandler() {

							@Override
							public void onStart() {
								super.onStart();
								showLoadingView();
							}

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String response) {
								try {
									final FX_BiaoQianResponse bean = new Gson()
											.fromJson(response,
													FX_BiaoQianResponse.class);
									// Only the first element of data is used. A failed result or
									// an empty list leaves the header hidden.
									if (bean.isSuccess() && !ListUtils.isEmpty(bean
											.getData())) {

										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// INVISIBLE rather than VISIBLE lets the rows be
												// laid out and measured before the user sees them;
												// the post below makes the header visible.
												headerView
														.setVisibility(View.INVISIBLE);
												setLinViewVisible(
														bean.getData().get(0)
																.getCycleName(),
														li_bus_area);
												setLinViewVisible(
														bean.getData().get(0)
																.getCommunityName(),
														li_village);
												setLinViewVisible(
														bean.getData().get(0)
																.getPrice(),
														li_price);
												setLinViewVisible(
														bean.getData().get(0)
																.getHouseType(),
														li_house_type);
												// When all four values are empty, the header and
												// view10 are hidden and no text is set.
												if (li_bus_area.getVisibility() == View.GONE
														&& li_village
																.getVisibility() == View.GONE
														&& li_price
																.getVisibility() == View.GONE
														&& li_house_type
																.getVisibility() == View.GONE) {
													headerView
															.setVisibility(View.GONE);
													view10.setVisibility(View.GONE);
													return;
												}

												tv_bus_area.setText(bean
														.getData().get(0)
														.getCycleName());
												tv_village.setText(bean.getData()
														.get(0)
														.getCommunityName());
												tv_price.setText(bean.getData()
														.get(0).getPrice());
												tv_house_type.setText(bean
														.getData().get(0)
														.getHouseType());

												// Posting waits for layout, so getLineCount reflects
												// the wrapped text. The toggle appears only if some
												// row exceeds its limit (area 1, village 2, price 1,
												// house type 1). For example, a village name
												// wrapping to 3 lines shows the toggle and is
												// clamped to 2 lines with an ending ellipsis.
												tv_bus_area
														.post(new Runnable() {
															@Override
															public void run() {
																headerView
																		.setVisibility(View.VISIBLE);
																if (tv_bus_area
																		.getLineCount() <= 1
																		&& tv_village
																				.getLineCount() <= 2
																		&& tv_price
																				.getLineCount() <= 1
																		&& tv_house_type
																				.getLineCount() <= 1) {
																	li_zhankai_or_shouqi
																			.setVisibility(View.GONE);
																} else {
																	li_zhankai_or_shouqi
																			.setVisibility(View.VISIBLE);
																}
																if (tv_bus_area
																		.getLineCount() > 1) {
																	tv_bus_area
																			.setMaxLines(1);
																	tv_bus_area
																			.setEllipsize(TextUtils.TruncateAt.END);
																}
																if (tv_village
																		.getLineCount() > 2) {
																	tv_village
																			.setMaxLines(2);
																	tv_village
																			.setEllipsize(TextUtils.TruncateAt.END);
																}

																if (tv_price
																		.getLineCount() > 1) {
																	tv_price.setMaxLines(1);
																	tv_price.setEllipsize(TextUtils.TruncateAt.END);
																}

																if (tv_house_type
																		.getLineCount() > 1) {
																	tv_house_type
																			.setMaxLines(1);
																	tv_house_type
																			.setEllipsize(TextUtils.TruncateAt.END);
																}
															}
														});
											}
										});
									}
								} catch (Exception e) {
									// A parse error, a null bean or a null data list lands here
									// and hides the header.
									headerView.setVisibility(View.GONE);
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String response,
									Throwable throwable) {
								headerView.setVisibility(View.GONE);
								hideLoadingView();
							}

							@Override
							public void onFinish() {
								super.onFinish();
								hideLoadingView();
							}
						});
	}

	/**
	 * Hides the row when the value is null or empty and shows it otherwise; getBiaoQian's later
	 * all-GONE check depends on this.
	 */
	public static void setLinViewVisible(String value, View v) {
		if (TextUtils.isEmpty(value)) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取轨迹
	 * 
	 * @param city
	 *            城市代码 page 页数
	 */
	private void getGuiJi(String city, String perId, String perIdentity,
			int page) {
		// With no network, the handler is never created, so the page is stepped back and the
		// load-more state ended here instead of in onFinish.
		if (!MyNetUtils.isConnected(context, 0)) {
			if (this.page > 1) {
				this.page--;
			}
			guiji_lv.onLoadMoreComplete();
			return;
		}

		// The page argument is sent to the server, but the callbacks read the page field, which
		// later load-more calls can change.
		APIClient.getGuiji(context, city, perId, perIdentity, page,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						try {
							FX_GuiJiResponse guipiBean = new Gson()
									.fromJson(response, FX_GuiJiResponse.class);
							if (guipiBean.isSuccess()) {
								// A count of 10 gives 2 pages, while a count of 11 gives 11 / 5 +
								// 1 = 3.
								dataZoomNum = guipiBean.getCount() % pagesize == 0 ? guipiBean
										.getCount() / pagesize
										: guipiBean.getCount() / pagesize + 1;
								// The first page resets the load-more footer and enables loading
								// more. If the total fits in one page (count ≤ 5), load-more is
								// switched off again.
								if (FX_TouristTrackActivity.this.page == 1) {
									guiji_lv.removeAllDataLoadView();
									guiji_lv.setCanLoadMore(true);
									initData(guipiBean.getData());
									adapter.setList(guijidatalist);
									if (guipiBean.getCount() <= pagesize) {
										guiji_lv.setCanLoadMore(false);
										guiji_lv.removeAllDataLoadView();
									}
								} else {
									// Once the page passes the total page count, nothing is
									// appended and the list is marked fully loaded. For example, a
									// count of 12 gives 3 pages, so requesting page 4 ends
									// loading.
									if (FX_TouristTrackActivity.this.page > dataZoomNum) {
										guiji_lv.setCanLoadMore(false);
										guiji_lv.setDataAllLoad();
									} else {
										initData(guipiBean.getData());
										adapter.setList(guijidatalist);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String errString, Throwable throwable) {
						// Stepping back means the next load-more asks for the same page again.
						if (FX_TouristTrackActivity.this.page > 1) {
							FX_TouristTrackActivity.this.page--;
						}
						hideLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after both success and failure and ends the list's refresh and
						// load-more states, so another load can start.
						guiji_lv.onRefreshComplete();
						guiji_lv.onLoadMoreComplete();
						hideLoadingView();
					}
				});
	}

	/**
	 * Each group becomes a type 0 item carrying its createTime, then its own log items, then an
	 * empty type 2 item. Two groups holding 3 and 1 logs append 5 + 3 = 8 items. A null inner list
	 * makes addAll throw, and onSuccess catches and prints that.
	 */
	private void initData(List<FX_GuiJiResponse.DataInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			FX_GuiJiResponse.DataInfo.ConservePushLogDBInfo pl = new FX_GuiJiResponse.DataInfo.ConservePushLogDBInfo();
			pl.setCreateTime(list.get(i).getCreateTime());
			pl.setType(0);
			guijidatalist.add(pl);
			guijidatalist.addAll(list.get(i).getConservePushLogDB());
			FX_GuiJiResponse.DataInfo.ConservePushLogDBInfo pl1 = new FX_GuiJiResponse.DataInfo.ConservePushLogDBInfo();
			pl1.setType(2);
			guijidatalist.add(pl1);
		}
	}

}
