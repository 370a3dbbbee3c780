/*
 * Form for reporting a customer against the intended property named in the passed ReportInfoBean.
 * It collects name, gender, phone, intended price, chosen layouts and a visit day with a
 * time-of-day section. initView finishes at once when no bean is passed; otherwise it sets the
 * earliest allowed visit day, and setView loads layout tags from the server and prefills fields in
 * edit mode. The date picker slides up from the bottom, and confirming it records the day and
 * section and checks the allowed window. Commit checks each field in turn, asks for confirmation,
 * then reportCustomer sends the joined layout ids, the visit time in millis and the mapped section
 * code.
 */
package com.galveto.maitian.activity.newhouse;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.newhouse.ReportInfoBean;
import com.galveto.maitian.bean.newhouse.StageLayoutResponse;
import com.galveto.maitian.bean.newhouse.pager.StageLayoutResponseBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.ReportCustomerRequest;
import com.galveto.maitian.http.net.StageLayoutListRequest;
import com.galveto.maitian.util.DateUtil;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.FlowLayout;
import com.galveto.maitian.view.whellview.PickTimeView;
import com.galveto.maitian.view.whellview.PickValueView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;

/** 报备界面
 * 
 */
public class CustomerReportActivity extends HFBaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, PickTimeView.onSelectedChangeListener,
		PickValueView.onSelectedChangeListener {
	public static final String OPEN_TYPE = "open_type";
	/**报备对象
	 * 
	 */
	public static final String REPORT_INFO_BEAN = "ReportInfoBean";
	/**
	 * Stays 0 until a radio button is checked, and commit refuses to continue while it is 0.
	 */
	private int gender;
	/**让用户选择7天内约看楼盘
	 * 
	 */
	private final long INT_MAX_DAY = 7;
	private EditText mCustomerNameET;
	private RadioGroup mRadioGroup;
	private RadioButton mMaleRb, mFaMaleRb;
	private EditText mPhoneNumberET;
	private EditText mWantHouseET;

	private LinearLayout mDataCheckLayout;

	private Button mCommit;
	private PickTimeView pickDate;
	private PickValueView pickString;
	// 取消时间选择
	private TextView mCancelCheckDate;
	// 确认时间选择
	private TextView mConfromCheckData;
	private TextView mTimeTV;
	// 所选时间
	private long timeMillis = 0L;
	// 确认后的时间和时间段
	private long confirmedTimeMillis = 0L;
	private String confirmedTime;
	// 最小时间
	private long minTime;
	// 时间控件点中的空白位置
	private View mNullLayout;
	
	// 意向多少个户型，超出隐藏
	private final static int INTENTION_LAYOUT_MAX = 6;
	private FlowLayout mLable_FlowLayout;
	// 意向户型隐藏的view
	private List<View> layouts = new ArrayList<View>();
	// 意向户型名称和id对应的map
	private Map<String, String> layoutsMap = new HashMap<String, String>();
	// 选择的户型名称组成的list
	private List<String> list = new ArrayList<String>();
	// 全部户型
	private TextView mSeeMoore;
	// 展开与合并点击，为true合上
	private boolean isCloseStageLayout = true;
	// 时间选择界面是否显示
	private boolean isShowDateCheck = false;

	private EditText mWantPriceET;
	// 动画
	private Animation show;
	private Animation hide;
	// 报备对象
	private ReportInfoBean infoBean;

	private String date_ymd = "";
	// 控件返回的时间
	private String selectedTime;
	//判断新增时间输入是否合法
	private AtomicBoolean isTimeVailed = new AtomicBoolean(false);

	@Override
	public void initView() {
		infoBean = (ReportInfoBean) getIntent().getExtras().getSerializable(
				REPORT_INFO_BEAN);
		// Without a bean, the activity finishes and returns before any view is bound, because
		// setView and getStageLayout read the bean.
		if (infoBean == null) {
			// 报备对象为空
			finish();
			return;
		}
		initNavigationBar(R.string.customer_add);
		// 当前时间加一天,取整点0,0,0
		minTime = DateUtil.getNeedTime(0, 0, 0, 1).getTime();
		// The picker value starts at minTime, so confirming without moving it passes the window
		// check.
		timeMillis = minTime;
		date_ymd = DateUtil.getDate_YMD(timeMillis);

		mCustomerNameET = (EditText) findViewById(R.id.customer_name);
		mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		mMaleRb = (RadioButton) findViewById(R.id.male);
		mFaMaleRb = (RadioButton) findViewById(R.id.female);
		mPhoneNumberET = (EditText) findViewById(R.id.phone_number);
		mWantHouseET = (EditText) findViewById(R.id.want_house);
		mWantPriceET = (EditText) findViewById(R.id.want_price);
		// 选择的曾经去过的户型
		mLable_FlowLayout = (FlowLayout) findViewById(R.id.flowLayout);
		mDataCheckLayout = (LinearLayout) findViewById(R.id.data_check_layout);
		mTimeTV = (TextView) findViewById(R.id.check_time);
		mCommit = (Button) findViewById(R.id.commit);

		mCancelCheckDate = (TextView) findViewById(R.id.btn_cancel);
		mConfromCheckData = (TextView) findViewById(R.id.btn_confrom);
		mNullLayout = findViewById(R.id.null_layout);
		mSeeMoore = (TextView) findViewById(R.id.see_more_stage_layout);

		pickDate = (PickTimeView) findViewById(R.id.pickDate);
		pickString = (PickValueView) findViewById(R.id.pickString);


		show = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_from_bottom);
		hide = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_to_bottom);
		setView();

	}

	private void setView() {
		getStageLayout();

		mCommit.setOnClickListener(this);
		mTimeTV.setOnClickListener(this);
		mNullLayout.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
		pickDate.setOnSelectedChangeListener(this);
		pickString.setOnSelectedChangeListener(this);
		mCancelCheckDate.setOnClickListener(this);
		mConfromCheckData.setOnClickListener(this);
		mSeeMoore.setOnClickListener(this);

		// 时间选择赋值
		String[] times = getResources().getStringArray(R.array.customer_time);
		// Starts at the first section entry, matching what the picker shows, so confirming without
		// scrolling still has a section.
		selectedTime = times[0];
		pickString.setValueData(times, times[0]);

		// 判断当前是否是从编辑进入
		if (getIntent().hasExtra(OPEN_TYPE)) {
			mCustomerNameET.setText(infoBean.customerName);
			mPhoneNumberET.setText(infoBean.customerPhone);
			mWantPriceET.setText(infoBean.intentionPrice + "");
			// male = 1;female=2
			if (infoBean.customerGender == FLAG_MALE) {
				mMaleRb.setChecked(true);
			} else {
				mFaMaleRb.setChecked(true);
			}
		}
		// The intended property always comes from the bean and cannot be edited.
		mWantHouseET.setEnabled(false);
		mWantHouseET.setText(infoBean.intentionStageName);

	}

	/**显示userid自己跟进的楼盘的户型
	 * @param dataList
	 */
	private void setStageLayout(List<StageLayoutResponse> dataList) {
		// Only the hidden-view list and the name-to-id map are reset here; each call appends new
		// tag views to mLable_FlowLayout.
		layouts.clear();
		layoutsMap.clear();

		// 判断是否超出6个
		if (dataList.size() > INTENTION_LAYOUT_MAX) {
			// The button starts in its selected state to match isCloseStageLayout being true, so
			// the first tap expands the list.
			mSeeMoore.setSelected(true);
			mSeeMoore.setVisibility(View.VISIBLE);
		} else {
			mSeeMoore.setVisibility(View.GONE);
		}
		for (int i = 0; i < dataList.size(); i++) {
			StageLayoutResponse response = dataList.get(i);
			View mView = LayoutInflater.from(this).inflate(
					R.layout.item_add_customer_house_type_layout, null);
			TextView label = (TextView) mView
					.findViewById(R.id.hot_search_lable);
			// 超出隐藏
			if (i >= INTENTION_LAYOUT_MAX) {
				mView.setVisibility(View.GONE);
				layouts.add(mView);
			}

			String layoutLabel = response.layoutName;
			layoutsMap.put(layoutLabel, response.layoutId);
			label.setText(layoutLabel);
			mLable_FlowLayout.addView(mView);
			label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = ((TextView) v).getText().toString();
					// A tag's selected state mirrors whether its name is in list; the contains
					// checks keep list free of duplicates.
					if (v.isSelected()) {
						if (list.contains(name)) {
							list.remove(name);
						}
						v.setSelected(false);
					} else {
						if (!list.contains(name)) {
							list.add(name);
						}
						v.setSelected(true);
					}

				}
			});

			// 如果曾经去过的户型再次获取该数据的时候和哪个户型id相同，就显示为选中状态
			if (infoBean.intentionLayoutIds != null) {
				for (String id : infoBean.intentionLayoutIds) {
					if (id.equals(response.layoutId)) {
						if (!list.contains(layoutLabel)) {
							list.add(layoutLabel);
							label.setSelected(true);
						}
						break;
					}
				}
			}
		}
	}

	/**获取意向楼盘的曾经去过的户型，以供报备选择
	 * 
	 */
	private void getStageLayout() {
		MyPerference pfe = new MyPerference(context);
		String uid = pfe.getString("uid", "");
		StageLayoutListRequest request = new StageLayoutListRequest(
				infoBean.intentionStageId, uid);
		APIClient.getStageLayoutList(this, request,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						ResponseHandler handler = new ResponseHandler();
						StageLayoutResponseBean response = handler.parseRes(
								CustomerReportActivity.this,
								"getPageReports", responseString, headers, StageLayoutResponseBean.class,false);
						// A failed parse or an empty list adds no tags and leaves mSeeMoore as the
						// layout defines it.
						if (response != null && response.content != null
								&& response.content.size() > 0) {
							List<StageLayoutResponse> data = response.content;
							setStageLayout(data);
						}
					}

					// A failure is ignored, so the form stays usable without any layout tags.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_time:// 显示时间选择
			KeyboardUtil.hideSoftInput(this);
			isShowDateCheck = true;
			mDataCheckLayout.startAnimation(show);
			mDataCheckLayout.setVisibility(View.VISIBLE);
			// The blank area that closes the picker becomes visible only when the slide-in ends,
			// so a tap during the animation does not close it.
			show.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mNullLayout.setVisibility(View.VISIBLE);
				}
			});

			break;
		case R.id.btn_cancel:// 取消选择新增的时间
		case R.id.null_layout:
			isShowDateCheck = false;
			hideCheckDataLayout();
			break;
		case R.id.btn_confrom:// 新增约看楼盘的时间
			// 判断所选时间是否合法，该级别以天为单位，7天之内，且不小于当前天数加一天
			if (timeMillis >= minTime) {
				if (DateUtil.getDaySpan(timeMillis, minTime) < INT_MAX_DAY) {
					isTimeVailed.set(true);
				} else {
					isTimeVailed.set(false);
					showToast(R.string.customer_time_select_prompt);
				}
			} else {
				isTimeVailed.set(false);
				showToast(R.string.customer_time_select_prompt);
			}

			// Replacing the placeholder text is what lets commit's time-empty check pass, even
			// when the pick was out of range.
			mTimeTV.setText(date_ymd + " " + selectedTime);
			confirmedTimeMillis = timeMillis;
			confirmedTime = selectedTime;
			mTimeTV.setTextColor(getResCoclor(R.color.black));
			hideCheckDataLayout();
			break;
		case R.id.commit:// 提交客户信息，包括意向户型和约看时间
			String phone = mPhoneNumberET.getText().toString();
			if (TextUtils.isEmpty(mCustomerNameET.getText().toString())) {
				showToast(R.string.customer_name_empty_prompt);
				break;
			}
			if (gender == 0) {
				showToast(R.string.customer_gender_empty_prompt);
				break;
			}
			if (TextUtils.isEmpty(phone)) {
				showToast(R.string.customer_phone_empty_prompt);
				break;
			}
			if (TextUtils.isEmpty(mWantHouseET.getText().toString())) {
				showToast(R.string.customer_intent_empty_prompt);
				break;
			}
			if (TextUtils.isEmpty(mWantPriceET.getText().toString())) {
				showToast(R.string.customer_total_empty_prompt);
				break;
			}
			// Compares against the literal placeholder text; any other text counts as a chosen
			// time.
			if (mTimeTV.getText().toString().equals("请选择时间")) {
				showToast(R.string.customer_time_empty_prompt);
				break;
			}
			if (!isTimeVailed.get()) {
				showToast(R.string.customer_time_select_prompt);
				break;
			}
			
			// The report is sent only from the dialog's positive button; the negative button just
			// dismisses it.
			SystemUtils.showAlertDialog(this, "",
					getString(R.string.customer_info_submit_prompt), null,
					null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							reportCustomer();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			break;
		case R.id.see_more_stage_layout:// 点击展开更多意向户型
			// The button's selected state tracks the collapsed state, and each tap flips both and
			// the visibility of every hidden tag.
			if (isCloseStageLayout) {
				mSeeMoore.setSelected(false);
				isCloseStageLayout = false;
				for (View view : layouts) {
					view.setVisibility(View.VISIBLE);
				}
			} else {
				mSeeMoore.setSelected(true);
				isCloseStageLayout = true;
				for (View view : layouts) {
					view.setVisibility(View.GONE);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open picker first and leaves the screen only when no picker is showing.
		if (isShowDateCheck) {
			isShowDateCheck = false;
			hideCheckDataLayout();
		} else {
			super.onBackPressed();
		}
	}

	public void hideCheckDataLayout() {
		// Both views are set to GONE before the slide-out animation is started on the picker
		// layout.
		mNullLayout.setVisibility(View.GONE);
		mDataCheckLayout.setVisibility(View.GONE);
		mDataCheckLayout.startAnimation(hide);
	}

	@Override
	public int layoutResID() {
		return R.layout.activity_customer_report;
	}

	private String mCustomerName;
	private String mPhoneNumber;
	private String mWantHouse;
	private String mWantPrice;

	/**提交客户报备信息
	 * 
	 */
	private void reportCustomer() {
		StringBuilder builder = new StringBuilder();
		// Selected names become their ids with a trailing comma each, e.g. ids 11 and 12 give
		// "11,12," before the last comma is cut off.
		for (String s : list) {
			builder.append(layoutsMap.get(s)).append(",");
		}
		String idinfo = "";
		// With nothing selected, an empty id string is sent, and the substring below is never run
		// on an empty builder.
		if (list.size() == 0) {
			idinfo = "";
		} else {
			idinfo = builder.toString().substring(0, builder.length() - 1);
		}

		mCustomerName = mCustomerNameET.getText().toString();
		mPhoneNumber = mPhoneNumberET.getText().toString();
		mWantHouse = mWantHouseET.getText().toString();
		mWantPrice = mWantPriceET.getText().toString();
		MyPerference pfe = new MyPerference(this);
		ReportCustomerRequest request = new ReportCustomerRequest();
		request.setCustomerName(mCustomerName);
		request.setCustomerSex(gender);
		request.setCustomerPhone(mPhoneNumber);
		request.setIntentionStageId(infoBean.intentionStageId);
		request.setIntentionTotalPrice(Integer.parseInt(mWantPrice));

		// The confirmed picker millis are sent as a decimal string, not the live picker value.
		request.setVisitTime(confirmedTimeMillis+"");

		// 将当前时间段显示的汉字转换为对应的数字标识
		request.setTimeSection(getTimeSection(confirmedTime));
		request.setIntentionLayoutIds(idinfo);
		request.setUserId(pfe.getString("uid", ""));
		// The city comes from Constants.CITY_VALUE_CURRENT, not from the stored broker city.
		request.setCityCode(Constants.CITY_VALUE_CURRENT);
		APIClient.reportCustomer(this, request, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				showToast(R.string.customer_add_failure);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				ResponseHandler handler = new ResponseHandler();
				if (handler.isSuccess(CustomerReportActivity.this,
						"report", responseString, headers)) {
					showToast(R.string.customer_add_success);
					finish();
				}else{
					// When the response is not a success, the failure toast is skipped if the text
					// contains "CE"; the screen stays open either way.
					if (!responseString.contains("CE")) {
						showToast(R.string.customer_add_failure);
					}
				}
			}
		});
	}
	
	public static final int FLAG_MALE = 1;
	public static final int FLAG_FEMALE = 2;
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the male button counts as female.
		if (checkedId == R.id.male) {
			gender = FLAG_MALE;
		} else {
			gender = FLAG_FEMALE;
		}
	}
	@Override
	public void onSelected(PickTimeView pickTimeView, long timeMillis) {
		// Only the pending value and its year-month-day text change here; nothing is confirmed
		// until the confirm button is pressed.
		this.timeMillis = timeMillis;
		date_ymd = DateUtil.getDate_YMD(timeMillis);
	}

	@Override
	public void onSelected(PickValueView pickValueView, Object obj1,
			Object obj2, Object obj3) {
		// The first wheel value is the time-section label later mapped by getTimeSection.
		selectedTime = (String) obj1;
	}

	// 将当前时间段显示的汉字转换为对应的数字标识
	private int getTimeSection(String selectedTime) {
		// Maps in two steps, label to 0 through 3 and then to a code of 1 through 4: "下午" gives 2
		// and then 3, while "全天" or any unknown label ends in the default 1.
		int  time = -1;
		switch (selectedTime) {
		case "全天":
			time = 0;
			break;
		case "上午":
			time = 1;
			break;
		case "下午":
			time = 2;
			break;
		case "晚上":
			time = 3;
			break;
		}
		
		switch(time){
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return 4;
			default:
				return 1;
		}
	}

}
