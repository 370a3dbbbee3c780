/*
 * Shows a school's detail screen. When the network check passes, initView binds every view, reads
 * the school id from the "stageId" extra and requests the school info. The success callback parses
 * the JSON with Gson and fills the header texts and the picture carousel. It then fills four list
 * sections: matching schools, houses on sale, nearby communities and counselors. Each section is
 * shown or hidden together with its divider, depending on whether its data is present. Item taps
 * read the lists kept from that response, and a request failure or any exception while binding
 * swaps the content for the empty-data view.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SchoolCommAdapter;
import com.galveto.maitian.adapter.SchoolCounselorAdapter;
import com.galveto.maitian.adapter.SchoolListAdapter;
import com.galveto.maitian.adapter.SchoolSecondListAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.PhotoListSchoolBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.SchoolInfoResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.ViewUtils;
import com.galveto.maitian.view.MyListView2;
import com.galveto.maitian.view.ScrollViewExtend;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class FX_HouseInfoSchoolActivity extends HFBaseActivity implements
		View.OnClickListener, Handler.Callback, ScrollViewExtend.OnGetBottomListener, AdapterView.OnItemClickListener {
	private TextView schoolName, schoolTel, priceTotal, priceAverage,
			nameAnother, schoolCharacter, schoolPlace, schoolHigh,schoolAddress,community_scribing;
	private TextView schoolMore, houseMore, communityMore,pageindicator;
	private MyListView2 schoolList, houseList, communityList,schoolExpertList;
	private RelativeLayout schoolAdmission,relative_more,relative_comm_more,relative_community_more,relative_home_more;
	private String schoolId;
	private ViewPager schoolPic;
	/**
	 * Shared by PicAdapter and the picture tap handler; every page index is mapped into this list
	 * with a modulo of its size.
	 */
	private List<SchoolInfoResponse.Data.SchoolPicList> mListPic;
	private ScrollViewExtend myScrollview;
	/**
	 * Kept in full, not the three rows shown, so that onItemClick can look up the tapped community
	 * by position.
	 */
	List<SchoolInfoResponse.Data.SchoolSeatList> schoolSeatList;
	List<SchoolInfoResponse.Data.ListHouseSecond.ListHouseSecondS> listHouseSecond;
	View v_01,v_02,v_03,v_04;
	/**
	 * Region name from the response, forwarded to the community screens as "communityRegionName".
	 */
	private String region;
	private TextView schoolExpertMore;

	@Override
	public int layoutResID() {
		return R.layout.act_house_info_fx_school;
	}

	@Override
	public void onClick(View view) {
		// Each "more" entry forwards schoolId. The houses entry sends it under the "communityID"
		// key, with houseFrom set to "houseSchool".
		switch (view.getId()) {
			case R.id.school_more:// 更多学校
				Intent schoolIntent = new Intent(FX_HouseInfoSchoolActivity.this, SchoolActivity.class);
				schoolIntent.putExtra("schoolId", schoolId);
				startActivity(schoolIntent);
				break;
			case R.id.school_admission:// 招生简章
				Intent anmissionsIntent = new Intent(FX_HouseInfoSchoolActivity.this, StudentsGuideActivity.class);
				anmissionsIntent.putExtra("schoolId", schoolId);
				startActivity(anmissionsIntent);
				break;
			case R.id.house_more:// 在售房源更多
				startActivity(new Intent(context,GardenSecondFXActivity.class).putExtra("communityID",schoolId).putExtra("houseFrom","houseSchool"));
				break;
			case R.id.community_more:// 更多小区
				Intent moreCommunity = new Intent(FX_HouseInfoSchoolActivity.this,CommunityActivity.class);
				moreCommunity.putExtra("schoolId",schoolId);
				moreCommunity.putExtra("communityRegionName",region);
				startActivity(moreCommunity);
				break;
			case R.id.more_expert:// 更多置业顾问
				context.startActivity(new Intent(context,MainActivity.class).putExtra("flags", 1));
				break;
		}
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.school_info));
		// When offline, the method returns before any findViewById or initData call, so all view
		// fields stay null and no request is made.
		if (!MyNetUtils.isConnected(context,5)) {
			setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
			return;
		}
		myScrollview = (ScrollViewExtend) findViewById(R.id.xiaoqu_scrollview);
		myScrollview.setBottomListener(this);
		schoolName = (TextView) findViewById(R.id.school_name);
		priceTotal = (TextView) findViewById(R.id.school_money_tall);//最低售价
		schoolTel = (TextView) findViewById(R.id.school_tel);//办公电话
		priceAverage = (TextView) findViewById(R.id.school_money_average);//均价
		nameAnother = (TextView) findViewById(R.id.school_name_another);
		schoolCharacter = (TextView) findViewById(R.id.school_character);
		schoolPlace = (TextView) findViewById(R.id.school_place);
		schoolHigh = (TextView) findViewById(R.id.school_high);
		schoolAddress = (TextView) findViewById(R.id.school_address);
		community_scribing = (TextView) findViewById(R.id.community_scribing);
		schoolAdmission = (RelativeLayout) findViewById(R.id.school_admission);
		schoolAdmission.setOnClickListener(this);
		schoolMore = (TextView) findViewById(R.id.school_more);
		schoolMore.setOnClickListener(this);
		houseMore = (TextView) findViewById(R.id.house_more);
		houseMore.setOnClickListener(this);
		communityMore = (TextView) findViewById(R.id.community_more);
		communityMore.setOnClickListener(this);
		schoolExpertMore = (TextView) findViewById(R.id.more_expert);
		schoolExpertMore.setOnClickListener(this);
		pageindicator = (TextView) findViewById(R.id.school_info_house_content_sum);
		schoolList = (MyListView2) findViewById(R.id.school_counterparts_list);
		schoolList.setOnItemClickListener(this);
		houseList = (MyListView2) findViewById(R.id.house_list);
		houseList.setOnItemClickListener(this);
		communityList = (MyListView2) findViewById(R.id.community_list);
		communityList.setOnItemClickListener(this);
		schoolExpertList = (MyListView2) findViewById(R.id.community_expert_list);
		schoolExpertList.setOnItemClickListener(this);
		schoolPic = (ViewPager) findViewById(R.id.school_info_vp_image);
		relative_more = (RelativeLayout) findViewById(R.id.relative_more);
		v_03 = findViewById(R.id.v_03);
		relative_home_more = (RelativeLayout) findViewById(R.id.relative_home_more);
		v_01 = findViewById(R.id.v_01);
		relative_comm_more = (RelativeLayout) findViewById(R.id.relative_comm_more);
		v_02 = findViewById(R.id.v_02);
		relative_community_more = (RelativeLayout) findViewById(R.id.relative_community_more);
		v_04 = findViewById(R.id.v_04);
		ViewUtils.setViewPager(schoolPic, 4, 3);
		initData();
	}

	private void initData() {
		setLoadingViewBackground();
		// The id arrives under "stageId" but is forwarded to the other screens as "schoolId".
		schoolId = getIntent().getStringExtra("stageId");
		getHouseSchool();
	}

	public void getHouseSchool() {
		APIClient.getHouseInfoSchool(schoolId, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The loading view is shown here and hidden in onFinish, which runs after both
				// success and failure.
				showLoadingView();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				SchoolInfoResponse schoolInfoResponset = new Gson().fromJson(responseString, SchoolInfoResponse.class);
				// Any exception while filling the views replaces the content with the empty-data
				// view, as a request failure does.
				try {
					// Views are filled only when the response reports success.
					if (schoolInfoResponset.isSuccess()) {
						mListPic = schoolInfoResponset.getData().getSchoolPicList();
						if (mListPic != null && mListPic.size() > 0) {
							// Example: with 3 pictures the pager starts at item 264, and 264 % 3 =
							// 0, so the first picture shows.
							PicAdapter pa = new PicAdapter();
							schoolPic.setAdapter(pa);
							// start far from zero so the carousel can be swiped both ways
							schoolPic.setCurrentItem(mListPic.size() * 88);
						}
						SchoolInfoResponse.Data.HouseSchool houseSchool = schoolInfoResponset.getData().getHouseSchool();
						schoolName.setText(houseSchool.getName());// 学校名称
						nameAnother.setText(houseSchool.getSchoolNick());// 学校别名
						// The numeric price is concatenated with a unit suffix from string
						// resources, and the same is done for the average price below.
						priceTotal.setText(houseSchool.getLowestSalePrice()
								+ getString(R.string.price_lowest));// 最低总价
						priceAverage.setText(houseSchool.getUnitPrice()
								+ getString(R.string.yuan_ping));// 均价
						schoolTel.setText(houseSchool.getOfficeTel());// 办公电话
						schoolCharacter.setText(houseSchool.getNature());// 办学性质
						schoolPlace.setText(houseSchool.getQuota());// 招生限额
						schoolHigh.setText(houseSchool.getEntranceWay());// 升高途径
						schoolAddress.setText(houseSchool.getAddress());//学校地址
						// Saved for the community list taps and for the more-communities screen.
						region = houseSchool.getDictName();
						if (!TextUtils.isEmpty(houseSchool.getMiddleSchool())){
							relative_more.setVisibility(View.VISIBLE);
							v_03.setVisibility(View.VISIBLE);
							// The matching schools arrive as one comma-separated string.
							String[] middleSchool = houseSchool.getMiddleSchool().split(",");
							String[] middleSch;
							// Only the first three names are kept. For example, "A,B,C,D" gives A,
							// B, C, while two names are passed through unchanged.
							if (middleSchool.length > 3){
								middleSch = new String[3];
								for (int i = 0 ; i < 3 ; i++) middleSch[i] = middleSchool[i];
							}else middleSch = middleSchool;
							SchoolListAdapter sla = new SchoolListAdapter(context, houseSchool.getEntranceWay(), middleSch);
							schoolList.setAdapter(sla);// 对口学校
						}else {
							relative_more.setVisibility(View.GONE);
							v_03.setVisibility(View.GONE);
						}
						listHouseSecond = schoolInfoResponset.getData().getListHouseSecond().getListHouseSecond();
						if (!ListUtils.isEmpty(listHouseSecond)) {
							relative_home_more.setVisibility(View.VISIBLE);
							v_01.setVisibility(View.VISIBLE);
							SchoolSecondListAdapter adapter = new SchoolSecondListAdapter(context);
							houseList.setAdapter(adapter);// 在售房源
							// The adapter gets a subList view of at most three items, while the
							// field keeps the whole list. Positions 0 to 2 in onItemClick
							// therefore point at the same houses.
							adapter.setList(listHouseSecond.size() > 3 ? listHouseSecond.subList(0, 3) : listHouseSecond);
						}else {
							relative_home_more.setVisibility(View.GONE);
							v_01.setVisibility(View.GONE);
						}
						schoolSeatList = schoolInfoResponset.getData().getSchoolSeatList();
						if (!ListUtils.isEmpty(schoolSeatList)){
							v_02.setVisibility(View.VISIBLE);
							relative_comm_more.setVisibility(View.VISIBLE);
							SchoolCommAdapter commAdapter = new SchoolCommAdapter(context);
							communityList.setAdapter(commAdapter);// 附近小区
							// The count shows the full size. For example, 7 communities display
							// "(7)", although only three rows are listed.
							community_scribing.setText("(" + schoolSeatList.size()+ ")");
							commAdapter.setList(schoolSeatList.size() > 3 ? schoolSeatList.subList(0, 3) : schoolSeatList);
						}else {
							v_02.setVisibility(View.GONE);
							relative_comm_more.setVisibility(View.GONE);
						}
						// Counselors are not trimmed to three, and the list is stored in
						// expertList for the item taps.
						if(!ListUtils.isEmpty(schoolInfoResponset.getData().getSchoolExpertList())){
							v_04.setVisibility(View.VISIBLE);
							relative_community_more.setVisibility(View.VISIBLE);
							SchoolCounselorAdapter counselor = new SchoolCounselorAdapter(context);
							schoolExpertList.setAdapter(counselor);
							counselor.setList(schoolInfoResponset.getData().getSchoolExpertList());
							expertList = schoolInfoResponset.getData().getSchoolExpertList();
						}else {
							v_04.setVisibility(View.GONE);
							relative_community_more.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					// Any runtime error while binding, such as a null section in the response,
					// lands here and replaces the page with the empty-data view.
					setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
				}
			}
		});
	}

	@Override
	public void onBottom(int percent) {
	}

	/**
	 * Filled only when the response has counselors; it is read by the counselor list taps.
	 */
	private List<SchoolInfoResponse.Data.SchoolExpertList> expertList;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Lists are told apart by view id. school_counterparts_list has a listener but no case
		// here, so taps on it do nothing.
		switch (parent.getId()){
			case R.id.house_list:
				Intent intentHouseDetail = new Intent(context, FX_HouseInfoSecondActivity.class);
				intentHouseDetail.putExtra("stageId",
						listHouseSecond.get(position).getHouseCode());
				intentHouseDetail.putExtra("house_pic",
						listHouseSecond.get(position).getTopImg());
				startActivity(intentHouseDetail);
				break;
			case R.id.community_list:
				Intent intentxiaoqu = new Intent(context,FX_CommunityHouseInfoActivity.class);
				intentxiaoqu.putExtra("communityID",
						schoolSeatList.get(position).getReId().replace("I=",""));
				intentxiaoqu.putExtra("communityName",
						schoolSeatList.get(position).getRe_name());
				intentxiaoqu.putExtra("communityRegionName",region);
				startActivity(intentxiaoqu);
				break;
			case R.id.community_expert_list:
				Intent intent = new Intent(context,FX_ConsultantInfoActivity.class);
				// The current city code and name come from global constants, not from the
				// response.
				intent.putExtra("AreaKey", Constants.CITY_CODE_CURRENT);
				intent.putExtra("AreaValue",Constants.CITY_VALUE_CURRENT);
				intent.putExtra("BorkerID",expertList.get(position).getPerId().replace("I=", ""));
				startActivity(intent);
				break;
		}
	}

	/**
	 * A phone number held so that the permission result callback can pass it on to EasyPermission.
	 */
	private String telStr;

	public void setTelStr(String telStr) {
		this.telStr = telStr;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The framework result is forwarded together with the stored number, which stays null
		// until setTelStr is called.
		EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, context,telStr);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message is reported as handled without any work being done.
		return true;
	}

	/**
	 * Pages the school pictures as a looping carousel. Each pager position is mapped onto mListPic
	 * with a modulo.
	 */
	public class PicAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page indicator text is refreshed as a side effect whenever the pager asks for
			// the count. For example, item 265 with 3 pictures shows 265 % 3 + 1 = "2/3".
			pageindicator.setText((schoolPic.getCurrentItem() % mListPic.size()) + 1 + "/" + mListPic.size());
			// Two or more pictures give Integer.MAX_VALUE pages so the user can keep swiping. A
			// single picture gives one page that does not loop.
			return mListPic.size() >= 2?Integer.MAX_VALUE:mListPic.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This matches because instantiateItem returns the ImageView itself as the page key.
			return view.equals(object);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView img = new ImageView(getBaseContext());
			img.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tap opens the photo screen with the whole list, and "count" is the raw
					// pager index, such as 264, not the picture number.
					if (!ListUtils.isEmpty(mListPic)){
						PhotoListSchoolBean plb = new PhotoListSchoolBean();
						plb.setList(mListPic);
						startActivity(new Intent(context, PhotoSchoolActivity.class).putExtra("list", plb)
								.putExtra("count", schoolPic.getCurrentItem()));
					}
				}
			});
			// With no URL, the image address is built from path, name and type. For example, "p/",
			// "a" and "jpg" give "p/a.jpg".
			if (TextUtils.isEmpty(mListPic.get(position % mListPic.size()).getPicUrl())){
				HttpClientConfig.finalBitmap(mListPic.get(position % mListPic.size()).getPicFilePath()
						+ mListPic.get(position % mListPic.size()).getPicFileName()+ "."
						+ mListPic.get(position % mListPic.size()).getPicFileType(), img);
			}else {
				HttpClientConfig.finalBitmap(mListPic.get(position % mListPic.size()).getPicUrl(), img);
			}
			// The view is added to the container before it is returned, because destroyItem later
			// removes the same object.
			container.addView(img);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The removed page is the ImageView that instantiateItem added.
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
