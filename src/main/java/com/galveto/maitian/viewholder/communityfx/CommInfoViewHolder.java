/*
 * Binds one community's detail record and picture list into a detail page: it fills text fields,
 * builds styled tag views, runs a wrap-around picture pager and manages a follow/unfollow toggle.
 * setList must run before any click or network callback, because those read comminfo. Follow state
 * moves through shared fields: setStoreVisible asks the server for the current state into
 * isAttention, getAttention draws it, and a click on the follow area calls getAddAttentionGarden,
 * which flips isAttention on success. After a login, transferOperation sets isChange so the next
 * status answer follows the community automatically if it was not yet followed.
 */
package com.galveto.maitian.viewholder.communityfx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FXVillageRentActivity;
import com.galveto.maitian.activity.FX_CommunityInfoActivity;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.GardenSecondFXActivity;
import com.galveto.maitian.activity.PhotoFXCommunityActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.PhotoListCommBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.BaseResponse;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.http.net.IsAttentionResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.ViewUtils;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;

public class CommInfoViewHolder extends BaseViewHolder implements View.OnClickListener {

	/**
	 * Assigned only when setList receives a non-empty list; PicAdapter reads it modulo its size,
	 * so it must not be empty while the adapter is attached.
	 */
	private List<CommInfoResponse.Data.PicList> picList;

	private TextView tvPicSum;
	//下面控件
	private ViewPager xiaoqu_info_vp_image;
	//小区名字
	private TextView xiaoqu_info_title;
	//小区均价
	private TextView xiqoqu_info_average_money;
	//待售
	private TextView xiao_qu_dai_shou;
	//在售
	private TextView xiao_qu_zai_shou;
	//小区标签
	private PredicateLayoutSSS house_info_tag_name;
	//小区开发商
	private TextView xiap_qu_developers;
	//小区商圈
	private TextView xiao_qu_business_area;
	//小区地址
	private TextView xiap_qu_residential_address;
	//小区物业公司
	private TextView xiap_qu_property_commpany;
	//小区物业费用
	private TextView xiaoqu_info_property_costs;
	//小区总户数
	private TextView xiao_qu_house_count;
	//小区楼栋数
	private TextView xiao_qu_build_count;
	//小区建筑面积
	private TextView xiao_qu_build_area;
	//小区占地面积
	private TextView xiao_qu_area_all;
	//完成交易
	private TextView xiao_qu_history_transaction;
	//百分比绿化
	private TextView xiao_qu_percent_green;
	//建筑年代
	private TextView xiao_qu_build_year;
	/*容积率*/
	private TextView xiaoqu_info_build_year;
	//小区详情数据源
	private CommInfoResponse.Data.CommunityInfo comminfo;
	private LinearLayout xiaoqu_info_store_xiaoqu;
	private ImageView house_info_attention_icon;
	private TextView house_info_attention_text;
	/**
	 * Taken from the server by getIsAttentionGardenFX and flipped locally after each successful
	 * add/cancel call, so it must match the server for the toggle to go the right way.
	 */
	private int isAttention;//0 代表 没关注 1 关注
	/**
	 * True only between a login-triggered status request and its answer; it decides whether that
	 * answer triggers an automatic follow and whether a failure shows a toast.
	 */
	private AtomicBoolean isChange = new AtomicBoolean(false);
	public static boolean refreshTag = true;

