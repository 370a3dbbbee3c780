/*
 * Lists houses passed in as JSON through the "houseArr" extra and opens a detail page when one is
 * tapped. initView reads the extras, picks the title from "direct", parses the list and chooses
 * one row layout for the whole list from the first house. It then attaches the inner adapter. A
 * tap builds a detail URL, either the house's own URL or one from MessageChatAdapter for a rental
 * or second-hand house. The id passed along depends on the "user" role, "direct" and "userType".
 * The URL is opened in FX_MessageToHouseInfoActivity with the Beijing area key. A house counts as
 * rental when its type is not "1" and it has a default image or a non-empty monthly-rent text. The
 * same test, inverted, drives both the click branches and each row's content.
 */
package com.galveto.maitian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.MessageChatAdapter;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlignImageSpan;
import com.galveto.maitian.view.HeadImageView;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

/**
 * Screen for a sent or received list of houses. The list itself lives only in initView's local
 * variable and the adapter.
 */
public class ReceiveHouseListActivity extends HFBaseActivity {

    private ListView mlistiview;
    private MyPerference mp;
    private ReceiveHouseListAdapter houseAdapter;
    private String targetUrl = "";
    private String brokerid = "";
    /**
     * 1 selects the received-list title and id rules; any other value, including the default 0
     * when the extra is missing, selects the sent-list rules.
     */
    private int direct;
    private String userType = "";
    /**
     * City code captured when the view was built. onResume compares against it.
     */
    private String city_tmp;

    @Override
    protected void onResume() {
        super.onResume();
        // If another screen switched Constants.CITY_CODE_CURRENT while this one was paused,
        // resuming asks Constants to switch back to the captured code.
        if (!Constants.CITY_CODE_CURRENT.equals(city_tmp))
            Constants.changeCityByAreaKey(city_tmp);
    }

