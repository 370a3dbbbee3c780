/*
 * Shows one second-hand house listing: it loads the listing, fills a sectioned list and a broker
 * bar, and lets the user follow, compare, share, report or contact the broker. initView binds the
 * views and calls initData, which sets up the top-right menu and then fetches the listing with
 * getHouseInfo. The follow state lives in isAttention and is mirrored into the label at list[2] by
 * getAttention. Actions that need a login start the login screen with a request code, and
 * onActivityResult picks the action up again once the user is logged in. Broker contact goes
 * through getChatAccount and then sendIMDaikan, which sends a chat message carrying the listing.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_HouseInfoAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.BaseListBean;
import com.galveto.maitian.bean.CommentFXListBean;
import com.galveto.maitian.bean.FX_BrokerInfoResponse;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.BaseResponse;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.HouseSecondInfoResponse;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.http.net.IsAttentionResponse;
import com.galveto.maitian.http.net.ReportHouseRequest;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.view.AlertDialog;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListViewP;
import com.galveto.maitian.view.RatingBar;
import com.galveto.maitian.view.SharePopupWindow;
import com.galveto.maitian.viewholder.houseinfofx.HouseInfoViewHolder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 二手房房源详情
 */
public class FX_HouseInfoActivity extends HFBaseActivity implements View.OnClickListener,
		HouseInfoViewHolder.CareClickListener {

	protected static final String TAG = FX_HouseInfoActivity.class.getSimpleName();

	private FX_HouseInfoAdapter fx_HouseInfoAdapter;

	private String houseCode;
	private String pic;
	SharePopupWindow sharePopWindow;
	/**
	 * Static flag read in onResume: when it is set and the share popup is still showing on return,
	 * the popup is dismissed.
	 */
	public static boolean shareSuccess = false;

	private MyListViewP mLvHouse;
	private ImageView house_info_counselor_icon;
    private RatingBar house_info_ratingbar;
	private TextView house_info_counselor_name;
	private TextView house_info_working_time;
	private TextView house_info_si_xin;
	private TextView house_info_phone;
	private TextView house_info_note;
	MoreMenu more;

	private String content;
	/**
	 * Labels for the top-right menu, matched by position in initData's item handler. The array is
	 * static, so getAttention's rewrite of entry 2 and setStoreVisible's swap to a resource array
	 * are seen by every instance of this activity in the process.
	 */
	public static String[] list = new String[] {
			"分享\t",
			"房源对比",
			"关注",
			"举报"
	};
	private String userType;//用户类型 1普通用户 2经纪人

	/**
	 * Section items handed to the adapter, in order: the response data, the community info, then
	 * an optional comment block and an optional nearby-houses block.
	 */
	private List<Object> baseBeanList = new ArrayList<Object>();
	private int isAttention;//是否关注 0：未关注，1：已关注
	private String jubaoText;
	/**
	 * Set only by onActivityResult after a login started from a follow action, and cleared by
	 * getIsAttentionHouseSecondFX, so that the follow the user asked for is finished once the
	 * login returns.
	 */
	private AtomicBoolean isChange = new AtomicBoolean(false);
	private String price;

	/**
	 * Stays null until getHouseInfo succeeds; sendIMDaikan and the loan calculator read it later.
	 */
	private HouseSecondInfoResponse.Data.HouseInfo houseInfo;
	
	/**
	 * Broker details copied from the listing response and used by the broker bar's click handlers;
	 * brokerID may carry an "I=" prefix, which is stripped before it is sent anywhere.
	 */
	private String brokerID;
	private String brokerName;
	private String brokerLever;
	private String brokerTel;
	private String brokerPic;

	@Override
	public int layoutResID() {
		return R.layout.act_house_info_fx_second;
	}
	
	/** 用来区分独栋还是普通 */

	private String isVilla = "0";

	/**
	 * Holds a single summary of this house, built in getHouseInfo, and is serialised to JSON for
	 * chat messages and the share-to-friend screen.
	 */
	private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> sendHouseList;

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.house_info));
		// houseCode and pic come from the launching intent; pic is replaced by the response's
		// default picture when the response has one.
		houseCode = getIntent().getStringExtra("houseCode");
		pic = getIntent().getStringExtra("house_pic");
		// May be null when the caller passes no extra; every later check is written as
		// "1".equals(isVilla), so null counts as a normal house.
		isVilla = getIntent().getStringExtra("isVilla");
		mLvHouse = (MyListViewP) findViewById(R.id.house_info_lv_house);

		house_info_counselor_icon = (ImageView) findViewById(R.id.house_info_counselor_icon);
        house_info_ratingbar = (RatingBar) findViewById(R.id.house_info_ratingbar);
		house_info_counselor_name = (TextView) findViewById(R.id.house_info_counselor_name);
		house_info_working_time = (TextView) findViewById(R.id.house_info_working_time);
		house_info_si_xin = (TextView) findViewById(R.id.house_info_si_xin);
		house_info_phone = (TextView) findViewById(R.id.house_info_phone);
		house_info_note = (TextView) findViewById(R.id.house_info_note);
		house_info_counselor_icon.setOnClickListener(this);
		house_info_counselor_name.setOnClickListener(this);
		house_info_si_xin.setOnClickListener(this);
		house_info_phone.setOnClickListener(this);
		house_info_note.setOnClickListener(this);

		// initData has to run after the views are bound, because its response handlers write into
		// those views.
		initData();
	}

	private void initData() {
		content = getString(R.string.app_name);
		MyPerference perference = new MyPerference(context);
		// Any stored value other than "user" is treated as a broker. For example, a stored
		// "broker" gives userType "2".
		String storeUserType = perference.getString("user", "user");
		if (storeUserType.equals("user")) {//普通用户
			userType = "1";
		} else {//经纪人
			userType = "2";
		}

		// 控制右上更多的显示状态
		getRightImg().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu is created on the first tap and reused after that; showList reads the
				// current list array on every tap, so label changes made by getAttention show up.
				if (more == null) {
					more = new MoreMenu(context);
					more.setListener(new MoreMenu.onItemClickListener() {

						@Override
						public void onItemClick(int position) {
							switch (position) {
							case 0:
								shareHouseInfo();
								break;
							case 1:
								startContrastSearch();
								break;
							case 2:
								// For brokers, position 2 opens the report dialog instead of the
								// follow action, and the break sits inside the if so the follow
								// code is skipped.
								if (userType.equals("2")) {
									setReport();
									break;
								}
								
								// Logged-out users go to the login screen with request code 3;
								// onActivityResult then re-queries the follow state and finishes
								// the follow.
								if (new IsLogin(context).isLogin()) {
									getSecondAddAttention();//关注点击
								} else {
									Intent login = new Intent();
									login.setClass(context, FX_LoginActivity.class);
									login.putExtra("where_from_login", 15);
									startActivityForResult(login, 3);
								}
								break;
							case 3:
								setReport();
								break;

							default:
								break;
							}
						}
					});
				}
				more.showList(getRightImg(), list, true);
			}
		});
		setLoadingViewBackground();
		// Starts the listing request; everything else on the page depends on its result.
		getHouseInfo();
	}


	public void getHouseInfo() {
		// Loading is shown in onStart and hidden in onFinish, so it is hidden on both success and
		// failure paths.
		APIClient.getHouseSecondInfo(houseCode, new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable throwable) {
						setNullView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						Log.i(TAG, responseBody);
						// Any exception thrown while parsing or binding shows the empty view below.
						// onFinish still hides the loading view.
						try {
                            Gson gson = new Gson();
                            HouseSecondInfoResponse houseSecondInfoResponse = gson.fromJson(responseBody, HouseSecondInfoResponse.class);
                            boolean success = houseSecondInfoResponse.isSuccess();
                            if (success) {
                                // A successful response with an empty house code shows the
                                // unshelve tip in place of the page and hides the menu button.
                                if (TextUtils.isEmpty(houseSecondInfoResponse.getData().getHouseCode())) {
                                    setNullViewUnshelve();
                                } else {
                                    houseInfo = houseSecondInfoResponse.getData().getHouseInfo();
                                    if (houseInfo == null) {
                                        Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        // index drives the analytics event names in onClick: 0 for
                                        // a normal house, 1 for anything else, so "0" gives 0 and
                                        // "1" gives 1.
                                        index = houseInfo.getIsVilla().equals("0") ? 0 : 1;
                                        sendHouseList = new ArrayList<HouseSecondScoreFXResponse.Data.ListHouseSecond>();
                                        // The summary built next uses pic as its top image, so pic
                                        // is updated here first.
                                        if (!TextUtils.isEmpty(houseSecondInfoResponse.getData().getDefaultPic())) {
                                            pic = houseSecondInfoResponse.getData().getDefaultPic();
                                        }
                                        HouseSecondScoreFXResponse.Data.ListHouseSecond listHouseSecond = new HouseSecondScoreFXResponse.Data.ListHouseSecond();
                                        listHouseSecond.setHouseCode(houseInfo.getHouseCode());
                                        listHouseSecond.setLayout(houseInfo.getLayout());
                                        listHouseSecond.setAreaValue(Constants.CITY_VALUE_CURRENT);
                                        // The total price must parse as a double; null or
                                        // non-numeric text throws, and the catch below turns that
                                        // into the empty view.
                                        listHouseSecond.setPriceTotal(Double.parseDouble(houseInfo.getPriceTotal()));
                                        listHouseSecond.setPriceSingle(houseInfo.getPriceSingle());
                                        listHouseSecond.setHou_Name(houseInfo.getHou_Name());
                                        listHouseSecond.setFloorInfo(houseInfo.getFloorInfo());
                                        listHouseSecond.setPriceTotalUnit(houseInfo.getPriceTotalUnit());
                                        listHouseSecond.setTopImg(pic);
                                        listHouseSecond.setVillaType(houseInfo.getVillaType());
                                        listHouseSecond.setDisplayTag(houseInfo.getDisplayTag());
                                        listHouseSecond.setAreaSize(houseInfo.getAreaSize());
                                        listHouseSecond.setTitle(houseInfo.getTitle());
                                        if (houseInfo != null) {
                                            price = houseInfo.getPriceTotal();
                                            if (!TextUtils.isEmpty(houseSecondInfoResponse.getData().getHouseInfo().getPerLevel())) {
                                                // perLevel is parsed as an int for the rating bar; a
                                                // non-numeric value throws and ends in the empty
                                                // view, like a bad price.
                                                house_info_ratingbar.setLeve(Integer.parseInt(houseSecondInfoResponse.getData().getHouseInfo().getPerLevel()));
                                            }
                                            sendHouseList.add(listHouseSecond);
                                            if (houseSecondInfoResponse.getData().getHouseInfo() != null && !TextUtils.isEmpty(houseSecondInfoResponse.getData().getHouseInfo().getPerLevel())) {
                                                house_info_ratingbar.setLeve(Integer.parseInt(houseSecondInfoResponse.getData().getHouseInfo().getPerLevel()));
                                            }
                                        }
                                        brokerID = houseSecondInfoResponse.getData().getHouseInfo().getBrokerID();
                                        brokerName = houseSecondInfoResponse.getData().getHouseInfo().getPer_Name();
                                        brokerLever = houseSecondInfoResponse.getData().getHouseInfo().getPerLevel();
                                        brokerPic = houseSecondInfoResponse.getData().getHouseInfo().getWork_Photo();
                                        brokerTel = houseSecondInfoResponse.getData().getHouseInfo().getPer_Tel();
                                        house_info_counselor_name.setText(houseSecondInfoResponse.getData().getHouseInfo().getPer_Name());
                                        house_info_working_time.setText(getString(R.string.cong_ye) + houseSecondInfoResponse.getData()
                                                .getHouseInfo().getWorkingYears() + getString(R.string.nian));
                                        HttpClientConfig.finalBitmapExpert(houseSecondInfoResponse.getData().getHouseInfo().getWork_Photo(),
                                                house_info_counselor_icon);
                                        // An intent value of "1" overrides the listing's own villa
                                        // flag, so the adapter renders the villa layout even when
                                        // the server says otherwise.
                                        if ("1".equals(isVilla)) {
                                            houseSecondInfoResponse.getData().getHouseInfo().setIsVilla(isVilla);
                                        }
                                        // Sections are added in a fixed order that the adapter
                                        // relies on; the comment and nearby lists are each capped
                                        // at four items.
                                        baseBeanList.add(houseSecondInfoResponse.getData());
                                        baseBeanList.add(houseSecondInfoResponse.getData()
                                                .getCommunityInfo().getCommunityInfo());
                                        if (!ListUtil.isEmpty(houseSecondInfoResponse.getData().getCommentList())) {
                                            CommentFXListBean commentListBean = new CommentFXListBean();
                                            // subList(0, 4) keeps the first four items; for
                                            // example, seven comments become items 0 to 3, while
                                            // three comments are passed through unchanged.
                                            commentListBean.setList(houseSecondInfoResponse.getData().getCommentList().size() > 4 ? houseSecondInfoResponse.getData().getCommentList().subList(0, 4) : houseSecondInfoResponse.getData().getCommentList());
                                            commentListBean.setHouseCode(houseCode);
                                            baseBeanList.add(commentListBean);
                                        }
                                        if (!ListUtil.isEmpty(houseSecondInfoResponse.getData().getHouseSecondNear())) {
                                            BaseListBean<HouseSecondInfoResponse.Data.HouseSecondNear> nearBaseListBean = new BaseListBean<>();
                                            nearBaseListBean.setList(houseSecondInfoResponse.getData().getHouseSecondNear().size() > 4 ? houseSecondInfoResponse.getData().getHouseSecondNear().subList(0, 4) : houseSecondInfoResponse.getData().getHouseSecondNear());
                                            baseBeanList.add(nearBaseListBean);
                                        }
                                        // The adapter is built empty and given the section list
                                        // afterwards; getAttention and the other message posts
                                        // check it for null because it exists only after this
                                        // point.
                                        fx_HouseInfoAdapter = new FX_HouseInfoAdapter(context, null, houseCode);
                                        mLvHouse.setAdapter(fx_HouseInfoAdapter);
                                        fx_HouseInfoAdapter.setList(baseBeanList);
                                        // Only logged-in normal users get their follow state
                                        // queried; brokers keep the default label.
                                        if (new IsLogin(context).isLogin() && "1".equals(userType)) {
                                            getIsAttentionHouseSecondFX();
                                        }

                                    }
                                }
                            } else {
                                showToast("数据加载失败，请重试");
                                finish();
                            }
                        } catch (Exception e) {
                            setNullView();
                        }
					}

				});
	}
	
	/**
	 * Replaces the page with the generic empty layout and hides the menu button, so no menu action
	 * can run without listing data.
	 */
	private void setNullView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.act_data_null, null);
		setNullView(view);
		getRightImg().setVisibility(View.GONE);
	}

	/**
	 * Same as setNullView, but puts the unshelve text into the layout's tip view.
	 */
	private void setNullViewUnshelve() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.act_data_null, null);
		TextView tipText = (TextView) view.findViewById(R.id.item_failute);
		tipText.setText(getString(R.string.house_unshelve));
		setNullView(view);
		getRightImg().setVisibility(View.GONE);
	}

	/**
	 * 判断是否关注
	 */
	public void getIsAttentionHouseSecondFX() {
		// Failures are ignored here, so the label keeps whatever value it had.
		APIClient.getIsAttentionHouseSecondFX(houseCode,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable throwable) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						Log.i(TAG, "getIsAttentionHouseSecond:" + responseBody);
						Gson gson = new Gson();
						IsAttentionResponse response = gson.fromJson(
								responseBody, IsAttentionResponse.class);
						boolean success = response.isSuccess();
						if (success) {
							// The server returns 0 for not followed and 1 for followed, which is
							// the same scale the local isAttention field uses.
							isAttention = response.getData();
							// After a login started from a follow, an unfollowed house is followed
							// at once. An already-followed one only has its label refreshed, so
							// returning from login never unfollows.
							if (isChange.get()) {
								isChange.set(false);
								if (isAttention == 0) {//关注
									getSecondAddAttention();
									return;
								}
							}
							// Syncs the menu label and the adapter with the state the server
							// returned.
							getAttention();
						}

					}
				});
	}

	/**
	 * 关注或取消关注该房源
	 */
	public void getSecondAddAttention() {
		// With no connection, the failure toast reuses the current menu label, so it reads "follow
		// failed" or "unfollow failed" to match.
		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(list[2] + getString(R.string.defeated));
			return;
		}

		// The same call serves both follow and unfollow; which one happened is inferred from the
		// local isAttention value before the call.
		APIClient.getSecondFXAddAttention(houseCode, price,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable throwable) {
						showToast(list[2] + getString(R.string.defeated));
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						Log.i(TAG, "getSecondAddAttention:" + responseBody);
						Gson gson = new Gson();
						BaseResponse response = gson.fromJson(responseBody,
								BaseResponse.class);
						boolean success = response.isSuccess();
						if (success) {
							// Flips the local state. For example, 0 becomes 1 with the success
							// toast and the label changes to unfollow; 1 becomes 0 with the cancel
							// toast.
							if (isAttention == 0) {
								showToast(getString(R.string.guan_zhu_succeed));
								isAttention = 1;
							} else {
								showToast(getString(R.string.guan_zhu_cencle));
								isAttention = 0;
							}
							getAttention();
						}
					}
				});
	}
	
	/** 设置关注状态按钮 */
	private void getAttention() {
		// Only entry 2 of the shared menu array is rewritten, and the adapter is told so its own
		// follow button can match.
		if (isAttention == 0) {//收藏
			list[2] = getString(R.string.store_home);
		} else {//取消收藏
			list[2] = getString(R.string.unfollow_house);
		}
		// Can be reached before the adapter exists, for example from a follow-state query that
		// returns early.
		if(fx_HouseInfoAdapter != null){
			fx_HouseInfoAdapter.postMessage("FXHouseInfoCollectSuccess");
		}
	}

	/** 举报,弹框 */
	private void setReport() {
		final String[] array = getResources().getStringArray(R.array.house_report);
		// Index 0 of the resource array is passed first and is never used as a reason; indices 1
		// to 4 are the selectable reasons.
		new AlertDialog(context).reportDialog(array[0],  array[1],  array[2],  array[3],  array[4],new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog tells reasons apart by view id 1 to 4; any other id leaves jubaoText
				// as it was, which is null if nothing was picked before.
				if (v.getId() == 1) {
					jubaoText = array[1];
				}
				else if (v.getId() == 2) {
					jubaoText = array[2];
				}
				else if (v.getId() == 3) {
					jubaoText = array[3];
				}
				else if (v.getId() == 4) {
					jubaoText = array[4];
				}
				// Logged-out users go to login with request code 5, and onActivityResult case 5
				// submits the report after login.
				if (new IsLogin(context).isLogin()) {
					setReportHouse();
				}
				else {// 登陆
					startActivityForResult(new Intent(context , FX_LoginActivity.class).putExtra("where_from_login", 14), 5);
				}
			}
		});
	}

	/** 提交 */
	public void setReportHouse() {
		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(getString(R.string.inform_defeated));
			return;
		}
		
		MyPerference mPerference = new MyPerference(context);
		String storeUserType = mPerference.getString("user", "user");
		// A local userType is read fresh from preferences because a login may have changed the
		// user kind since initData ran.
		String userType;
		if (storeUserType.equals("user")) {//普通用户
			userType = "1";
		} else {//经纪人
			userType = "2";
		}
		// The reason text is passed twice, and the house code is read from the launching intent,
		// which holds the same value initView stored in houseCode.
		ReportHouseRequest requestBean = new ReportHouseRequest(new MyPerference(context).getString("uid", null) , getIntent().getStringExtra("houseCode"), jubaoText, jubaoText, 1 , Constants.CITY_CODE_CURRENT , Constants.CITY_VALUE_CURRENT, userType, 3);
		APIClient.setReportHouseFX(requestBean, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Only a JSON status of 1000 shows the success toast; any other status is silent,
				// and unparsable JSON is only printed.
				String reportSuccess = new String(responseBody);
				Log.i("setReportHouse", "举报成功==" +reportSuccess);
				try {
					JSONObject object = new JSONObject(new String(responseBody));
					// 判断状态码（status为1000表示举报成功）
					if (object.getInt("status") == 1000)
					{ToastUtil.show(context, getString(R.string.inform_succeed));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtil.show(context, getString(R.string.inform_defeated));
			}
		});
	}

	 /** 房源对比 */
	private void startContrastSearch(){
		Intent icompare = new Intent(context, FxContrastSearchActivity.class);
		icompare.putExtra("houseCode", houseCode);
		icompare.putExtra("house_pic", pic);
		// The comparison screen is always started with index 0, whatever the house type.
		icompare.putExtra("index", 0);
		
		startActivity(icompare);
	}

	/** 分享 */
	private void shareHouseInfo() {
		// The popup is built once and reused, so its URL and picture are fixed by the login state
		// at the first tap.
		if (sharePopWindow == null) {
			MyPerference mPerference = new MyPerference(context);
			String url;
			// A logged-in broker gets a link that adds brokerid; everyone else gets the same link
			// without it.
			if (!StringUtils.isEmpty(mPerference.getString("uid", null)) && mPerference.getString("user", null).equals("broker")) {
				url = HttpClientConfig.SHARE_URL
						+ "Share/Details?"
						+ "housecode=" + houseCode + "&from=1&brokerid="
						+ mPerference.getString("uid", null) 
						+"&downloadDisplay=1" + "&AreaKey=" + Constants.CITY_CODE_CURRENT
						+"&AreaValue="+Constants.CITY_VALUE_CURRENT
						+ "&v=2";
			}
			else {
				url = HttpClientConfig.SHARE_URL
						+ "Share/Details?"
						+ "housecode=" + houseCode + "&from=1" ;
				url += "&downloadDisplay=1" + "&AreaKey=" + Constants.CITY_CODE_CURRENT
						+"&AreaValue="+ Constants.CITY_VALUE_CURRENT
						+ "&v=2";
			}
			String sharePic = pic;
			// A picture path without "http" is treated as relative and given the picture server
			// prefix.
			if (!sharePic.contains("http"))
				sharePic = HttpClientConfig.PIC_URL + pic;
			// content is the app name, used as both the title and the text of the share.
			sharePopWindow = new SharePopupWindow(context, content, content,
					sharePic, -1, url, new SHARE_PLATFORM[] { SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM.WEIXIN_CIRCLE, SHARE_PLATFORM.SINA, SHARE_PLATFORM.SIXIN },
					true);
			// The in-app option opens the friend chooser with the house summary; when logged out,
			// the same intent is redirected to login with where_from_login 6 and keeps all extras.
			sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
				
				@Override
				public void clickNoShareFunction() {
					Intent intent = new Intent(context, CharFriendsChooseActivity.class);

					intent.putExtra("sendlistJSON",
							new Gson().toJson(sendHouseList));
					intent.putExtra("BuyOrRent", 1);
					if ("1".equals(isVilla)) {
						intent.putExtra("houseType", "3");
					} else {
						intent.putExtra("houseType", "1");
					}

					if (new IsLogin(context).isLogin()) {
						startActivity(intent);
					} else {// 登陆
						intent.setClass(context, FX_LoginActivity.class);
						intent.putExtra("where_from_login", 6);
						startActivity(intent);
					}
					 toYMCustomEvent(context, "HouseDetailOfShareToDMSClickedForBuyHouse");
					 
				}
				
				@Override
				public void shareAnalysis(SHARE_PLATFORM platom) {
					// Only the WeChat, Moments and Weibo choices log an analytics event here; the
					// in-app choice is counted in clickNoShareFunction.
					if (platom == SHARE_PLATFORM.WEIXIN) {
						toYMCustomEvent(context, "HouseDetailOfShareToWeChatContactsClickedForBuyHouse");
					}
					else if (platom == SHARE_PLATFORM.WEIXIN_CIRCLE) {
						toYMCustomEvent(context, "HouseDetailOfShareToWeChatCircleClickedForBuyHouse");
						 
					}
					else if (platom == SHARE_PLATFORM.SINA) {
						toYMCustomEvent(context, "HouseDetailOfShareToSinaClickedForBuyHouse");
						 
					}
				}
			});
		}
		sharePopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing is resumed when the user comes back still logged out.
		if (new IsLogin(context).isLogin()) {
			switch (requestCode) {
			// Request 3 is a follow that needed a login: normal users finish the follow through
			// isChange, while brokers cannot follow and get a notice plus the broker menu.
			case 3:
			{
				if (new MyPerference(context).getString("user", "user").equals("user"))
				{
					isChange.set(true);
					getIsAttentionHouseSecondFX();
				} else {
					showToast(R.string.houseinfo_broker_login);
					setStoreVisible();
				}
				break;
			}
			// Request 5 is a report that needed a login; the menu is rebuilt for the new user
			// kind, then the report is sent with the reason already picked.
			case 5:
			{
				setStoreVisible();
				setReportHouse();
				break;
			}
			// Request 12 is a report started from the adapter, so only normal users get the
			// adapter told to go on.
			case 12:
			{
				setStoreVisible();
				if (new MyPerference(context).getString("user", "user").equals("user")) {
					if(fx_HouseInfoAdapter != null){
						fx_HouseInfoAdapter.postMessage("houseInfo_report_login");
					}
				} else {
					showToast(getString(R.string.no_tip_report));
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/** 按用户类型重新设置更多菜单 */
	private void setStoreVisible() {
		MyPerference perference = new MyPerference(context);
		// Re-derives userType after a login, because initData's value may be stale.
		userType = perference.getString("user", "user").equals("user")?"1":"2";
		if(userType.equals("1")){//普通用户
			// Replaces the whole static menu array; for normal users the follow query then
			// rewrites entry 2 with the correct label.
			list = getResources().getStringArray(R.array.house_info_more_user);
			getIsAttentionHouseSecondFX();
		}else{
			list = getResources().getStringArray(R.array.house_info_more_broker);
			if(fx_HouseInfoAdapter != null){
				fx_HouseInfoAdapter.postMessage("FX_HouseInfo_login_broker");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// shareSuccess is only read here; the popup is closed only if it is still open on return.
		if (sharePopWindow != null && sharePopWindow.isShowing() && shareSuccess) {
			sharePopWindow.dismiss();
		}
		// Posts a refresh event on every resume, whatever the page state.
		EventBus.getDefault().post("mapView.Refresh");
	}

	public String getIsVilla() {
		return isVilla;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(fx_HouseInfoAdapter != null){
			fx_HouseInfoAdapter.postMessage("FX_HouseInfoDestroy");
		}
		// Unregisters from EventBus; no register call appears in this class.
		EventBus.getDefault().unregister(this);// 反注册EventBus
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.house_info_counselor_icon:
			case R.id.house_info_counselor_name:
				// Without broker data from getHouseInfo, taps on the broker icon or name do
				// nothing.
				if (TextUtils.isEmpty(brokerID)) {
					return;
				}
				Intent consultants = new Intent(context,
						FX_ConsultantInfoActivity.class);
				consultants.putExtra("AreaKey",Constants.CITY_CODE_CURRENT);
				consultants.putExtra("AreaValue",Constants.CITY_VALUE_CURRENT);
				// The consultant screen receives the broker id with its "I=" prefix removed.
				consultants.putExtra("BorkerID",brokerID.replace("I=",""));
				startActivity(consultants);
				break;
			case R.id.house_info_si_xin:
				// Fast double taps are dropped so only one chat request and one set of events go
				// out.
				if (!RepeatClickUtils.isFastDoubleClick()) {
					// The event name depends on city and house type. For example, a city that is
					// not FZ_CODE with index 1 logs "XMVillaDetailBrokerMessageCount".
					if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
						if (index == 0) {
							toYMCustomEvent(context, "FZHousingDetailSadviserBrokerMessageCount");
						} else {
							toYMCustomEvent(context, "FZVillaDetailBrokerMessageCount");
						}
					}else{
						if (index==0) {//住宅
							toYMCustomEvent(context, "XMHousingDetailSadviserBrokerMessageCount");
						}else{
							toYMCustomEvent(context, "XMVillaDetailBrokerMessageCount");
						}
					}
					SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_HOUSEINFO_SECOND , Constants.EVENT_TYPE_SIXIN , brokerID ,MyPerference.getUserId() ,houseCode ,Constants.CITY_CODE_CURRENT , Constants.EVENT_URL_HOUSEINFO_SECOND_FX , Constants.EVENT_URL_HOUSEINFO_LETTER_PERSONAL));
					getChatAccount();
				}
				break;
			case R.id.house_info_phone:
				try {
					// The dialog and the events share one try block; an exception stops the
					// remaining events but not the server log below.
					SystemUtils.showPhoneDialog(context, brokerTel, brokerTel);
					if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
						if (index == 0) {
							toYMCustomEvent(context, "FZHousingDetailSadviserBrokerPhoneCount");
						} else {
							toYMCustomEvent(context, "FZVillaDetailBrokerPhoneCount");
						}
					}else{
						if (index==0) {//住宅
							toYMCustomEvent(context, "XMHousingDetailSadviserBrokerPhoneCount");
						}else{
							toYMCustomEvent(context, "XMVillaDetailBrokerPhoneCount");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The call is logged to the server even if the dialog or the analytics threw.
				SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_HOUSEINFO_SECOND, Constants.EVENT_TYPE_PHONE, brokerID, MyPerference.getUserId(), houseCode, Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_HOUSEINFO_SECOND_FX, Constants.EVENT_URL_HOUSEINFO_CALL));
				break;
			case R.id.house_info_note:
				if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					if (index == 0) {
						toYMCustomEvent(context, "FZHousingDetailSadviserBrokerShortMessageCount");
					} else {
						toYMCustomEvent(context, "FZVillaDetailBrokerShortMessageCount");
					}
				}else{
					if (index==0) {//住宅
						toYMCustomEvent(context, "XMHousingDetailSadviserBrokerShortMessageCount");
					}else{
						toYMCustomEvent(context, "XMVillaDetailBrokerShortMessageCount");
					}
				}
				SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_HOUSEINFO_SECOND , Constants.EVENT_TYPE_DUANXIN , brokerID ,MyPerference.getUserId() ,houseCode ,Constants. CITY_CODE_CURRENT, Constants.EVENT_URL_HOUSEINFO_SECOND_FX ,Constants.EVENT_URL_HOUSEINFO_NOTE));
				// Opens an SMS composer addressed to the broker's phone through a smsto: URI.
				Uri smsToUri = Uri.parse("smsto:" + brokerTel);
				Intent note = new Intent(Intent.ACTION_SENDTO, smsToUri);
				startActivity(note);
				break;
			default:
				break;
		}
	}

	private void getChatAccount() {
		if (TextUtils.isEmpty(brokerID)) {
			showToast(getString(R.string.tip_consultant_is_not_online));
			return;
		}
		// The chat account name comes from a broker-info lookup; an empty name means the broker
		// has no chat account and is reported as offline.
		APIClient.getBrokerInfo_FX(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, brokerID.replace("I=",""), new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				FX_BrokerInfoResponse fx_brokerInfoResponse = new FX_BrokerInfoResponse();
				Gson gson = new Gson();
				fx_brokerInfoResponse = gson.fromJson(responseBody, FX_BrokerInfoResponse.class);
				boolean success = fx_brokerInfoResponse.isSuccess();
				if(success){
					System.out.print(responseBody);
					// Logged-in users send the listing message right away; logged-out users go to
					// login with where_from_login 8 and all the chat extras, so the chat can go on
					// after login.
					if (!TextUtils.isEmpty(fx_brokerInfoResponse.getData().getEmobUserName())) {
						if (new IsLogin(context).isLogin()) {
							if (brokerID != null) {
								sendIMDaikan(brokerName, brokerID, fx_brokerInfoResponse.getData().getEmobUserName(), brokerPic, brokerLever);
							}
						} else {
							Intent chat = new Intent();
							chat.putExtra("BorkerID", brokerID);
							chat.putExtra("secretaryName", brokerName);
							chat.putExtra("cityCode", Constants.CITY_CODE_CURRENT);
							chat.putExtra("userId", fx_brokerInfoResponse.getData().getEmobUserName());
							chat.putExtra("headerImg", brokerPic);
							chat.putExtra("brokersLevel", brokerLever);
							chat.putExtra("houseArr", new Gson().toJson(sendHouseList));
							chat.putExtra("where_from_login", 8);
							chat.setClass(context, FX_LoginActivity.class);
							chat.putExtra("secretaryType", "2");
							if ("1".equals(isVilla)) {
								chat.putExtra("houseType", "3");
							}else{
								chat.putExtra("houseType", "1");
							}
							startActivity(chat);
						}
					}else{
						ToastUtil.show(context, "该房产顾问并未在线");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				ToastUtil.show(context, "网络请求失败");
			}
		});
	}
	//点击私信经纪人
	private void sendIMDaikan(final String agentName, String brId, final String hxUserName, final String heandImg, final String brokersLevel) {

		// The broker id is stripped of its "I=" prefix before it goes into the message and the
		// chat screen.
		final String brokerId = brId.replace("I=","");
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// The text body is the fixed phrase plus the current city code and the house code in
		// brackets; houseInfo is non-null here because a broker id can only come from a loaded
		// listing.
		TextMessageBody txtBody = new TextMessageBody(
				"发送房源" + Constants.CITY_CODE_CURRENT + "[" + houseInfo.getHouseCode() +"]");
		// 设置消息body
		message.addBody(txtBody);
		MyPerference mPerference = new MyPerference(this);
		message.setAttribute("headImageUrl", MyPerference.getInstance(context).getString("uIconUrl", ""));
		message.setAttribute("dataType", "102");
		message.setAttribute("fromId", MyPerference.getInstance(context).getString("uid", ""));
		message.setAttribute("userType", userType);
		message.setAttribute("deviceID", MyPerference.getInstance(context).getDeviceID()+"");
		message.setAttribute("deviceType", "2");
		message.setAttribute("cityCode", Constants.CITY_CODE_CURRENT);
		message.setAttribute("houseArr", new Gson().toJson(sendHouseList));
		message.setAttribute("memberId", MyPerference.getInstance(context).getString("uid", ""));
		// A normal user's nickname is their stored phone number and the broker fields are left
		// blank; a broker sends their stored name and level.
		if(userType.equals("1")){
			message.setAttribute("nickName", MyPerference.getInstance(context).getString("phoneNum", ""));
			message.setAttribute("brokerName", "");
			message.setAttribute("brokersLevel", "");
		}else{
			message.setAttribute("nickName", MyPerference.getInstance(context).getString("userName", ""));
			message.setAttribute("brokerName", mPerference.getString("userName", ""));
			message.setAttribute("brokersLevel", mPerference.getString("brokerLevel", ""));
		}
		// An empty broker level is sent as an empty string instead of the raw value.
		if(StringUtils.isEmpty(brokersLevel)){
			message.setAttribute("secretaryLevel", "");
		}else{
			message.setAttribute("secretaryLevel", brokersLevel);
		}
		message.setAttribute("secretaryImg", heandImg);
		message.setAttribute("secretaryName", agentName);
		message.setAttribute("secretaryId", brokerId);

		if ("1".equals(isVilla)) {
			message.setAttribute("houseType", "3");
		}else{
			message.setAttribute("houseType", "1");
		}
		message.setAttribute("BuyOrRent", 1);
		message.setAttribute("secretaryType", "2");
		message.setReceipt(hxUserName);

		// 把messgage加到conversation中
		EMConversation conversation = EMChatManager.getInstance().getConversationByType(hxUserName, EMConversation.EMConversationType.Chat);
		conversation.addMessage(message);
		// The chat screen opens only on success; errors and progress are ignored, so a failed send
		// leaves the user on this page with no message.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
				Intent in = new Intent(context, ChatActivity.class);
				in.putExtra("BorkerID", brokerId);
				in.putExtra("secretaryName", agentName);
				in.putExtra("userId", hxUserName);
				in.putExtra("headerImg", heandImg);
				in.putExtra("brokersLevel", brokersLevel);
				in.putExtra("secretaryType", "2");
				startActivity(in);
			}

			@Override
			public void onProgress(int arg0, String arg1) {

			}

			@Override
			public void onError(int arg0, String arg1) {

			}
		});

	}


	@Override
	public void onCareClick(String message) {
		// Messages come from the list's view holder; a follow while logged out uses login request
		// 3, which onActivityResult handles like the menu follow.
		if("FXHouseInfoCollect".equals(message)){//关注
			if (new IsLogin(context).isLogin()) {
				getSecondAddAttention();
			}else {
				Intent login = new Intent();
				login.setClass(context,FX_LoginActivity.class);
				login.putExtra("where_from_login", 3);
				startActivityForResult(login, 3);
			}
		} else if ("FXHouseInfoCompare".equals(message)) {//房源对比
			startContrastSearch();
		} else if ("FXHouseInfoCalculate".equals(message)) {//贷款计算
			toYMCustomEvent(context, "HouseDetailOfMortgageCalculatorClickedForBuyHouse");
			 if (houseInfo != null) {
				 
			 // The loan screen gets the total price as text, unchanged from the listing response.
			 String money = houseInfo.getPriceTotal() + "";
			 Intent loan = new Intent(context, FX_HouseLoanActivity.class);
			 loan.putExtra("money", money + "");
			 startActivity(loan);
			 }
		}
	}
	
}