	/**
	 * view and context are assigned first because getView and the click listeners depend on them;
	 * three views get this holder as their click listener.
	 */
	public CommInfoViewHolder(View rootView, Context context) {
		this.view = rootView;
		this.context = context;
		xiaoqu_info_vp_image = (ViewPager) getView(R.id.xiaoqu_info_vp_image);
		tvPicSum = (TextView) getView(R.id.xiaoqu_info_house_content_sum);
		xiaoqu_info_title = (TextView) getView(R.id.xiaoqu_info_title);//小区名称
		xiqoqu_info_average_money = (TextView) getView(R.id.xiqoqu_info_average_money);//均价
		xiao_qu_dai_shou = (TextView) getView(R.id.xiao_qu_dai_shou);//待售
		xiao_qu_dai_shou.setOnClickListener(this);
		xiao_qu_zai_shou = (TextView) getView(R.id.xiao_qu_zai_shou);//在售
		xiao_qu_zai_shou.setOnClickListener(this);
		house_info_tag_name = (PredicateLayoutSSS) getView(R.id.community_info_tag_name);//标签
		xiap_qu_developers = (TextView) getView(R.id.xiap_qu_developers);//开发商
		xiao_qu_business_area = (TextView) getView(R.id.xiao_qu_bussiness_area);//地区
		xiap_qu_residential_address = (TextView) getView(R.id.xiap_qu_reside_address);//地址
		xiap_qu_property_commpany = (TextView) getView(R.id.xiaoqu_info_property_company);//物业
		xiaoqu_info_property_costs = (TextView) getView(R.id.xiaoqu_info_property_costs);//物业费
		xiao_qu_house_count = (TextView) getView(R.id.xiaoqu_info_house_count);//户数
		xiao_qu_build_count = (TextView) getView(R.id.xiaoqu_info_build_count);//栋数
		xiao_qu_build_area = (TextView) getView(R.id.xiaoqu_info_build_area);//建筑面积
		xiao_qu_area_all = (TextView) getView(R.id.xiaoqu_info_area_all);//占地面积
		xiao_qu_history_transaction = (TextView) getView(R.id.xiaoqu_info_history_transaction);//完成交易
		xiao_qu_percent_green = (TextView) getView(R.id.xiaoqu_info_percent_green);//绿化
		xiao_qu_build_year = (TextView) getView(R.id.xiaoqu_info_build_year);//建筑年代
		xiaoqu_info_build_year = (TextView) getView(R.id.xiaoqu_info_percent_area);//容积率
		xiaoqu_info_store_xiaoqu = (LinearLayout) getView(R.id.xiaoqu_info_store_xiaoqu);
		house_info_attention_icon = (ImageView) getView(R.id.house_info_attention_icon);
		house_info_attention_text = (TextView) getView(R.id.house_info_attention_text);
		xiaoqu_info_store_xiaoqu.setOnClickListener(this);
	}