    @Override
    public void initView() {
        // Captured first so onResume always has a value to compare against.
        city_tmp = Constants.CITY_CODE_CURRENT;
        mp = new MyPerference(context);
        brokerid = getIntent().getStringExtra("secretaryId");
        userType = getIntent().getStringExtra("userType");
        direct = getIntent().getIntExtra("direct", 0);
        if (direct == 1) {
            initNavigationBar(getString(R.string.receive_house_list));
        } else {
            initNavigationBar(getString(R.string.send_house_list));
        }
        String houseArr = getIntent().getStringExtra("houseArr");

        // Gson returns null for a null string. Then get(0) below throws inside the try and no
        // adapter is set. An empty array likewise throws IndexOutOfBoundsException there.
        final List<HouseList> sendHouseList = new Gson().fromJson(houseArr,
                new TypeToken<List<HouseList>>() {
                }.getType());
        mlistiview = (ListView) findViewById(R.id.act_receviehouse_listview);
        try {
            // The first house fixes the layout for every row. For example, houseTypes "1" gives
            // flag 1, the second-hand layout. getPriceMonthlyRent() + "" turns a null into the
            // text "null".
            if (!"1".equals(sendHouseList.get(0).getHouseTypes())
                    && (!StringUtils.isEmpty(sendHouseList.get(0).getDefaultImg()) || !StringUtils.isEmpty(sendHouseList.get(0).getPriceMonthlyRent() + ""))) {
                // Flag 0 selects the rental row layout in getView.
                houseAdapter = new ReceiveHouseListAdapter(context, 0);
            } else {
                houseAdapter = new ReceiveHouseListAdapter(context, 1);
            }
            houseAdapter.setList(sendHouseList);
            mlistiview.setAdapter(houseAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mlistiview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    // Reset on every tap so a previous tap's URL cannot be reused when no new one
                    // is built.
                    targetUrl = "";
                    // Brokers may open details only while the current city is Beijing. Elsewhere
                    // they get a toast and nothing opens.
                    if (mp.getString("user", "").equals("broker")) {
                        if (!Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
                            Toast.makeText(context, R.string.consoult_not_look_house, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // A house's own URL always wins over a generated one.
                        if (!TextUtils.isEmpty(sendHouseList.get(position).getUrl())) {
                            targetUrl = sendHouseList.get(position).getUrl();
                        } else {
                            //注意区分二手房和出租房
                            if (!"1".equals(sendHouseList.get(position).getHouseTypes())
                                    && (!StringUtils.isEmpty(sendHouseList.get(position).getDefaultImg()) || !StringUtils.isEmpty(sendHouseList.get(position).getPriceMonthlyRent() + ""))) {
                                // For brokers with a rental and direct 1, userType "1" passes no
                                // id and anything else passes secretaryId. For other direct
                                // values, the stored "uid" is passed.
                                if (direct == 1) {
                                    if ("1".equals(userType)) {
                                        targetUrl = MessageChatAdapter.getBjRentHouseUrl(sendHouseList.get(position).getHouseId(), "");
                                    } else {
                                        targetUrl = MessageChatAdapter.getBjRentHouseUrl(sendHouseList.get(position).getHouseId(), brokerid);
                                    }
                                } else {
                                    targetUrl = MessageChatAdapter.getBjRentHouseUrl(sendHouseList.get(position).getHouseId(), new MyPerference(context).getString("uid", ""));
                                }
                            } else {
                                // Second-hand houses follow the same id rules but are keyed by
                                // house code, not house id.
                                if (direct == 1) {
                                    if ("1".equals(userType)) {
                                        targetUrl = MessageChatAdapter.getBjSecondHouseUrl(sendHouseList.get(position).getHouseCode(), "");
                                    } else {
                                        targetUrl = MessageChatAdapter.getBjSecondHouseUrl(sendHouseList.get(position).getHouseCode(), brokerid);
                                    }
                                } else {
                                    targetUrl = MessageChatAdapter.getBjSecondHouseUrl(sendHouseList.get(position).getHouseCode(), new MyPerference(context).getString("uid", ""));
                                }
                            }
                        }
                        // Starts the detail screen only when some URL was produced. The area key
                        // is always Beijing, whatever city is current.
                        if (!TextUtils.isEmpty(targetUrl)) {
                            Intent intent = new Intent(context,
                                    FX_MessageToHouseInfoActivity.class);
                            intent.putExtra("isNewHouse", sendHouseList.get(position).getIsNewHouse());
                            intent.putExtra("targetUrl", targetUrl);
                            intent.putExtra("AreaKey", Constants.BJ_CODE);
                            context.startActivity(intent);
                        }
                    } else {
                        // The non-broker branch needs no city check.
                        if (!TextUtils.isEmpty(sendHouseList.get(position).getUrl())) {
                            targetUrl = sendHouseList.get(position).getUrl();
                        } else {
                            // This is the rental test negated by De Morgan's law, so the
                            // second-hand branch comes first here. Example: houseTypes "1" gives a
                            // second-hand URL.
                            if ("1".equals(sendHouseList.get(position).getHouseTypes())
                                    || StringUtils.isEmpty(sendHouseList.get(position).getDefaultImg()) && StringUtils.isEmpty(sendHouseList.get(position).getPriceMonthlyRent() + "")) {
                                // For non-brokers, direct 1 passes secretaryId and any other value
                                // passes an empty id.
                                if (direct == 1) {
                                    targetUrl = MessageChatAdapter.getBjSecondHouseUrl(sendHouseList.get(position).getHouseCode(), brokerid);
                                } else {
                                    targetUrl = MessageChatAdapter.getBjSecondHouseUrl(sendHouseList.get(position).getHouseCode(), "");
                                }
                            } else {
                                if (direct == 1) {
                                    targetUrl = MessageChatAdapter.getBjRentHouseUrl(sendHouseList.get(position).getHouseId(), brokerid);
                                } else {
                                    targetUrl = MessageChatAdapter.getBjRentHouseUrl(sendHouseList.get(position).getHouseId(), "");
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(targetUrl)) {

                            Intent intent = new Intent(context,
                                    FX_MessageToHouseInfoActivity.class);
                            intent.putExtra("isNewHouse", sendHouseList.get(position).getIsNewHouse());
                            intent.putExtra("targetUrl", targetUrl);
                            intent.putExtra("AreaKey", Constants.BJ_CODE);
                            context.startActivity(intent);

                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a parse error or an out-of-range position, is printed
                    // and the tap does nothing more.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_receivehouselist;
    }

    /**
     * Row adapter. flag only picks which layout is inflated for a new row, while the content
     * branch at the rental test is chosen per house.
     */
    public class ReceiveHouseListAdapter extends BaseAdapter<HouseList> {
        /**
         * 1 selects the second-hand layout; any other value selects the rental layout. Fixed at
         * construction.
         */
        private int flag;

        public ReceiveHouseListAdapter(Context context, int flag) {
            super(context);
            this.flag = flag;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Inflates only when there is no recycled row, so a recycled row keeps the layout
            // chosen by flag.
            if (v == null) {
                if (flag != 1) {
                    v = mInflater.inflate(R.layout.ada_look_house_rent_item_new, parent, false);
                } else {
                    v = mInflater.inflate(R.layout.ada_house_new, parent, false);
                }
            }
            HeadImageView iv_house_pic = (HeadImageView) ViewHolder.get(v, R.id.look_photo);
            final TextView describe = (TextView) ViewHolder.get(v, R.id.look_description);
            TextView area = (TextView) ViewHolder.get(v, R.id.look_area);
            TextView layout = (TextView) ViewHolder.get(v, R.id.look_sum_room);
            TextView money = (TextView) ViewHolder.get(v, R.id.look_money);
            TextView wan = (TextView) ViewHolder.get(v, R.id.look_wan);
            TextView community = (TextView) ViewHolder.get(v, R.id.look_community);
            PredicateLayout pre = (PredicateLayout) ViewHolder.get(v, R.id.look_tag_name);
            pre.removeAllViews();
            String communityName = mList.get(position).getCommunityName();
            if (!TextUtils.isEmpty(communityName)) {
                community.setVisibility(View.VISIBLE);
                // Names longer than 9 characters are cut to 8 plus "...". A 10-character name
                // shows 8 characters and the dots, while a 9-character name shows whole.
                if (communityName.length() > 9) {
                    community.setText(communityName.substring(0, 8) + "...");
                } else {
                    community.setText(communityName);
                }
            } else {
                community.setVisibility(View.GONE);
            }
            try {
                describe.setText(TextUtils.isEmpty(mList.get(position).getTitle()) ? ""
                        : mList.get(position).getTitle());
                // Area text is StringUtils.getDoubleCast of the size followed by the "ping"
                // string.
                area.setText(StringUtils.getDoubleCast(mList.get(position).getAreaSize()) +getString(R.string.ping));
                // Only the first layout entry is shown, with the room-count suffix; otherwise the
                // recycled text remains.
                if (mList.get(position).getLayout() != null && !mList.get(position).getLayout().isEmpty()) {
                    layout.setText(mList.get(position).getLayout().get(0)
                            + mContext.getString(R.string.tv_house_num));
                }
                // Second-hand branch, the same test used for taps: house image, total price and
                // its unit.
                if ("1".equals(mList.get(position).getHouseTypes()) || StringUtils.isEmpty(mList.get(position).getDefaultImg()) && StringUtils.isEmpty(mList.get(position).getPriceMonthlyRent() + "")) {
                    HttpClientConfig.finalBitmap_FX(mList.get(position).getHouseImg(), iv_house_pic,
                            Constants.BJ_CODE);
                    money.setText(TextUtils.isEmpty(mList.get(position).getPriceTotal() + "") ? ""
                            : mList.get(position).getPriceTotal() + "");
                    wan.setText(TextUtils.isEmpty(mList.get(position).getPriceTotalUnit()) ? ""
                            : mList.get(position).getPriceTotalUnit());
                    // An empty tag list prints as "[]", so it passes this check and the loop below
                    // adds nothing.
                    if (mList.get(position).getDisplayTag() != null
                            && !mList.get(position).getDisplayTag().toString()
                            .equals("")) {
                        // A recycled row's old tags were removed above, so this house's tags are
                        // always added.
                        if (pre.getChildCount() < mList.get(position)
                                .getDisplayTag().size()) {
                            for (int i = 0; i < mList.get(position)
                                    .getDisplayTag().size(); i++) {
                                // A VIP tag rewrites the title with a leading space. The span over
                                // character 0 draws the vip image in place of that space. An empty
                                // title becomes three spaces with the image first.
                                if ("VIP房源".equals(mList.get(position).getDisplayTag()
                                        .get(i).getTagName())) {
                                    SpannableString ss;
                                    if (TextUtils.isEmpty(mList.get(position).getTitle()))
                                        ss = new SpannableString("   ");
                                    else
                                        ss = new SpannableString(" " + mList.get(position).getTitle());
                                    ss.setSpan(
                                            new AlignImageSpan(mContext, R.drawable.vip),
                                            0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    describe.setText(ss);
                                    if (!TextUtils.isEmpty(mList.get(position).getHouseCode())) {
                                        // The house code is kept as the description view's tag,
                                        // and only when it is non-empty.
                                        describe.setTag(mList.get(position).getHouseCode());
                                    }
                                }
                                TextView tv = new TextView(mContext);
                                // Ids are loop indexes, so the same ids appear in every row.
                                tv.setId(i);
                                if (!TextUtils.isEmpty(mList.get(position)
                                        .getDisplayTag().get(i).getTagName())) {
                                    tv.setText(mList.get(position).getDisplayTag()
                                            .get(i).getTagName());
                                }
                                // Dimension resources come back in pixels as floats and are
                                // truncated to ints.
                                int padding_Width = (int) mContext.getResources()
                                        .getDimension(R.dimen.horizontal_5);
                                int padding_Height = (int) mContext.getResources()
                                        .getDimension(R.dimen.vertical_2);
                                tv.setPadding(padding_Width,
                                        padding_Height, padding_Width,
                                        padding_Height);
                                // Red is the default background, replaced below when the tag has a
                                // style.
                                tv.setBackgroundColor(Color.RED);
                                if (!TextUtils.isEmpty(mList.get(position).getDisplayTag()
                                        .get(i).getTagStyle())) {
                                    // Color.parseColor throws on text it cannot parse. The outer
                                    // catch then ends the row, and later tags are not added.
                                    tv.setTextColor(
                                            Color.parseColor(mList.get(position).getDisplayTag()
                                                    .get(i).getTagStyle()));
                                    // The background becomes a bitmap that CreateBitmapImage
                                    // builds from the chip view and its style text.
                                    tv.setBackgroundDrawable(
                                            new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tv, mList.get(position).getDisplayTag()
                                                    .get(i).getTagStyle())));
                                }

                                pre.addView(tv, new LinearLayout.LayoutParams(2, 0));
                            }
                        }
                    }
                } else {
                    // Rental branch: default image, monthly rent and the per-month unit.
                    HttpClientConfig.finalBitmap_FX(mList.get(position).getDefaultImg(), iv_house_pic,
                            Constants.BJ_CODE);
                    money.setText(TextUtils.isEmpty(mList.get(position).getPriceMonthlyRent() + "") ? ""
                            : mList.get(position).getPriceMonthlyRent() + "");
                    wan.setText(getString(R.string.yuan_yue));
                    //租金标签
                    if (!ListUtils.isEmpty(mList.get(position).getHouseRentTagList())) {
                        if (pre.getChildCount() < mList.get(position).getHouseRentTagList().size()) {
                            for (int i = 0; i < mList.get(position).getHouseRentTagList().size(); i++) {
                                TextView tv = new TextView(mContext);
                                tv.setId(i);
                                if (!TextUtils.isEmpty(mList.get(position).getHouseRentTagList().get(i).getTagName())) {
                                    tv.setText(mList.get(position).getHouseRentTagList().get(i).getTagName());
                                }
                                int padding_Width = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                                int padding_Height = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                                tv.setPadding(padding_Width, padding_Height, padding_Width, padding_Height);
                                tv.setBackgroundColor(Color.RED);
                                if (!TextUtils.isEmpty(mList.get(position).getHouseRentTagList().get(i).getTagStyle())) {
                                    tv.setTextColor(Color.parseColor(mList.get(position).getHouseRentTagList().get(i).getTagStyle()));
                                    tv.setBackgroundDrawable(new BitmapDrawable(
                                            CreateBitmapImage.getInstance().getBitmap(tv, mList.get(position).getHouseRentTagList().get(i).getTagStyle()))
                                    );

                                }

                                pre.addView(tv, new LinearLayout.LayoutParams(2, 0));
                            }
                        }
                    }

                }
            } catch (Exception e) {
                // The row is still returned, filled only up to the failing step.
                e.printStackTrace();
            }
            return v;
        }

    }
}
