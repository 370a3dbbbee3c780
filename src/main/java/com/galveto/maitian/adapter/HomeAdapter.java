/*
 * Feeds the home screen list with four fixed rows (header, function grid, messages, boutique
 * section), followed by one row per house listing. The current city code in Constants picks the
 * data source. When it equals BJ_CODE, rows read from mList, which setList fills; otherwise they
 * read from list2, which setList2 fills. Both setters overwrite the same row count with list size
 * plus four, so the list set last decides how many house rows appear. getView builds and tags a
 * holder once per new view, then rebinds it on every call; house rows are filled by the inner
 * holder, which also builds the tag chips.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.galveto.maitian.fragment.HomeFragment;
import com.galveto.maitian.handler.VrHandler;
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
import com.galveto.maitian.viewholder.HomeGridViewHolder;
import com.galveto.maitian.viewholder.home.HomeBoutiqueViewHolder;
import com.galveto.maitian.viewholder.home.HomeHeaderViewHolder;
import com.galveto.maitian.viewholder.home.HomeMessageViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends BaseAdapter {
    private Context context;
    private HomeFragment fragment;

    /**
     * Total number of list rows. The value 4 covers the fixed rows alone; each list setter raises
     * it to the list size plus 4.
     */
    private int count = 4;
    private List<HouseSecondScoreResponse.HouseList> mList;
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list2;
    /**
     * Handed to the header row's holder when that row is first built.
     */
    private TextView home_city;
    private Map<Integer, Boolean> isFrist;
    public HomeAdapter(HomeFragment fragment, Context context, TextView home_city) {
        this.context = context;
        this.fragment = fragment;
        this.home_city = home_city;
        this.isFrist = new HashMap<Integer, Boolean>();
    }

    /**
     * Sets the row count directly. A later setList or setList2 call replaces this value with its
     * own list size plus 4.
     */
    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    public void setAdBannar(List<HomeBannerResponse.HomeBannar> homeBannar) {
        notifyDataSetChanged();
    }

    //更新house列表数据
    public void setList(List<HouseSecondScoreResponse.HouseList> list) {
        this.mList = list;
        // Example: a list of 3 houses gives count 7, so rows 4, 5 and 6 show houses 0, 1 and 2; a
        // null or empty list keeps only the four fixed rows.
        if (!ListUtils.isEmpty(list)) {
            this.count = list.size() + 4;
        }else{
            this.count = 4;
        }
        notifyDataSetChanged();
    }

    //更新house列表数据
    public void setList2(List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list2) {
        this.list2 = list2;
        if (!ListUtils.isEmpty(list2)) {
            // Writes the same count field as setList, so calling one setter after the other leaves
            // the row count of the last list passed.
            this.count = list2.size() + 4;
        } else {
            this.count = 4;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        // A view is inflated only when the list offers none to reuse. The holder is stored as the
        // view's tag so that the reuse branch can fetch it instead of looking up the child views
        // again.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.fragment_layout_home_header, null);
                    HomeHeaderViewHolder headerViewHolder = new HomeHeaderViewHolder(fragment, convertView, context, home_city);
                    headerViewHolder.setCityType();
                    convertView.setTag(headerViewHolder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_home_function, null);
                    HomeGridViewHolder gridviewViewHolder = new HomeGridViewHolder(convertView, context, fragment);
                    gridviewViewHolder.setCityType();
                    convertView.setTag(gridviewViewHolder);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.fragment_layout_home_message, null);
                    HomeMessageViewHolder meaageViewHolder = new HomeMessageViewHolder(convertView, context, fragment);
                    meaageViewHolder.setCityType();
                    convertView.setTag(meaageViewHolder);
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.fragment_layout_home_boutique, null);
                    HomeBoutiqueViewHolder homeBoutiqueViewHolder = new HomeBoutiqueViewHolder(convertView, context);
                    // The boutique holder receives the current total row count, not a position.
                    homeBoutiqueViewHolder.setCityType(count);
                    convertView.setTag(homeBoutiqueViewHolder);
                    break;
                case 4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.ada_look_house_item_new, null);
                    HomeHouseSecondListViewHolder viewHolder = new HomeHouseSecondListViewHolder(convertView, context);
                    // Subtracting the four fixed rows turns a list row into a house index; for
                    // example, row 4 binds house 0.
                    viewHolder.setCityType(position - 4);
                    convertView.setTag(viewHolder);
                    break;
            }
        } else {

            // A reused view always comes from a row of the same type, because getItemViewType and
            // getViewTypeCount agree. Each cast below therefore matches the holder type stored
            // when that view was created.
            switch (type) {
                case 0:
                    HomeHeaderViewHolder homeHeaderViewHolder = (HomeHeaderViewHolder) convertView.getTag();
                    homeHeaderViewHolder.setCityType();
                    break;
                case 1:
                    HomeGridViewHolder gridViewHolder = (HomeGridViewHolder) convertView.getTag();
                    gridViewHolder.setCityType();
                    break;
                case 2:
                    HomeMessageViewHolder meaageviewHolder = (HomeMessageViewHolder) convertView.getTag();
                    meaageviewHolder.setCityType();
                    break;
                case 3:
                    HomeBoutiqueViewHolder viewHolder3 = (HomeBoutiqueViewHolder) convertView.getTag();
                    viewHolder3.setCityType(count);
                    break;
                case 4:
                    HomeHouseSecondListViewHolder viewHolder = (HomeHouseSecondListViewHolder) convertView.getTag();
                    viewHolder.setCityType(position - 4);
                    break;
            }
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Rows 0 to 3 are fixed rows with no house; row 4 holds house 0 of the city's list.
        if (position < 4) {
            return null;
        }
        return Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT) ? mList.get(position - 4) : list2.get(position - 4);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to any particular house.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows 0 to 3 each get a type of their own, and every later row shares type 4.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position == 2) {
            return 2;
        } else if (position == 3) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns (0 through 4).
        // Otherwise the list could pass getView a view of another type, and the tag cast would
        // fail.
        return 5;
    }

    /**
     * Holds the child views of one house row and binds either data source into them. As an inner
     * class it reads the adapter's context, mList and list2 directly, so it always shows the
     * latest list that was set.
     */
    class HomeHouseSecondListViewHolder {
        private ImageView vrIcon;
        private ImageView houseIcon;
        private TextView description, community, look_area, look_sum_room, look_floor, look_money, look_wan, look_price_single,tv_pipeidu;
        private PredicateLayout pl;
        /**
         * index and showMatching decide the match label in initDataBJ. With index -1 the score
         * shows only when present, with 0 the bare label shows, and any other value always shows
         * the score.
         */
        private int index;
        private boolean showMatching;
        public HomeHouseSecondListViewHolder(View contentView, Context context) {
            vrIcon = (ImageView) ViewHolder.get(contentView, R.id.iv_vr_icon);
            houseIcon = (ImageView) ViewHolder.get(contentView, R.id.look_photo);
            description = (TextView) ViewHolder.get(contentView, R.id.look_description);
            community = (TextView) ViewHolder.get(contentView, R.id.look_community);
            look_area = (TextView) ViewHolder.get(contentView, R.id.look_area);
            look_sum_room = (TextView) ViewHolder.get(contentView, R.id.look_sum_room);
            look_floor = (TextView) ViewHolder.get(contentView, R.id.look_floor);
            look_money = (TextView) ViewHolder.get(contentView, R.id.look_money);
            look_wan = (TextView) ViewHolder.get(contentView, R.id.look_wan);
            look_price_single = (TextView) ViewHolder.get(contentView, R.id.look_price_single);
            tv_pipeidu = (TextView) ViewHolder.get(contentView, R.id.tv_pipeidu);
            pl = (PredicateLayout) ViewHolder.get(contentView, R.id.look_tag_name);
            pl.setmTop(0);
        }
        /**
         * Uses the same city test as getItem, so the list a row reads matches the list that set
         * the row count.
         */
        public void setCityType(int position){
            if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                initDataBJ(position);
            }else {
                initDataFX(position);
            }
        }


        private void initDataFX(final int position) {
            // Returns without touching any view when the index falls outside list2 or the entry is
            // null.
            if (ListUtils.isEmpty(list2) || list2.size() <= position || list2.get(position) == null) return;
            VrHandler.get().setListVrImage(context,list2.get(position).VrFlag,vrIcon);
            HttpClientConfig.finalBitmap(list2.get(position).getTopImg(), houseIcon);
            String name = list2.get(position).getHou_Name();
            if (!TextUtils.isEmpty(name)) {
                community.setVisibility(View.VISIBLE);
                // Names longer than 9 characters are cut to 8 plus an ellipsis. A 10-character
                // name shows its first 8 characters and "...", while a 9-character name shows in
                // full.
                if (name.length() > 9) {
                    community.setText(name.substring(0, 8) + "...");
                } else {
                    community.setText(name);
                }

            } else {
                community.setVisibility(View.GONE);
            }
            //描述
            if (StringUtils.isEmpty(list2.get(position).getTitle())) {
                description.setText("");
            } else {
                description.setText(list2.get(position).getTitle());
                // The black colour is applied only when a title exists; an empty title just clears
                // the text.
                description.setTextColor(context.getResources().getColor(R.color.black_80));
            }

            double areaSize = list2.get(position).getAreaSize();
            // The area is formatted by getDoubleCast, followed by the area-unit string and a " |"
            // separator before the room count.
            look_area.setText(StringUtils.getDoubleCast(areaSize) + context.getString(R.string.ping) + " |");
            List<String> layout = list2.get(position).getLayout();
            if (!ListUtil.isEmpty(layout)) {
                // The first layout entry is the room count, and a blank entry shows as "0". An
                // empty or null layout list leaves the field blank.
                if (!StringUtils.isBlankNull(layout.get(0))) {
                    look_sum_room.setText(list2.get(position).getLayout().get(0) + context.getString(R.string.tv_house_num));
                } else {
                    look_sum_room.setText("0" + context.getString(R.string.tv_house_num));
                }
            } else {
                look_sum_room.setText("");
            }
            //隐藏所在楼层ui
            look_floor.setVisibility(View.GONE);
            // The total price and its unit string go in separate views, and the price per area
            // gets the yuan-per-area suffix.
            look_money.setText(StringUtils.getDoubleCast(list2.get(position).getPriceTotal()));
            look_wan.setText(list2.get(position).getPriceTotalUnit());
            look_price_single.setText(list2.get(position).getPriceSingle() + context.getString(R.string.yuan_ping));
            // Data from this source never shows the match label.
            tv_pipeidu.setVisibility(View.GONE);
            // Clearing the chips is needed because the holder is reused across rows. Without it,
            // chips from earlier houses would pile up next to the new ones.
            pl.removeAllViews();
            if (!ListUtil.isEmpty(list2.get(position).getDisplayTag())) {
                List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> displayTag = list2.get(position).getDisplayTag();
                parseTagsFX(position, description, pl, displayTag);
            }

        }

        private void initDataBJ(final int position) {
            // Here the guard needs a non-null house detail, since every field below is read from
            // getHouseDetail().
            if (ListUtils.isEmpty(mList) || mList.size() <= position || mList.get(position).getHouseDetail() == null)
                return;
            VrHandler.get().setListVrImage(context,mList.get(position).getHouseDetail().VrFlag,vrIcon);
            HttpClientConfig.finalBitmap(mList.get(position).getHouseDetail().getHouseImg(), houseIcon);
            String name = mList.get(position).getHouseDetail().getCommunityName();
            if (!TextUtils.isEmpty(name)) {
                community.setVisibility(View.VISIBLE);
                if (name.length() > 9) {
                    community.setText(name.substring(0, 8) + "...");
                } else {
                    community.setText(name);
                }

            } else {
                community.setVisibility(View.GONE);
            }
            //描述
            if (StringUtils.isEmpty(mList.get(position).getHouseDetail().getTitle())) {
                description.setText("");
            } else {
                description.setText(mList.get(position).getHouseDetail().getTitle());
                description.setTextColor(context.getResources().getColor(R.color.black_80));
            }

            double areaSize = mList.get(position).getHouseDetail().getAreaSize();
            // Unlike the FX binder, the floor view is hidden before the area text is set; the
            // order has no effect on the result.
            look_floor.setVisibility(View.GONE);
            look_area.setText(StringUtils.getDoubleCast(areaSize) + context.getString(R.string.ping) + " |");
            List<String> layout = mList.get(position).getHouseDetail().getLayout();
            if (!ListUtil.isEmpty(layout)) {
                if (!StringUtils.isBlankNull(layout.get(0))) {
                    look_sum_room.setText(mList.get(position).getHouseDetail().getLayout().get(0) + context.getString(R.string.tv_house_num));
                } else {
                    look_sum_room.setText("0" + context.getString(R.string.tv_house_num));
                }
            } else {
                look_sum_room.setText("");
            }
            look_money.setText(StringUtils.getDoubleCast(mList.get(position).getHouseDetail().getPriceTotal()));
            look_wan.setText(mList.get(position).getHouseDetail().getPriceTotalUnit());
            look_price_single.setText(mList.get(position).getHouseDetail().getPriceSingle() + context.getString(R.string.yuan_ping));
            // The match label is hidden when the stored user type is "broker", when the context is
            // not a LookHouseActivity, or when showMatching is false. In every other case it is
            // shown.
            if (MyPerference.getInstance(context).getString("user", "user").equals("broker")
                    || !(context instanceof LookHouseActivity) || !showMatching) {
                tv_pipeidu.setVisibility(View.GONE);
            } else {
                tv_pipeidu.setVisibility(View.VISIBLE);
                if (index == -1) {
                    if (TextUtils.isEmpty(mList.get(position).getScore())) {
                        tv_pipeidu.setText("匹配度");
                    } else {
                        // The score string is parsed as a float and rounded to a whole percent;
                        // for example, "87.6" displays as 匹配度88%.
                        tv_pipeidu.setText("匹配度" + Math.round(Float.parseFloat(mList.get(position).getScore())) + "%");
                    }
                } else if (index == 0) {
                    tv_pipeidu.setText("匹配度");

                } else {
                    tv_pipeidu.setText("匹配度" + Math.round(Float.parseFloat(mList.get(position).getScore())) + "%");

                }
            }

            // A new listener is attached on every bind, even while the label is hidden. A tap
            // opens the demand editor with extra "indexs" set to 0 and records a custom analytics
            // event.
            tv_pipeidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent demandIntent = new Intent(context, FX_MyAddOrUpdateHouseDemandActivity.class);
                    demandIntent.putExtra("indexs", 0);
                    context.startActivity(demandIntent);
                    BaseActivity.toYMCustomEvent(context, "CompatibilityIconClickedForBuyHouse");
                }
            });
            // Removes the previous house's chips before this house's tags are added.
            pl.removeAllViews();
            if (!ListUtil.isEmpty(mList.get(position).getHouseDetail().getDisplayTag())) {
                List<SellHouseResponse.HouseInfo.Display> displayTag = mList.get(position).getHouseDetail().getDisplayTag();
                parseTags(position, description, pl, displayTag);
            }

        }

        /**
         * Adds one coloured chip to pl for each display tag. When a tag's name equals the VIP tag
         * string, it also rewrites the description so a VIP icon precedes the title.
         */
        private void parseTags(int position, TextView description, PredicateLayout pl, List<SellHouseResponse.HouseInfo.Display> displayTag) {
            for (int i = 0; i < displayTag.size(); i++) {
                if (context.getString(R.string.vip_house_tag).equals(displayTag.get(i).getTagName())) {
                    SpannableString spannableString = null;
                    if (StringUtils.isEmpty(mList.get(position).getHouseDetail().getTitle())) {
                        // Three spaces are used when the title is empty, so the span in the next
                        // step still has a character to replace and the icon still appears.
                        spannableString = new SpannableString("   ");

                    } else {
                        spannableString = new SpannableString(" " + mList.get(position).getHouseDetail().getTitle());
                    }
                    // The image span covers only character 0, the leading space, so the VIP icon
                    // sits in front of the title without hiding any of its letters.
                    spannableString.setSpan(new AlignImageSpan(context, R.drawable.vip), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    description.setText(spannableString);
                    // Tags the description view with the house code whenever the VIP tag is found.
                    description.setTag(mList.get(position).getHouseDetail().getHouseCode());
                }


                TextView textView = new TextView(context);
                // Chip ids run from 0 to the tag count minus 1 inside this layout, one per tag
                // index.
                textView.setId(i);
                textView.setText(displayTag.get(i).getTagName());
                int dimension = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                int vertical = (int) context.getResources().getDimension(R.dimen.vertical_2);
                textView.setPadding(dimension, vertical, dimension, vertical);
                // The tag style string sets both the text colour and the generated background
                // bitmap. It must be a colour string that Color.parseColor accepts, or that call
                // throws.
                textView.setTextColor(Color.parseColor(displayTag.get(i).getTagStyle()));
                Drawable drawable = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, displayTag.get(i).getTagStyle()));
                textView.setBackgroundDrawable(drawable);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(2, 0);
                pl.addView(textView, layoutParams);
            }
        }

        /**
         * Mirrors parseTags for list2 data, with two differences: tags with an empty name add no
         * chip, and the text colour first passes through CreateBitmapImage.getColor.
         */
        private void parseTagsFX(int position, TextView description, PredicateLayout pl, List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> displayTag) {
            for (int i = 0; i < displayTag.size(); i++) {
                if (context.getString(R.string.vip_house_tag).equals(displayTag.get(i).getTagName())) {
                    SpannableString spannableString = null;
                    if (StringUtils.isEmpty(list2.get(position).getTitle())) {
                        spannableString = new SpannableString("   ");

                    } else {
                        spannableString = new SpannableString(" " + list2.get(position).getTitle());
                    }
                    spannableString.setSpan(new AlignImageSpan(context, R.drawable.vip), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    description.setText(spannableString);
                    // The house code comes straight from the list2 entry, since this data source
                    // has no nested house detail.
                    description.setTag(list2.get(position).getHouseCode());
                }

                TextView textView = new TextView(context);
                textView.setId(i);
                // A chip is built only for a non-empty name, so a blank tag leaves no gap in the
                // row.
                if (!TextUtils.isEmpty(displayTag.get(i).getTagName())) {
                    textView.setText(displayTag.get(i).getTagName());
                    int dimension = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                    int vertical = (int) context.getResources().getDimension(R.dimen.vertical_2);
                    textView.setPadding(dimension, vertical, dimension, vertical);
                    textView.setTextColor(Color.parseColor(CreateBitmapImage.getColor(displayTag.get(i).getTagStyle())));
                    Drawable drawable = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, displayTag.get(i).getTagStyle()));
                    textView.setBackgroundDrawable(drawable);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(2, 0);
                    pl.addView(textView, layoutParams);
                }
            }
        }

    }
}