	/**
	 * The record arrives as Object and is cast, so any other type throws ClassCastException. It is
	 * stored before setStoreVisible, because that may start a status request that reads its
	 * community ID.
	 */
	public void setList(Object comminfo, List<CommInfoResponse.Data.PicList> picList) {
		this.comminfo = (CommInfoResponse.Data.CommunityInfo) comminfo;
		setStoreVisible();
		//预加载图片数
		ViewUtils.setViewPager(xiaoqu_info_vp_image, 4, 3);
		if (picList != null && picList.size() > 0) {
			this.picList = picList;
			PicAdapter adapter = new PicAdapter();
			xiaoqu_info_vp_image.setAdapter(adapter);//加载数据源
			// Starting far from zero lets the user swipe backwards too; with 5 pictures the pager
			// starts at 440, and 440 % 5 = 0 shows the first picture. With one picture the count
			// is 1 and ViewPager clamps the item to 0.
			xiaoqu_info_vp_image.setCurrentItem(picList.size() * 88); //默认滚动到第一位头
		}
		xiaoqu_info_title.setText(this.comminfo.getCommunityName());//小区标题

		if (!TextUtils.isEmpty(this.comminfo.getDevelopCompany())) {
			xiap_qu_developers.setText(this.comminfo.getDevelopCompany());
		}
		// Region and cycle names are joined as "[region]cycle"; a null part is concatenated as the
		// text "null".
		xiao_qu_business_area.setText("[" + this.comminfo.getRegionName() + "]" + this.comminfo.getCycleName());
		// Tags are added only while the layout holds fewer children than the named tags in the
		// list, so binding the same data again does not append a second set. Tags with an empty
		// name get no view.
		if (house_info_tag_name.getChildCount() < getNamedTagCount()) {
			for (int i = 0; i < this.comminfo.getCommunityTagList().size(); i++) {
				TextView tv = new TextView(context);
				// The view ID is the list index, so IDs skip numbers wherever a tag with an empty
				// name was passed over.
				tv.setId(i);
				if (!TextUtils.isEmpty(this.comminfo.getCommunityTagList().get(i).getTagName())) {
					tv.setText(this.comminfo.getCommunityTagList().get(i).getTagName());
					tv.setTextSize(12);
					int tagHor = (int) context.getResources().getDimension(R.dimen.horizontal_5);
					int tagVer = (int) context.getResources().getDimension(R.dimen.vertical_2);
					tv.setPadding(tagHor, tagVer, tagHor, tagVer);
					tv.setBackgroundColor(Color.RED);
					// The colour string from CreateBitmapImage is parsed by Color.parseColor,
					// which throws IllegalArgumentException for a string it does not recognise.
					tv.setTextColor(Color.parseColor(CreateBitmapImage.getColor(this.comminfo.getCommunityTagList().get(i).getTagStyle())));
					tv.setBackground(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tv, this.comminfo.getCommunityTagList().get(i).getTagStyle())));
					house_info_tag_name.addView(tv, new LinearLayout.LayoutParams(2, 0));
				}
			}
		}

		xiap_qu_property_commpany.setText(this.comminfo.getPropertyName());//物业
		xiaoqu_info_property_costs.setText(this.comminfo.getPropertyFee());//物业费
		// Numeric fields are joined with a unit resource, e.g. 1200 and the household unit give
		// "1200" followed by that unit text.
		xiao_qu_house_count.setText(this.comminfo.getHouseTotal() + getString(R.string.hu));//户数
		xiao_qu_build_count.setText(this.comminfo.getBuildingCount() + getString(R.string.dong));//栋数
		xiao_qu_build_area.setText(this.comminfo.getBuildingArea() + getString(R.string.ping));//建筑面积
		xiao_qu_area_all.setText(this.comminfo.getOccupyArea() + getString(R.string.ping));//占地面积
		xiao_qu_history_transaction.setText(this.comminfo.getOnlineSales() + getString(R.string.house_count_unit));//完成交易
		xiao_qu_percent_green.setText(this.comminfo.getGreeningRate());//绿化率
		xiao_qu_build_year.setText(this.comminfo.getBuildYear() + getString(R.string.nian));//建筑年代
		xiaoqu_info_build_year.setText(this.comminfo.getPlotRatio());//容积率
		xiap_qu_residential_address.setText(this.comminfo.getAddress());//地址
		// A price of 0 is treated as missing and shows the no-data text instead of "0".
		if (this.comminfo.getSecondAveragePrice() != 0) {
			xiqoqu_info_average_money.setText(getString(R.string.gunjia) + this.comminfo.getSecondAveragePrice() + getString(R.string.yuan_ping));//均价
		} else {
			xiqoqu_info_average_money.setText(getString(R.string.gunjia) + getString(R.string.no_data));
		}
		// The for-sale link is shown only for a positive count; otherwise it is hidden.
		if (this.comminfo.getHouNum() > 0) {
			xiao_qu_dai_shou.setText(getString(R.string.online_comm) + this.comminfo.getHouNum() + getString(R.string.tao_));//待售-二手
		} else {
			xiao_qu_dai_shou.setVisibility(View.GONE);
		}
		String onlineRent = this.comminfo.getOnlineRent();
		// The rent link needs both a non-empty count string and the city flag that enables rental
		// listings.
		if ((!TextUtils.isEmpty(onlineRent)) && Constants.CITY_SHOW_RENT_HOUSE_CURRENT) {
			xiao_qu_zai_shou.setText(getString(R.string.house_rent_) + onlineRent + getString(R.string.tao_));//出租
		} else {
			xiao_qu_zai_shou.setVisibility(View.GONE);
		}
	}


	/**
	 * Counts the tags with non-empty names, which is exactly how many views the loop in setList
	 * adds, so the guard there compares like with like; an empty tag list gives 0 and no tags are
	 * added.
	 */
	private int getNamedTagCount() {
		int count = 0;
		for (int i = 0; i < this.comminfo.getCommunityTagList().size(); i++) {
			if (!TextUtils.isEmpty(this.comminfo.getCommunityTagList().get(i).getTagName())) {
				count++;
			}
		}
		return count;
	}

	//pager控制类
	public class PicAdapter extends PagerAdapter {

		/**
		 * Besides returning the page count, this updates the "current/total" label as a side
		 * effect each time ViewPager asks; e.g. item 442 with 5 pictures gives 442 % 5 + 1 = 3, so
		 * "3/5". Two or more pictures give Integer.MAX_VALUE pages for endless wrap; one picture
		 * gives a single page.
		 */
		@Override
		public int getCount() {
			tvPicSum.setText(xiaoqu_info_vp_image.getCurrentItem() % picList.size() + 1+"/" + picList.size());
			if (picList.size() >= 2) {
				return Integer.MAX_VALUE;
			} else {
				return picList.size();
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page's ImageView itself as the key, so identity with the
			// view is the match.
			return view.equals(object);
		}

		/**
		 * The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
		 * pages that already exist.
		 */
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets a new ImageView; the virtual position is mapped onto the list modulo
			// its size, e.g. position 443 with 5 pictures shows picture 3.
			ImageView image = new ImageView(context);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ListUtil.isEmpty(picList)) {
						PhotoListCommBean listComm = new PhotoListCommBean();
						listComm.setList(picList);
						Intent intent = new Intent(context, PhotoFXCommunityActivity.class);
						intent.putExtra("list", listComm);
						// The extra carries the pager's virtual position (e.g. 440), not the
						// position reduced modulo the list size.
						intent.putExtra("count", xiaoqu_info_vp_image.getCurrentItem());
						context.startActivity(intent);
					}
				}

			});
			// A picture with an empty URL leaves its page blank but still clickable.
			if (!TextUtils.isEmpty(picList.get(position % picList.size()).getPicUrl())) {
				HttpClientConfig.finalBitmap(picList.get(position % picList.size()).
						getPicUrl(), image);//添加图片源
			}
			container.addView(image);//添加view
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same ImageView that instantiateItem added, since that view is the object
			// key.
			container.removeView((View) object);
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}
	}

	/**
	 * Handles the three views registered in the constructor; every branch reads comminfo, so
	 * setList must have run first.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.xiao_qu_dai_shou:
				//待售
				Intent intent = new Intent(context, GardenSecondFXActivity.class);
				intent.putExtra("communityID", comminfo.getCommunityID());
				//类型    二手房
				intent.putExtra("houseFrom", "houseSecond");
				context.startActivity(intent);
				break;
			case R.id.xiao_qu_zai_shou:
				//点击进入小区出租房源

				toUMengEvent(context, "CommunityDetailOfRentHouseDetailClickedCount");
				Intent zaishou_intent = new Intent(context, FXVillageRentActivity.class);
				zaishou_intent.putExtra("GardenID", comminfo.getCommunityID());
				context.startActivity(zaishou_intent);
				break;

			case R.id.xiaoqu_info_store_xiaoqu:
				//防止点击过快
				if (RepeatClickUtils.isFastDoubleClick()) {
					return;
				}
				// Logged-in users toggle at once; otherwise the login screen opens for result with
				// request code 3, which needs context to be an FX_CommunityInfoActivity or the
				// cast throws ClassCastException.
				if (new IsLogin(context).isLogin()) {
					//关注or取消关注
					getAddAttentionGarden();
				} else {
					Intent login = new Intent();
					login.setClass(context, FX_LoginActivity.class);
					login.putExtra("where_from_login", 3);//判断从哪里跳转登陆界面
					((FX_CommunityInfoActivity) context).startActivityForResult(login, 3);
				}
				break;
		}
	}

	/**
	 * Acts only on the "attentionToLogin" message; with the "user" preference set, it either shows
	 * the follow area and starts a status check flagged by isChange, or hides the area and shows a
	 * toast.
	 */
	public void transferOperation(String msg) {
		if ("attentionToLogin".equals(msg)) {    // 登录成功关注楼盘操作
			if (!TextUtils.isEmpty(new MyPerference(context).getString("user", ""))) {
				// The previous check already ensures a non-empty value, so the default is never
				// used; only the exact value "user" shows the follow area.
				if (new MyPerference(context).getString("user", "user").equals("user")) {
					xiaoqu_info_store_xiaoqu.setVisibility(View.VISIBLE);
					isChange.set(true);
					getIsAttentionGardenFX();
				} else {
					showToast(context.getString(R.string.attention_cannot));
					xiaoqu_info_store_xiaoqu.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 调取关注接口
	 */
	public void getAddAttentionGarden() {
		// When offline, the toast reuses the current button label, so it names whichever action
		// (follow or unfollow) failed.
		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(house_info_attention_text.getText() + getString(R.string.defeated));
			return;
		}
		// The same endpoint both follows and cancels; which one took place is read from the local
		// isAttention, which is flipped only after a successful response.
		APIClient.getAddAttentionGardenFX(comminfo.getCommunityID(), new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				showToast(house_info_attention_text.getText() + getString(R.string.defeated));

			}

			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// A response without success leaves isAttention and the display unchanged and
				// shows no message.
				BaseResponse baseResponse = new Gson().fromJson(responseString, BaseResponse.class);
				if (baseResponse.isSuccess()) {
					if (isAttention == 0) {   //未被关注，就关注
						showToast(getString(R.string.guan_zhu_succeed));
						isAttention = 1;
					} else { //已被关注 取消关注
						showToast(getString(R.string.guan_zhu_cencle));
						isAttention = 0;
					}
					getAttention();//修改关注显示
				}
			}
		});
	}
	/**
	 * 如果数据为0 显示关注，数据为1 显示已关注
	 */
	private void getAttention() {
		// Logged-out users always see the plain follow state, whatever isAttention holds.
		if (new IsLogin(context).isLogin()) {
			if (isAttention != 0) {
				house_info_attention_icon.setImageResource(R.drawable.store_confirm);
				house_info_attention_text.setText(context.getString(R.string.unfollow_house));
			} else { //不为1的话，关注
				house_info_attention_icon.setImageResource(R.drawable.store);
				house_info_attention_text.setText(context.getString(R.string.store_xiaoqu));
			}
		} else { //未登录默认显示关注
			house_info_attention_icon.setImageResource(R.drawable.store);
			house_info_attention_text.setText(context.getString(R.string.store_xiaoqu));
		}

	}

	/**
	 * 调取接口 通过楼盘id查看关注
	 */
	public void getIsAttentionGardenFX() {
		// Stores the server's answer in isAttention and draws it, unless a login-triggered check
		// turns it into an automatic follow.
		APIClient.getIsAttentionGardenFX(comminfo.getCommunityID(), new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// getAndSet clears the flag and shows the failure toast only for a login-triggered
				// check, so the silent check from setList stays quiet.
				if (isChange.getAndSet(false)) {
					showToast(house_info_attention_text.getText() + getString(R.string.defeated));
				}
			}

			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// The local name hides the field, so the field is reached through
				// CommInfoViewHolder.this.
				IsAttentionResponse isAttention = new Gson().fromJson(responseString, IsAttentionResponse.class);
				if (isAttention.isSuccess()) {
					CommInfoViewHolder.this.isAttention = isAttention.getData();//获取是否关注
					// After a login, an unfollowed community is followed right away; the early
					// return skips drawing, because getAddAttentionGarden draws again on success.
					if (isChange.get()) {
						isChange.set(false);
						if(CommInfoViewHolder.this.isAttention == 0){
							getAddAttentionGarden();//关注楼盘
							return;
						}
					}
					getAttention();
				}
			}
		});
	}

	/**
	 * 判断如果是个人显示关注否则隐藏
	 */
	private void setStoreVisible() {
		// An empty "user" preference leaves the follow area at its layout visibility and sends no
		// status request.
		if (!TextUtils.isEmpty(new MyPerference(context).getString("user", ""))) {
			if (new MyPerference(context).getString("user", "user").equals("user")) {
				xiaoqu_info_store_xiaoqu.setVisibility(View.VISIBLE);
				getIsAttentionGardenFX();
			} else {
				xiaoqu_info_store_xiaoqu.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 友盟统计
	 *
	 * @param id
	 */
	public void toUMengEvent(Context context, String id) {
		// Only the two listed city codes log the event, prefixed "FZ" or "XM", e.g.
		// "FZCommunityDetailOfRentHouseDetailClickedCount"; any other city logs nothing.
		if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
			BaseActivity.toYMCustomEvent(context, "FZ" + id);
		} else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
			BaseActivity.toYMCustomEvent(context, "XM" + id);
		}
	}
}
