/*
 * Feeds a home-screen list with three kinds of rows: position 0 is a function-entry block,
 * position 1 is a pager header, and every later position is a house listing. House rows read from
 * one of two lists. setList supplies the list used when the current city code equals
 * Constants.BJ_CODE, and setList2 supplies the list used for any other city code; each bind picks
 * between them by that comparison. Both setters recompute the row count as list size plus the two
 * fixed rows and trigger a refresh. getView inflates a row once per type, stores its holder as the
 * view tag, and rebinds that holder whenever the view is reused.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_MyAddOrUpdateHouseDemandActivity;
import com.galveto.maitian.activity.LookHouseActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HomeBannerResponse;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlignImageSpan;
import com.galveto.maitian.view.PredicateLayout;
import com.galveto.maitian.viewholder.HomeFunctionViewHolder;
import com.galveto.maitian.viewholder.HomePagerViewHolder;

import java.util.List;

public class HomeAdapterN extends BaseAdapter {
	/**
	 * Rows reported to the list; it starts at 2 so the two fixed rows show before any house data
	 * arrives.
	 */
	private int count;
	/**
	 * Passed to each pager header holder when that holder is created.
	 */
	private ImageView imageView;
	/**
	 * House rows used when the current city code equals the BJ code; row position p reads index
	 * p-2.
	 */
	private List<HouseSecondScoreResponse.HouseList> mList2;
	/**
	 * House rows used for any other city code, indexed the same way as mList2.
	 */
	private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mList3;
	private Context context;
	public HomeAdapterN(Context context, ImageView iv) {
		this.count = 2;
		this.context = context;
		this.imageView = iv;
	}

	/**
	 * Sets the row count without touching either list and without refreshing; it should stay
	 * within list size plus 2, because each row past the first two reads index position-2.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public void setAdBannar(List<HomeBannerResponse.HomeBannar> aadbannar) {
		this.notifyDataSetChanged();
	}

	/**
	 * Stores the list read when the current city code equals the BJ code and sets count to its
	 * size plus the two fixed rows, e.g. 3 houses give 5 rows; a null or empty list leaves only
	 * the 2 fixed rows. Count is shared with setList2, so whichever setter ran last decides how
	 * many house rows appear.
	 */
	public void setList(List<HouseSecondScoreResponse.HouseList> list) {
		this.mList2 = list;
		if (!ListUtils.isEmpty(this.mList2)){
			count = list.size()+2;
		}else {
			count =  2;
		}
		this.notifyDataSetChanged();
	}
	/**
	 * Same as setList for the other-city list; it overwrites the same count, so the list set last
	 * should be the one that matches the current city code, since rows read from the list chosen
	 * by that code.
	 */
	public void setList2(List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list3){
		this.mList3 = list3;
		if (!ListUtils.isEmpty(this.mList3)){
			count = list3.size()+2;
		}else {
			count =  2;
		}
		this.notifyDataSetChanged();
	}
	public int getCount() {
		return count;
	}

	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * One type each for the entry block, the pager header and house rows; the list recycles views
	 * only within a type, which keeps the tag casts in getView consistent.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: position 0 gives type 0, position 1 gives type 1, and positions 2 and beyond
		// give type 2.
		int type = 0;
		if (position == 0) {
			type = 0;
		} else if (position == 1) {
			type = 1;
		} else {
			type = 2;
		}
		return type;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// A fresh view is inflated and given its holder as tag; a recycled view of the same type
		// already carries a holder of the matching class.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.home_enter_layout, null);
				HomeFunctionViewHolder holder2 = new HomeFunctionViewHolder(
						convertView, context);
				// Binding right after construction lets a new row show data on first display.
				holder2.setCityType();
				convertView.setTag(holder2);
				break;
			case 1:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.fragment_home_header, null);
				HomePagerViewHolder holder = new HomePagerViewHolder(
						convertView, context, imageView);
				holder.setCityType();
				convertView.setTag(holder);
				break;
			case 2:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.ada_look_house_item_new, null);
				HomeHouseSecondListViewHolder holder1 = new HomeHouseSecondListViewHolder(
						convertView, context);
				// Position 2 is the first house, so it binds list index 0; e.g. position 5 binds
				// index 3.
				holder1.setCityType(position-2);
				convertView.setTag(holder1);
				break;
			}
		} else {
			switch (type) {
			case 0:
				HomeFunctionViewHolder holder2 = (HomeFunctionViewHolder) convertView
						.getTag();
				holder2.setCityType();
				break;
			case 1:
				HomePagerViewHolder holder = (HomePagerViewHolder) convertView
						.getTag();
				holder.setCityType();
				break;
			case 2:
				HomeHouseSecondListViewHolder holder1 = (HomeHouseSecondListViewHolder) convertView
						.getTag();
				holder1.setCityType(position-2);
				break;
			}
		}
		return convertView;
	}

	/**
	 * Caches one house row's views and fills them from whichever house list the current city code
	 * selects; the match badge can only show on the path in initDataBJ.
	 */
	class HomeHouseSecondListViewHolder {
		private TextView community;
		private TextView look_floor;
		private TextView look_area;
		private TextView look_sum_room;
		private TextView look_money;
		private TextView look_price_single;
		private TextView look_wan;
		private TextView description;
		private TextView tv_pipeidu;
		private ImageView houseIcon;
		private PredicateLayout pl;
		/**
		 * Starts false as a Java field default; together with index it decides whether the match
		 * badge shows in initDataBJ.
		 */
		private boolean showMatching;
		/**
		 * With -1 the badge text depends on whether the score is empty; 0 shows the label without
		 * a percentage; any other value shows the rounded score. It starts at 0 as a field
		 * default.
		 */
		private int index;

		public HomeHouseSecondListViewHolder(View convertView, Context context) {
			houseIcon = (ImageView) ViewHolder.get(convertView,
					R.id.look_photo);
			description = (TextView) ViewHolder.get(convertView,
					R.id.look_description);
			community = (TextView) ViewHolder.get(convertView,
					R.id.look_community);
			look_area = (TextView) ViewHolder.get(convertView, R.id.look_area);
			look_sum_room = (TextView) ViewHolder.get(convertView,
					R.id.look_sum_room);
			look_floor = (TextView) ViewHolder.get(convertView, R.id.look_floor);
			look_money = (TextView) ViewHolder.get(convertView, R.id.look_money);
			look_wan = (TextView) ViewHolder.get(convertView, R.id.look_wan);
			look_price_single = (TextView) ViewHolder.get(convertView,
					R.id.look_price_single);
			tv_pipeidu = (TextView) ViewHolder
					.get(convertView, R.id.tv_pipeidu);
			pl = (PredicateLayout) ViewHolder.get(convertView,
					R.id.look_tag_name);
			pl.setmTop(0);
		}

		/**
		 * The source is chosen on every bind from the current city code, so a city switch takes
		 * effect the next time rows are bound.
		 */
		public void setCityType(int position) {
			if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
				initDataBJ(position);
			} else {
				initDataFX(position);
			}
		}

		/**
		 * Fills the row from mList3 at the given index; nothing happens when the list is null or
		 * empty, and a null entry is skipped.
		 */
		private void initDataFX(int position) {
			if (!ListUtils.isEmpty(mList3)) {
				String photoUrl = "";
				if (mList3.get(position) != null){
					photoUrl = mList3.get(position).getTopImg();
					HttpClientConfig.finalBitmap(photoUrl,houseIcon);

					String community_name = mList3.get(position).getHou_Name();
					if(!TextUtils.isEmpty(community_name)){
						community.setVisibility(View.VISIBLE);
						// Names over 9 characters are cut to their first 8 plus an ellipsis: a
						// 10-character name shows 8 characters and "...", while a 9-character name
						// shows in full.
						if(community_name.length()>9){
							community.setText(community_name.substring(0,8)+"...");
						}else{
							community.setText(community_name);
						}

					}else{
						community.setVisibility(View.GONE);
					}

					// An empty title clears the text; the dark text color is set only when a title
					// is present.
					if(StringUtils.isEmpty(mList3.get(position).getTitle())){
						description.setText("");
					}else{
						description.setText(mList3.get(position).getTitle());
						description.setTextColor(Color.parseColor(context.getString(R.color.black_80)));
					}


					double area = mList3.get(position).getAreaSize();
					look_area.setText(StringUtils.getDoubleCast(area)
							+ context.getString(R.string.ping));

					// Only the first layout entry is shown, followed by the room unit string, and
					// a blank or null entry shows 0 instead; a non-null layout list must have at
					// least one entry.
					if (mList3.get(position).getLayout() != null) {
						if (!StringUtils.isBlankNull(mList3.get(position).getLayout().get(0))) {
							look_sum_room.setText(mList3.get(position).getLayout().get(0)
									+ context.getString(R.string.tv_house_num));
						} else {
							look_sum_room.setText("0"
									+ context.getString(R.string.tv_house_num));
						}

					}

					look_floor.setText(mList3.get(position).getFloorInfo());

					look_money.setText(StringUtils.getDoubleCast(mList3.get(position).getPriceTotal()));

					look_wan.setText(mList3.get(position).getPriceTotalUnit());

					look_price_single.setText(mList3.get(position)
							.getPriceSingle()
							+ context.getString(R.string.yuan_ping));

					// The match badge never shows on this path.
					tv_pipeidu.setVisibility(View.GONE);
					// Cleared first because the row may be recycled and tag views are appended
					// below.
					pl.removeAllViews();
					if(!ListUtil.isEmpty(mList3.get(position).getDisplayTag())){
						List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> list = mList3.get(position).getDisplayTag();
						parseTagsFX(position, description, pl, list);
					}
				}

			}
		}
		/**
		 * Adds one styled tag view per non-empty tag name. A tag whose name equals the VIP tag
		 * string also rewrites the description so an image of the vip drawable covers its first
		 * character. The title gets a leading space for that image: e.g. title "Sunny" becomes "
		 * Sunny" with the image at index 0, and an empty title becomes three spaces. Text color
		 * comes from CreateBitmapImage.getColor on the tag style, and the background is a bitmap
		 * built from the view and that style.
		 */
		private void parseTagsFX(int position, TextView description,
                                 PredicateLayout pl,
                                 List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> house) {
			for (int i = 0; i < house.size(); i++) {
				if (context.getString(R.string.vip_house_tag).equals(
						house.get(i).getTagName())) {
					SpannableString sp;
					if(StringUtils.isEmpty(mList3.get(position).getTitle())){
						sp = new SpannableString("   ");
					}else{
						sp = new SpannableString(" " + mList3.get(position).getTitle());
					}
					sp.setSpan(new AlignImageSpan(context, R.drawable.vip), 0, 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					description.setText(sp);
					description.setTag(mList3.get(position).getHouseCode());
				}
				TextView tv = new TextView(context);
				// Ids follow the tag index, so skipped empty tags leave gaps in the id sequence.
				tv.setId(i);
				// Empty names are skipped before any padding or styling, so they add no view.
				if (TextUtils.isEmpty(house.get(i).getTagName())) {
					continue;
				} else {
					tv.setText(house.get(i).getTagName());
				}
				int padw = (int) context.getResources().getDimension(
						R.dimen.horizontal_5);
				int padh = (int) context.getResources().getDimension(
						R.dimen.vertical_2);
				tv.setPadding(padw, padh, padw, padh);
				tv.setTextColor(Color.parseColor(CreateBitmapImage
						.getColor(house.get(i).getTagStyle())));
				tv.setBackgroundDrawable(new BitmapDrawable(
						CreateBitmapImage.getInstance().getBitmap(tv,
								house.get(i).getTagStyle())));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(2, 0);
				pl.addView(tv, vl);
			}

		}
		/**
		 * Fills the row from the house detail in mList2 at the given index; a null or empty list,
		 * or a null detail, leaves the row unchanged. Unlike the other-city path, this one may
		 * show the match badge.
		 */
		private void initDataBJ(int position) {

			if (!ListUtils.isEmpty(mList2)) {
				String photoUrl = "";
				if (mList2.get(position).getHouseDetail() != null){
					photoUrl = mList2.get(position).getHouseDetail().getHouseImg();
					HttpClientConfig.finalBitmap(photoUrl,houseIcon);

					String community_name = mList2.get(position).getHouseDetail().getCommunityName();
					if(!TextUtils.isEmpty(community_name)){
						community.setVisibility(View.VISIBLE);
						if(community_name.length()>9){
							community.setText(community_name.substring(0,8)+"...");
						}else{
							community.setText(community_name);
						}

					}else{
						community.setVisibility(View.GONE);
					}

					if(StringUtils.isEmpty(mList2.get(position).getHouseDetail().getTitle())){
						description.setText("");
						}else{
							description.setText(mList2.get(position).getHouseDetail().getTitle());
							description.setTextColor(Color.parseColor(context.getString(R.color.black_80)));
						}


					double area = mList2.get(position).getHouseDetail().getAreaSize();
					look_area.setText(StringUtils.getDoubleCast(area)
							+ context.getString(R.string.ping));

					if (mList2.get(position).getHouseDetail().getLayout() != null) {
                        if (!StringUtils.isBlankNull(mList2.get(position)
                                .getHouseDetail().getLayout().get(0))) {
							look_sum_room
									.setText(mList2.get(position)
											.getHouseDetail().getLayout().get(0)
											+ context
													.getString(R.string.tv_house_num));
                        } else {
                            look_sum_room.setText("0"
                                    + context.getString(R.string.tv_house_num));
                        }

					}


					look_money.setText(StringUtils.getDoubleCast(mList2.get(position)
							.getHouseDetail().getPriceTotal()));

					look_wan.setText(mList2.get(position).getHouseDetail()
							.getPriceTotalUnit());

					look_price_single
							.setText(mList2.get(position).getHouseDetail()
									.getPriceSingle()
									+ context.getString(R.string.yuan_ping));
					// The badge is hidden when the stored "user" preference is "broker". A missing
					// value defaults to "user", which counts as not a broker. Otherwise the badge
					// shows only when the context is a LookHouseActivity and showMatching is set.
					if (!MyPerference.getInstance(context)
							.getString("user", "user").equals("broker")) {
						if (context instanceof LookHouseActivity && showMatching) {
							tv_pipeidu.setVisibility(View.VISIBLE);
							// Example: a score of "87.6" rounds to 88 and shows as the label
							// followed by "88%". With index -1, an empty score shows only the
							// label. In the percentage branches the score must parse as a float.
							if (index != -1){
								if (index == 0){
									tv_pipeidu.setText("匹配度");
								}else {
									tv_pipeidu.setText("匹配度"+Math.round(Float.parseFloat(mList2.get(position).getScore()))+"%");
								}
							}else {
								if (TextUtils.isEmpty(mList2.get(position).getScore())){
									tv_pipeidu.setText("匹配度");
								}else {
									tv_pipeidu.setText("匹配度"+Math.round(Float.parseFloat(mList2.get(position).getScore()))+"%");
								}
							}
						} else {
							tv_pipeidu.setVisibility(View.GONE);
						}
					} else {
						tv_pipeidu.setVisibility(View.GONE);
					}


					// The listener is attached on every bind, even when the badge is hidden; a tap
					// opens the demand activity with extra "indexs" set to 0 and records a custom
					// event through BaseActivity.toYMCustomEvent.
					tv_pipeidu.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							context.startActivity(new Intent(context, FX_MyAddOrUpdateHouseDemandActivity.class).putExtra("indexs", 0));
							BaseActivity.toYMCustomEvent(context, "CompatibilityIconClickedForBuyHouse");
						}
					});
					pl.removeAllViews();
					if(!ListUtil.isEmpty(mList2.get(position).getHouseDetail().getDisplayTag())){
						List<SellHouseResponse.HouseInfo.Display> list = mList2.get(position).getHouseDetail().getDisplayTag();
						parseTags(position, description, pl, list);
					}
				}

			}
		}

		/**
		 * Builds tags the same way as parseTagsFX but from house-detail tags. This version does
		 * not skip empty names, and it parses the tag style itself as the text color. Each style
		 * must therefore be a string Color.parseColor accepts, such as "#ff0000".
		 */
		private void parseTags(int position, TextView description,
				PredicateLayout pl, List<SellHouseResponse.HouseInfo.Display> house) {
			for (int i = 0; i < house.size(); i++) {
				if (context.getString(R.string.vip_house_tag).equals(
						house.get(i).getTagName())) {
					SpannableString sp;
					if(StringUtils.isEmpty(mList2.get(position).getHouseDetail().getTitle())){
						sp = new SpannableString("   ");
					}else{
						sp = new SpannableString(" " + mList2.get(position).getHouseDetail().getTitle());
					}
					sp.setSpan(new AlignImageSpan(context, R.drawable.vip), 0, 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					description.setText(sp);
					description.setTag(mList2.get(position).getHouseDetail().getHouseCode());
				}
				TextView tv = new TextView(context);
				tv.setId(i);
				tv.setText(house.get(i).getTagName());
				int padw = (int) context.getResources().getDimension(
						R.dimen.horizontal_5);
				int padh = (int) context.getResources().getDimension(
						R.dimen.vertical_2);
				tv.setPadding(padw, padh, padw, padh);
				tv.setTextColor(Color.parseColor(house.get(i)
						.getTagStyle()));
				tv.setBackgroundDrawable(new BitmapDrawable(
						CreateBitmapImage.getInstance().getBitmap(tv,
								house.get(i).getTagStyle())));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(2, 0);
				pl.addView(tv, vl);
			}

		}
}
}
