/*
 * Binds listing rows for houses that carry a villa type, a match score and display tags. getView
 * reuses the recycled row or inflates a new one, looks its children up through ViewHolder, and
 * fills photo, VR badge, community name, title, area, room count, villa type, total and unit
 * price, the match badge and the tags, with parseTags building the tag views. The setters take
 * effect on the next bind: setHouseCodes changes title colors and setShowMatching can hide the
 * match badge.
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
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

public class LookHouseScoreVillAdapter extends BaseAdapter<HouseSecondScoreFXResponse.Data.ListHouseSecond> {
	/**
	 * When false, the match badge is hidden on every row, whatever the user type or host screen.
	 */
	private boolean showMatching = true;
	/**
	 * Text searched with contains() for each row's house code; a row whose code occurs in it gets
	 * the black_40 title color, any other row black_80. When this is empty, titles keep whatever
	 * color the view already had.
	 */
	private String HouseCodes;
	Context context;
	private boolean needOrChange=false;
	public boolean isNeedOrChange() {
		return needOrChange;
	}

	public void setNeedOrChange(boolean needOrChange) {
		this.needOrChange = needOrChange;
	}

	public void setHouseCodes(String houseCodes) {
		HouseCodes = houseCodes;
	}
	public void setShowMatching(boolean showMatching) {
		this.showMatching = showMatching;
	}


	public LookHouseScoreVillAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A view is inflated only when no recycled one is passed in, so the fields below are
		// rewritten on every call to replace the previous item's values.
		if (view == null) {
			view = mInflater.inflate(R.layout.fx_ada_look_house_second_item,
					null);
		}
		ImageView iv_vr_icon = ViewHolder.get(view, R.id.iv_vr_icon);
		ImageView look_photo = ViewHolder.get(view, R.id.look_photo);
		TextView look_description = ViewHolder.get(view, R.id.look_description);
		TextView look_community = ViewHolder.get(view, R.id.look_community);
		TextView look_area = ViewHolder.get(view, R.id.look_area);
		TextView look_sum_room = ViewHolder.get(view, R.id.look_sum_room);
		TextView look_floor = ViewHolder.get(view, R.id.look_floor);

		TextView look_money = ViewHolder.get(view, R.id.look_money);
		TextView look_wan = ViewHolder.get(view, R.id.look_wan);
		TextView look_price_singlt = ViewHolder.get(view,
				R.id.look_price_single);
		final TextView tv_pipeidu = ViewHolder.get(view, R.id.tv_pipeidu);
		PredicateLayout look_tag_name = ViewHolder.get(view, R.id.look_tag_name);
		look_tag_name.setmTop(0);
		// A null item returns the row before any of its fields are written.
		if (mList.get(position) == null) {
			return view;
		}
		VrHandler.get().setListVrImage(mContext,mList.get(position).VrFlag,iv_vr_icon);
		HttpClientConfig.finalBitmap(mList.get(position).getTopImg(),look_photo);
		String communityName=mList.get(position).getHou_Name();
		if (!TextUtils.isEmpty(communityName)) {
			look_community.setVisibility(View.VISIBLE);
			// Names longer than nine characters are cut to the first eight plus "...": a
			// ten-character name shows eight characters and the ellipsis, while a nine-character
			// name shows in full.
			if (communityName.length() > 9) {
				look_community.setText(communityName.substring(0, 8) + "...");
			} else {
				look_community.setText(communityName);
			}
		}else {
			look_community.setVisibility(View.GONE);
		}
		if (StringUtils.isEmpty(getItem(position).getTitle())) {
			look_description.setText("");
		} else {
			look_description.setText(getItem(position).getTitle());
			// Titles are recolored only when HouseCodes is set; with HouseCodes "A1,B2", code "B2"
			// gets black_40 and code "C3" gets black_80.
			if (!TextUtils.isEmpty(HouseCodes)) {
				if (!HouseCodes.contains(getItem(position).getHouseCode())) {
					look_description.setTextColor(Color
							.parseColor(getString(R.color.black_80)));
				} else {
					look_description.setTextColor(Color
							.parseColor(getString(R.color.black_40)));
				}
			}
		}
		look_area.setText(StringUtils.getDoubleCast(getItem(position).getAreaSize())
				+ getString(R.string.ping));

		// Only the first layout entry is used: a blank first entry shows "0" with the room suffix,
		// and an empty list clears the text.
		if(!ListUtil.isEmpty(getItem(position).getLayout())){
			if (!StringUtils.isBlankNull(getItem(position).getLayout().get(0))) {
		    	 look_sum_room.setText(getItem(position).getLayout().get(0)+ getString(R.string.tv_house_num));
			}else {
				look_sum_room.setText("0"+ getString(R.string.tv_house_num));
			}
		}else {
			look_sum_room.setText("");
		}
		look_floor.setText(TextUtils.isEmpty(getItem(position).getVillaType()) ? ""
				: getItem(position).getVillaType());
		// Trailing zeros after the decimal point, then the point itself, are stripped: "120.50"
		// becomes "120.5", "120.0" becomes "120", and "1200" is left alone because it has no
		// point.
		String str = String.valueOf(getItem(position).getPriceTotal());
		while (str.contains(".") && (str.endsWith("0") || str.endsWith("."))) {
			str = str.substring(0, str.length() - 1);
		}
		look_money.setText(str);
		look_wan.setText(!TextUtils.isEmpty(getItem(position).getPriceTotalUnit()) ? getItem(position).getPriceTotalUnit() :"");
		if(!TextUtils.isEmpty(getItem(position).getPriceSingle())){
			look_price_singlt.setText(getItem(position).getPriceSingle()+mContext.getString(R.string.yuan_ping));
		}else {
			look_price_singlt.setText("");
		}

		

		// The badge needs all three conditions: the stored user type is not "broker" (a missing
		// value reads as "user"), the context is FX_LookHouseSecAndVillActivity, and showMatching
		// is true. Even then it is hidden when the inherited index is 6.
		if (!MyPerference.getInstance(mContext).getString("user", "user").equals("broker")
				&&mContext instanceof FX_LookHouseSecAndVillActivity
				&& showMatching) {
			if(index==6){
				tv_pipeidu.setVisibility(View.GONE);
			}else{
				tv_pipeidu.setVisibility(View.VISIBLE);
			}
			// With no score the label shows alone; a score of "85" shows the label followed by
			// "85%".
			if(TextUtils.isEmpty(mList.get(position).getScore())){
				tv_pipeidu.setText("匹配度");
			}else{
				tv_pipeidu.setText("匹配度"+mList.get(position).getScore()+"%");
			}
		}else{
			tv_pipeidu.setVisibility(View.GONE);
		}
		// The listener is set on every row even while the badge is hidden. A tap opens
		// FX_MyAddOrUpdateHouseDemandActivity with indexs 0 and records a custom event through the
		// host, which must be a BaseActivity for the cast to succeed.
		tv_pipeidu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext,
						FX_MyAddOrUpdateHouseDemandActivity.class).putExtra("indexs", 0));
				((BaseActivity) mContext).toYMCustomEvent(mContext,"CompatibilityIconClickedForBuyHouse");
			}
		});

		// 标签
		look_tag_name.removeAllViews();
		// Tags from the previous item were removed just above, so a recycled row starts with an
		// empty tag layout before new tags are added.
		if(!ListUtil.isEmpty(mList.get(position).getDisplayTag())){
			parseTags(position, look_description, look_tag_name, mList.get(position).getDisplayTag());
		}
		return view;
	}
	/**
	 * Adds at most three tag views, taken in list order; an entry with an empty name adds no view
	 * but still uses up one of the three slots. Each view's id is its index. A non-empty style
	 * supplies both the text color and a background bitmap from CreateBitmapImage; without a style
	 * the view keeps its default look.
	 */
	private void parseTags(int position, TextView look_description, PredicateLayout look_tag_name, List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> displayTag) {
		int num = 3;
		if (displayTag.size() > num) {
			num = num;
		} else {
			num = displayTag.size();
		}
		for (int i = 0; i < num; i++) {
			TextView iv_tears = new TextView(mContext);
			iv_tears.setId(i);
			if(!TextUtils.isEmpty(displayTag.get(i).getTagName())){
				iv_tears.setText(displayTag.get(i).getTagName());
				iv_tears.setPadding((int)mContext.getResources().getDimension(R.dimen.horizontal_5),  (int)mContext.getResources().getDimension(R.dimen.vertical_2),  (int)mContext.getResources().getDimension(R.dimen.horizontal_5),  (int)mContext.getResources().getDimension(R.dimen.vertical_2));
				if(!TextUtils.isEmpty(displayTag.get(i).getTagStyle())){
					iv_tears.setTextColor(Color.parseColor(CreateBitmapImage.getColor(displayTag.get(i).getTagStyle())));
					iv_tears.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(iv_tears, displayTag.get(i).getTagStyle())));
				}
				iv_tears.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						2,
						0);

				look_tag_name.addView(iv_tears, lp);
			}

		}
	}
}
