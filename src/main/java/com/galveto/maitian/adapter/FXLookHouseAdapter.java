/*
 * Fills a house listing where each null entry renders as a recommendation header and each non-null
 * entry as a second-hand house or villa row. A row shows photo, title, community, area, rooms,
 * floor or villa type, total and unit price, up to three style-coloured tags and, under some
 * conditions, a match score. Titles whose house code appears in the stored viewed-codes string are
 * drawn in a lighter colour. index, set by the caller, chooses between floor info and villa type,
 * and a value of 6 hides the score.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.activity.FX_MyAddOrUpdateHouseDemandActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

public class FXLookHouseAdapter extends BaseAdapter<HouseSecondScoreFXResponse.Data.ListHouseSecond> {

	Context context;
	private boolean showMatching = true; //默认显示匹配度

	public FXLookHouseAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Viewed house codes kept as one string; the title colour test is plain substring containment,
	 * so a code counts whenever it appears anywhere inside it.
	 */
	private String HouseCodes;// 浏览过的二手房编号
	public boolean isNeedOrChange() {
		return needOrChange;
	}

	public void setNeedOrChange(boolean needOrChange) {
		this.needOrChange = needOrChange;
	}

	private boolean needOrChange = false;
	@Override
	public int getIndex() {
		return index;
	}
	/**
	 * When true, the header hides its no-house text.
	 */
	private boolean recommIndex = false;
	@Override
	public void setIndex(int index) {
		this.index = index;
	}
	public String getHouseCodes() {
		return HouseCodes;
	}

	public void setHouseCodes(String houseCodes) {
		HouseCodes = houseCodes;
	}

	public void setShowMatching(boolean showMatching){
		this.showMatching = showMatching;
	}

	@Override
	public int getItemViewType(int position) {
		// Null entries are header placeholders; with getViewTypeCount returning 2, the list
		// recycles headers and house rows separately.
		if(mList.get(position) == null){
			return 0;
		}

		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public void setRecommIndex(boolean recommIndex) {
		this.recommIndex = recommIndex;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		int viewType = getItemViewType(position);
		switch (viewType) {
			case 0: //推荐房源标题
				if (view == null){
					view = mInflater.inflate(R.layout.item_house_recommend,null);
					TextView textView = (TextView) view.findViewById(R.id.nohouse);
					// Visibility is set only on first inflation, so a recycled header keeps the
					// value it had when it was created.
					if(recommIndex){
						textView.setVisibility(View.GONE);
					}else{
						textView.setVisibility(View.VISIBLE);
					}

				}
				break;
			case 1:	//二手	房或别墅
				if (view == null) {
					view = mInflater.inflate(R.layout.fx_ada_look_house_second_item, null);
				}
				//照片
				ImageView photo = ViewHolder.get(view, R.id.look_photo);
				//描述
				TextView description = ViewHolder.get(view, R.id.look_description);
				//小区名
				TextView community = ViewHolder.get(view, R.id.look_community);
				//面积
				TextView area = ViewHolder.get(view, R.id.look_area);
				//几居
				TextView sumRoom = ViewHolder.get(view, R.id.look_sum_room);
				//楼层
				TextView floor = ViewHolder.get(view, R.id.look_floor);
				//房款(数值)
				TextView money = ViewHolder.get(view, R.id.look_money);
				//房款(单位)
				TextView wan = ViewHolder.get(view, R.id.look_wan);
				//单价
				TextView priceSingle = ViewHolder.get(view, R.id.look_price_single);
				//匹配度
				TextView matchView = ViewHolder.get(view, R.id.tv_pipeidu);
				//标签流式布局
				PredicateLayout tagLayout = ViewHolder.get(view,R.id.look_tag_name);
				tagLayout.setmTop(0);


				if (mList.get(position) == null) {
					return view;
				}
				HttpClientConfig.finalBitmap(mList.get(position).getTopImg(), photo);
				String hou_Name = mList.get(position).getHou_Name();//小区名
				if (!TextUtils.isEmpty(hou_Name)) {
					community.setVisibility(View.VISIBLE);
					// Names over 9 characters are cut to the first 8 plus "...": a 10-character
					// name shows 8 characters then the dots, while a 9-character name shows whole.
					if (hou_Name.length() > 9) {
						community.setText(hou_Name.substring(0, 8) + "...");
					} else {
						community.setText(hou_Name);
					}
				} else {
					community.setVisibility(View.GONE);
				}
				//描述标题
				if (StringUtils.isEmpty(getItem(position).getTitle())) {
					description.setText("");
				} else {
					description.setText(getItem(position).getTitle());
					// With no viewed codes the colour is not set, so a recycled row keeps its
					// previous colour.
					if (!TextUtils.isEmpty(HouseCodes)) {
						if (HouseCodes.contains(getItem(position).getHouseCode())) {
							description.setTextColor(Color.parseColor(getString(R.color.black_40)));
						} else {
							description.setTextColor(Color.parseColor(getString(R.color.black_80)));
						}
					}
				}
				//面积
				area.setText(StringUtils.getDoubleCast(getItem(position).getAreaSize()) + getString(R.string.ping) + "");
				//居室
				//户型
				if (!ListUtil.isEmpty(getItem(position).getLayout())) {
					// Only the first layout entry is shown: ["3"] gives "3" plus the room suffix,
					// a blank first entry gives "0" with it, and an empty list clears the text.
					if(!StringUtils.isBlankNull(getItem(position).getLayout().get(0))){
						sumRoom.setText(getItem(position).getLayout().get(0)+getString(R.string.tv_house_num));
					}else{
						sumRoom.setText("0"+getString(R.string.tv_house_num));
					}

				}else{
					sumRoom.setText("");
				}
				//层
				if(index == 1){//别墅
					floor.setText(getItem(position).getVillaType());
				}else {
					floor.setText(getItem(position).getFloorInfo());
				}
				//房款
				String priceTotal = String.valueOf(getItem(position).getPriceTotal());
				// Strips trailing zeros and a bare dot from the decimal text: "120.50" becomes
				// "120.5" and "120.0" becomes "120". The loop stops once no dot remains, so "100"
				// is untouched.
				while (priceTotal.contains(".") && (priceTotal.endsWith("0") || priceTotal.endsWith("."))) {
					priceTotal = priceTotal.substring(0, priceTotal.length() - 1);
				}
				money.setText(priceTotal);
				wan.setText(getItem(position).getPriceTotalUnit());
				//单价
				priceSingle.setText(getItem(position).getPriceSingle() + mContext.getString(R.string.yuan_ping));

				//匹配度
				if(!MyPerference.getInstance(mContext).getString("user","user").equals("broker") && mContext instanceof FX_LookHouseSecAndVillActivity && showMatching){
					//index为6时隐藏匹配度
					if(index == 6){
						matchView.setVisibility(View.GONE);
					}else{
						matchView.setVisibility(View.VISIBLE);
					}
					// The score shows only for non-broker users inside
					// FX_LookHouseSecAndVillActivity with showMatching on. An empty score shows
					// just the label, and a score of "85" shows the label followed by 85%.
					if(TextUtils.isEmpty(mList.get(position).getScore())){
						matchView.setText("匹配度");
					}else{
						matchView.setText("匹配度"+mList.get(position).getScore() + "%");
					}
				}else{
					matchView.setVisibility(View.GONE);
				}

				matchView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Opens the demand editor with indexs 0, then logs the match-icon click
						// event through the host activity; the listener is attached even when the
						// score is hidden.
						Intent intent = new Intent(mContext, FX_MyAddOrUpdateHouseDemandActivity.class).putExtra("indexs",0);

						mContext.startActivity(intent);
						BaseActivity baseActivity = (BaseActivity) mContext;
						baseActivity.toYMCustomEvent(mContext,"CompatibilityIconClickedForBuyHouse");//二手房买房点击匹配图标统计
					}
				});

			/*标签*/
				tagLayout.removeAllViews();
				// Old tags are removed just before this, so a recycled row does not accumulate
				// tags from earlier items.
				if (!ListUtil.isEmpty(mList.get(position).getDisplayTag())) {
					parseTags(position,description, tagLayout, mList.get(position).getDisplayTag());
				}
				break;
			default:
				break;
		}



		return view;
	}


	/**
	 * 添加标签(最多3个)
	 *
	 * @param position
	 * @param tagViewLayout
	 * @param mList
	 */
	private void parseTags(final int position, TextView textView, final PredicateLayout tagViewLayout, List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> mList) {
		int count;
		// Only the first three tags are considered, and tags with an empty name are skipped, so
		// fewer than three can appear even when more exist.
		if(mList.size()>3){
			count=3;
		}else{
			count=mList.size();
		}

		for (int i = 0; i < count; i++) {
			TextView tag = new TextView(mContext);
			tag.setId(i);
			if (!TextUtils.isEmpty(mList.get(i).getTagName())) {
				tag.setText(mList.get(i).getTagName());
				// Padding comes from dimension resources, while text colour and background bitmap
				// are both derived from the tag's style value.
				int tagPadding_h = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
				int tagPadding_v = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
				tag.setPadding(tagPadding_h, tagPadding_v,tagPadding_h, tagPadding_v);
				tag.setTextColor(Color.parseColor(CreateBitmapImage.getColor(mList.get(i).getTagStyle())));
				//给标签设置背景
				tag.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tag,mList.get(i).getTagStyle())));
				//字体大小
				tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				tagViewLayout.addView(tag, new LinearLayout.LayoutParams(2,0));
			}
		}
	}
}
