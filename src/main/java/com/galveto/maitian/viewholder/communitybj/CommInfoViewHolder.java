/*
 * Binds the header of a community detail screen: a looping photo pager, the community's
 * descriptive fields, sale and rent counts that open listing screens, and a follow button. setList
 * fills the views from a VillageBean and a CommunityChangeBean, and through setStoreVisible may
 * start a follow-state query. A follow click sends the add-attention request directly when logged
 * in, or starts the login screen for a result. After login, transferOperation re-queries the state
 * and follows only if the community is not yet followed. The network callbacks share isAttention
 * and isChange to pick which toast and button look to show.
 */
package com.galveto.maitian.viewholder.communitybj;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.BJ_CommunityInfoActivity;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.GardenRentActivity;
import com.galveto.maitian.activity.GardenSecondActivity;
import com.galveto.maitian.activity.PhotoBJActivity;
import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.CommunityChangeBean;
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.bean.VillageBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.BaseResponse;
import com.galveto.maitian.http.net.IsAttentionResponse;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.ViewUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;

/**
 * 小区详情头标题
 */
public class CommInfoViewHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Photo pager whose adapter maps its virtual positions onto picList by modulo, so a large
     * current index still shows a real picture.
     */
    private ViewPager xiaoqu_info_vp_image;
    private TextView xiaoqu_info_house_content_sum, xiaoqu_info_title, xiqoqu_info_average_money,
            xiao_qu_dai_shou, xiao_qu_dai_zu, xiap_qu_address, xiao_qu_zhu_hu, xiap_qu_cheng_jiao,
            xiap_qu_qu_yu, xiao_qu_nian_dai, xiaoqu_info_zhan_di_area, xiaoqu_info_jian_zhu_area,
            xiaoqu_info_huan_xian, xiaoqu_info_shang_quan, xiaoqu_info_rong_ji_lv, xiaoqu_info_lv_hua_lv,
            house_info_attention_text;
    private LinearLayout xiaoqu_info_store_xiaoqu, ll_dai_shou_dai_zu;
    private View line_sale_or_rent;
    private ImageView house_info_attention_icon;
    private List<PictureBean> picList;
    private VillageBean villageBean;
    /**
     * Follow state: 0 means not followed and any other value means followed. It is set from the
     * is-attention response and flipped locally after each successful add-attention request, and
     * stays 0 until a response arrives.
     */
    private int isAttention;
    public static boolean refreshTag = true;
    /**
     * True only between transferOperation and the next is-attention result. While set, that result
     * follows the community if it is unfollowed, and a failure shows a toast once.
     */
    private AtomicBoolean isChange = new AtomicBoolean(false);
    /**
     * Captures Constants.CITY_CODE_CURRENT at the moment the login screen is launched from the
     * follow button.
     */
    private String curCity;

    /**
     * Stores the root view and context, then looks up each child view. Clicks on the sale, rent
     * and follow views all go to this holder's onClick.
     */
    public CommInfoViewHolder(View view, Context context) {
        this.view = view;
        this.context = context;
        ll_dai_shou_dai_zu = (LinearLayout) getView(R.id.ll_dai_shou_dai_zu);
        xiaoqu_info_vp_image = (ViewPager) getView(R.id.xiaoqu_info_vp_image);
        xiaoqu_info_house_content_sum = (TextView) getView(R.id.xiaoqu_info_house_content_sum);
        xiaoqu_info_title = (TextView) getView(R.id.xiaoqu_info_title);
        xiqoqu_info_average_money = (TextView) getView(R.id.xiqoqu_info_average_money);
        xiao_qu_dai_shou = (TextView) getView(R.id.xiao_qu_dai_shou);
        xiao_qu_dai_shou.setOnClickListener(this);
        xiao_qu_dai_zu = (TextView) getView(R.id.xiao_qu_dai_zu);
        xiao_qu_dai_zu.setOnClickListener(this);
        line_sale_or_rent = getView(R.id.line_sale_or_rent);
        xiap_qu_address = (TextView) getView(R.id.xiap_qu_address);
        xiao_qu_zhu_hu = (TextView) getView(R.id.xiao_qu_zhu_hu);
        xiap_qu_cheng_jiao = (TextView) getView(R.id.xiap_qu_cheng_jiao);
        xiap_qu_qu_yu = (TextView) getView(R.id.xiap_qu_qu_yu);
        xiao_qu_nian_dai = (TextView) getView(R.id.xiao_qu_nian_dai);
        xiaoqu_info_zhan_di_area = (TextView) getView(R.id.xiaoqu_info_zhan_di_area);
        xiaoqu_info_jian_zhu_area = (TextView) getView(R.id.xiaoqu_info_jian_zhu_area);
        xiaoqu_info_huan_xian = (TextView) getView(R.id.xiaoqu_info_huan_xian);
        xiaoqu_info_shang_quan = (TextView) getView(R.id.xiaoqu_info_shang_quan);
        xiaoqu_info_rong_ji_lv = (TextView) getView(R.id.xiaoqu_info_rong_ji_lv);
        xiaoqu_info_lv_hua_lv = (TextView) getView(R.id.xiaoqu_info_lv_hua_lv);
        xiaoqu_info_store_xiaoqu = (LinearLayout) getView(R.id.xiaoqu_info_store_xiaoqu);
        house_info_attention_icon = (ImageView) getView(R.id.house_info_attention_icon);
        house_info_attention_text = (TextView) getView(R.id.house_info_attention_text);
        xiaoqu_info_store_xiaoqu.setOnClickListener(this);
    }

    /**
     * data must be a VillageBean or the cast throws, and community must be non-null because its
     * counts are read unconditionally.
     */
    public void setList(BaseBean data, List<PictureBean> list, CommunityChangeBean community) {
        villageBean = (VillageBean) data;
        // Runs after villageBean is assigned because it may call getIsAttentionGarden, which reads
        // the community ID.
        setStoreVisible();
        ViewUtils.setViewPager(xiaoqu_info_vp_image, 4, 3);
        // With a null or empty list no adapter is set and picList stays null, so the pager shows
        // nothing.
        if (list != null && list.size() > 0) {
            picList = list;
            PicAdapter adapter = new PicAdapter();
            xiaoqu_info_vp_image.setAdapter(adapter);
            // Starts at a multiple of the picture count far from 0, so the first picture shows
            // with room to swipe both ways. For example, 3 pictures give item 264, and 264 % 3 = 0
            // shows "1/3". With one picture the count is 1, and ViewPager clamps the request to
            // item 0.
            xiaoqu_info_vp_image.setCurrentItem(list.size() * 88);
        }

        xiaoqu_info_title.setText(villageBean.getCommunityName());
        xiap_qu_address.setText(villageBean.getAddress());
        xiao_qu_zhu_hu.setText(villageBean.getHouseTotal() + context.getString(R.string.hu));
        xiap_qu_qu_yu.setText(villageBean.getRegionName());
        xiao_qu_nian_dai.setText(villageBean.getBuildYear() + context.getString(R.string.nian));
        xiaoqu_info_zhan_di_area.setText(villageBean.getOccupyArea() + context.getString(R.string.wan_pingfang_mi));
        xiaoqu_info_jian_zhu_area.setText(villageBean.getBuildingArea() + context.getString(R.string.wan_pingfang_mi));
        xiaoqu_info_huan_xian.setText(villageBean.getLoopLineOption());
        xiaoqu_info_shang_quan.setText(villageBean.getCycleName());
        xiaoqu_info_rong_ji_lv.setText(villageBean.getPlotRatio());
        xiaoqu_info_lv_hua_lv.setText(villageBean.getGreeningRate() + "%");
        // 成交
        xiap_qu_cheng_jiao.setText((int) community.getTransaction() + context.getString(R.string.tao));
        // 小区均价
        xiqoqu_info_average_money.setText(context.getString(R.string.gunjia) + (int) community.getSecondAveragePrice()
                + context.getString(R.string.yuan_ping));
        // 二手房
        if ((int) community.getOnlineSales() != 0)
            xiao_qu_dai_shou.setText(context.getString(R.string.daishou) + (int) community.getOnlineSales()
                    + context.getString(R.string.tao_));
        else {
            // A sale count that truncates to 0 hides the sale entry and the shared divider.
            xiao_qu_dai_shou.setVisibility(View.GONE);
            line_sale_or_rent.setVisibility(View.GONE);
        }
        // 出租
        if ((int) community.getOnlineRent() != 0)
            xiao_qu_dai_zu.setText(context.getString(R.string.zaizu) + (int) community.getOnlineRent()
                    + context.getString(R.string.tao_));
        else {
            // The divider goes whenever either count is zero, since it only separates two visible
            // entries.
            line_sale_or_rent.setVisibility(View.GONE);
            xiao_qu_dai_zu.setVisibility(View.GONE);
        }
        // The whole sale/rent row is hidden only when both entries are gone.
        if (xiao_qu_dai_shou.getVisibility() == View.GONE && xiao_qu_dai_zu.getVisibility() == View.GONE) {
            ll_dai_shou_dai_zu.setVisibility(View.GONE);
        }

    }

    /**
     * With two or more pictures the count is Integer.MAX_VALUE and each position maps to picture
     * position % size, so swiping appears endless. A single picture gives a count of 1, which does
     * not loop.
     */
    public class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The "n/total" indicator is refreshed whenever the pager asks for the count. Because
            // % binds before + and the rest is string concatenation, current item 265 with 3
            // pictures gives 265 % 3 + 1 = 2, shown as "2/3".
            xiaoqu_info_house_content_sum.setText(xiaoqu_info_vp_image.getCurrentItem() % picList.size() + 1 + "/"
                    + picList.size());
            // 两张及以上图片时循环滑动
            if (picList.size() >= 2) {
                return Integer.MAX_VALUE;
            } else {
                return picList.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself (see instantiateItem), so identity
            // ties the view to its page.
            return view.equals(object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new ImageView is built for every page and never reused. destroyItem removes it
            // when the pager drops the page.
            ImageView view = new ImageView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!ListUtil.isEmpty(picList)) {
                        PhotoListBean data = new PhotoListBean();
                        data.setList(picList);
                        Intent intent = new Intent(context, PhotoBJActivity.class);
                        intent.putExtra("list", data);
                        // Passes the raw pager index, not the picture index. For example, the
                        // third of 3 pictures right after setList is item 266, not 2.
                        intent.putExtra("count", xiaoqu_info_vp_image.getCurrentItem());
                        context.startActivity(intent);
                    }
                }
            });

            // The virtual position is reduced modulo the list size to pick the picture. An empty
            // URL leaves the page blank.
            if (!TextUtils.isEmpty(picList.get(position % picList.size()).getNormalPicUrl())) {
                // 加载图片
                HttpClientConfig.finalBitmap(picList.get(position % picList.size()).getNormalPicUrl(), view);
            }

            // The view is added to the container and also returned as its key, which is what
            // isViewFromObject compares against.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View view) {
        }

        @Override
        public void startUpdate(View view) {

        }
    }

    /**
     * Completes the pending follow after returning from the login screen.
     */
    public void transferOperation(final String tag) {
        // Only the "attentionToLogin" tag acts. Setting isChange makes the follow-up state query
        // follow the community only if it isn't followed yet, rather than flip the state blindly.
        if ("attentionToLogin".equals(tag)) {
            isChange.set(true);
            getIsAttentionGarden();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xiao_qu_dai_shou:
                // Both listing screens receive the community ID under the same "communityID"
                // extra.
                Intent secondIntent = new Intent(context, GardenSecondActivity.class);
                secondIntent.putExtra("communityID", villageBean.getCommunityID());
                context.startActivity(secondIntent);
                break;
            case R.id.xiao_qu_dai_zu:
                Intent rentIntent = new Intent(context, GardenRentActivity.class);
                rentIntent.putExtra("communityID", villageBean.getCommunityID());
                context.startActivity(rentIntent);
                break;
            case R.id.xiaoqu_info_store_xiaoqu:
                // Rapid repeat taps are dropped; each successful add-attention request flips
                // isAttention, so two quick requests would undo each other.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                IsLogin login = new IsLogin(context);
                // 判断登录
                if (login.isLogin()) {
                    getAddAttentionGarden();
                } else {
                    // Launching login casts context to BJ_CommunityInfoActivity, so the holder
                    // must be hosted by that activity or the cast throws. Request code 3 sends the
                    // result back to that activity.
                    curCity = Constants.CITY_CODE_CURRENT;
                    Intent intent = new Intent();
                    intent.setClass(context, FX_LoginActivity.class);
                    intent.putExtra("where_from_login", 3);
                    ((BJ_CommunityInfoActivity) context).startActivityForResult(intent, 3);
                }

                break;

            default:
                break;
        }

    }

    /**
     * The same request serves both follow and unfollow. The server reply is only checked for
     * success, and the new state comes from flipping isAttention locally. Offline and failure
     * toasts prepend the button's current label to the failure text.
     */
    public void getAddAttentionGarden() {
        if (!MyNetUtils.isConnected(context, 0)) {
            Toast.makeText(context, house_info_attention_text.getText() + context.getString(R.string.defeated),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        APIClient.getAddAttentionGarden(villageBean.getCommunityID(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(context, house_info_attention_text.getText() + context.getString(R.string.defeated),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Gson gson = new Gson();
                BaseResponse response = gson.fromJson(responseString, BaseResponse.class);

                // An unsuccessful reply shows no toast and leaves isAttention and the button
                // unchanged.
                if (response.isSuccess()) {
                    if (isAttention == 0) {
                        Toast.makeText(context, context.getString(R.string.guan_zhu_succeed), Toast.LENGTH_SHORT)
                                .show();
                        isAttention = 1;
                    } else {
                        Toast.makeText(context, context.getString(R.string.guan_zhu_cencle), Toast.LENGTH_SHORT).show();
                        isAttention = 0;
                    }
                    // Redraws the button from the flipped isAttention.
                    getAttention();
                }
            }

        });
    }

    /**
     * Redraws the follow button from isAttention. Logged-out users always see the unfollowed look,
     * whatever isAttention holds.
     */
    private void getAttention() {
        IsLogin login = new IsLogin(context);
        int who = isAttention;
        // 判断登录
        if (login.isLogin()) {
            // 判断是否关注
            switch (who) {
                // Only 0 counts as not followed; every other value shows the followed icon and the
                // unfollow label.
                case 0:
                    // 未关注
                    house_info_attention_icon.setImageResource(R.drawable.store);
                    house_info_attention_text.setText(context.getString(R.string.store_xiaoqu));
                    break;
                default:
                    house_info_attention_icon.setImageResource(R.drawable.store_confirm);
                    house_info_attention_text.setText(context.getString(R.string.unfollow_house));
                    break;
            }
        } else {
            house_info_attention_icon.setImageResource(R.drawable.store);
            house_info_attention_text.setText(context.getString(R.string.store_xiaoqu));
        }
    }

    /**
     * In the normal path this only loads isAttention and redraws the button. After a login return,
     * with isChange set, it may go on to send an add-attention request.
     */
    public void getIsAttentionGarden() {
        APIClient.getIsAttentionGarden(villageBean.getCommunityID(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // getAndSet clears the flag, so only the first failure after a login return shows
                // a toast. Failures of ordinary state loads stay silent.
                if (isChange.getAndSet(false)) {
                    Toast.makeText(context, house_info_attention_text.getText() + context.getString(R.string.defeated),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                IsAttentionResponse response = gson.fromJson(responseString, IsAttentionResponse.class);
                if (response.isSuccess()) {
                    isAttention = response.getData();
                    // If the community is already followed after login, the flag is cleared and
                    // the button is only redrawn, so a login-triggered follow never turns into an
                    // unfollow. If the reply reports failure, isChange stays set for the next
                    // query.
                    if (isChange.get()) {
                        isChange.set(false);
                        if (isAttention == 0) {
                            // Returning skips the redraw here because getAddAttentionGarden
                            // redraws on success. Since isAttention is 0, that success shows the
                            // follow-succeeded toast and sets isAttention to 1.
                            getAddAttentionGarden();
                            return;
                        }
                    }
                    getAttention();
                }
            }
        });
    }

    /**
     * 设置关注按钮是否可见
     */
    private void setStoreVisible() {
        // Reads the value stored under the key "user". If it is empty, the button's visibility is
        // left untouched and no query runs. If it equals "user", the button is shown and the
        // follow state is fetched. Any other value hides the button.
        if (!TextUtils.isEmpty(new MyPerference(context).getString("user", ""))) {
            if (new MyPerference(context).getString("user", "user").equals("user")) {
                xiaoqu_info_store_xiaoqu.setVisibility(View.VISIBLE);
                getIsAttentionGarden();
            } else {
                xiaoqu_info_store_xiaoqu.setVisibility(View.GONE);
            }
        }
    }

}
