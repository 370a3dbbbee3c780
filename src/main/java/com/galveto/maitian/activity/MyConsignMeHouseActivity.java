/*
 * Shows two swipeable tabs, each holding a paged, pull-to-refresh house list: second-hand houses
 * on tab 0 and rent houses on tab 1, both fetched for the uid stored in MyPerference. initView
 * measures the red cursor, builds the ViewPager pages and wires each list's refresh, load-more and
 * click listeners. Selecting a tab, by swiping or by clicking a title, slides the cursor and
 * reloads that tab from page 1. GetHouseSecond and GetHouseRent share the paging fields PG and
 * AllPage. They append each later page to dataInfo or dataInfoRent through addlist before handing
 * the whole list back to the adapter.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AdaHouseAdapter;
import com.galveto.maitian.adapter.AttentionRentHouseAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.AttentionRentHouseResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我托管的房源的activity
 */
public class MyConsignMeHouseActivity extends HFBaseActivity {

    private List<View> listViews = null; // Tab页面列表
    private View view1, view2; // 各个页卡
    private ViewPager vp_consign_me_house; // Tab页面管理器
    private ImageView imageView;// 动画图片

    /**
     * Left shift in pixels that centres the cursor under the first tab title;
     * MyOnPageChangeListener reads it and bmpW when it is constructed.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Page the cursor currently sits under; it is the start position of the next cursor animation.
     */
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度

    private MyListView lv_second_house, lv_rent_house;// 二手房房源，出租房房源listview
    private AdaHouseAdapter adapter;// 二手房源适配器
    private AttentionRentHouseAdapter rentAdapter;// 出租房源适配器
    private View c_view;
    private TextView tv_secord_houses, tv_rent_house;// 二手房标题，出租房标题
    /**
     * Every second-hand row loaded so far; page 1 rebuilds it and each later page appends to it.
     */
    private List<SellHouseResponse.HouseInfo> dataInfo = new ArrayList();
    private List<AttentionRentHouseResponse.ARentHouseInfo> dataInfoRent = new ArrayList();
    /**
     * Shared by both tabs: load-more increments it, refresh and tab selection reset it to 1, and a
     * failed later page decrements it again.
     */
    private int PG = 1;// 当前页
    private int PS = 20;// 每页20条数据
    /**
     * Total page count from whichever list response arrived last; tab selection resets it to 1.
     */
    private int AllPage = 1;// 总页数

    @Override
    public int layoutResID() {
        return R.layout.activity_consign_me_house;
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.mine_sell));
        tv_secord_houses = (TextView) findViewById(R.id.tv_secord_houses);
        tv_rent_house = (TextView) findViewById(R.id.tv_rent_house);
        imageView = (ImageView) findViewById(R.id.cursor);
        vp_consign_me_house = (ViewPager) findViewById(R.id.vp_consign_me_house);

        tv_secord_houses.setOnClickListener(new MyOnClickListener(0));
        tv_rent_house.setOnClickListener(new MyOnClickListener(1));
        // InitImageView must run before initViewPager, because the page listener created there
        // copies offset and bmpW into its tab distance, which would be built from zeros otherwise.
        InitImageView();
        initViewPager();
    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        // Cursor width is the natural width of the decoded red bar drawable.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.vp_red_image).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels - getDimens(R.dimen.activity_horizontal_margin) * 2;// 获取分辨率宽度
        // The usable width is split into two tab halves and the bar is centred in the left one,
        // e.g. screenW 1000 and bmpW 100 give offset (500 - 100) / 2 = 200.
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 初始化listview
     */
    private void initViewPager() {
        listViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        // Both pages come from the same layout, so each list must be looked up inside its own page
        // view rather than through the activity.
        view1 = inflater.inflate(R.layout.vp_house_with_me, null);
        view2 = inflater.inflate(R.layout.vp_house_with_me, null);
        c_view = findViewById(R.id.cursor_view1);
        listViews.add(view1);
        listViews.add(view2);

        tv_secord_houses.setTextColor(getResCoclor(R.color.tab_red));
        vp_consign_me_house.setAdapter(new MyViewPagerAdapter(listViews));// 绑定适配器
        vp_consign_me_house.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so the first tab's data comes from
        // initSecondList and the rent list stays empty until its tab is selected.
        vp_consign_me_house.setOnPageChangeListener(new MyOnPageChangeListener());// 页卡切换监听

        // Adapters must exist before initSecondList and initRentList, which attach them and, for
        // the second-hand list, start the first request.
        adapter = new AdaHouseAdapter(context);
        rentAdapter = new AttentionRentHouseAdapter(context);
        initSecondList(view1);
        initRentList(view2);
    }

    /**
     * 二手房源listview
     *
     * @param view
     */
    private void initSecondList(View view) {
        lv_second_house = (MyListView) view.findViewById(R.id.lv_house_with_me);
        lv_second_house.setCanRefresh(true);
        lv_second_house.setCanLoadMore(true);
        lv_second_house.setAutoLoadMore(true);
        lv_second_house.setAdapter(adapter);
        MyPerference mp = new MyPerference(context);
        // PG is still 1 here, so this loads the first page.
        GetHouseSecond(mp.getString("uid", ""), PG, PS);

        lv_second_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 友盟统计
                BaseActivity.toYMCustomEvent(context, "EntrustBrokerOfSecondHouseCardClicked");
                Intent intent = new Intent(MyConsignMeHouseActivity.this, HouseInfoActivity.class);
                // List positions are one ahead of adapter indexes, so position 1 opens adapter
                // item 0.
                intent.putExtra("stageId", adapter.getItem(i - 1).getHouseCode());
                intent.putExtra("house_pic", adapter.getItem(i - 1).getHouseImg());
                startActivity(intent);
            }
        });

        // 下拉刷新监听
        lv_second_house.setOnRefreshListener(new MyListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts paging so the response replaces the list instead of appending
                // to it.
                PG = 1;
                lv_second_house.removeAllDataLoadView();
                MyPerference mp = new MyPerference(context);
                GetHouseSecond(mp.getString("uid", ""), PG, PS);

            }
        });

        // 加载数据监听
        lv_second_house.setOnLoadListener(new MyListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Moved ahead before the request; onFailure moves it back so the next load-more
                // asks for the same page again.
                PG++;
                MyPerference mp = new MyPerference(context);
                GetHouseSecond(mp.getString("uid", ""), PG, PS);
            }
        });

    }

    /**
     * 出租房源listview
     *
     * @param view
     */
    private void initRentList(View view) {
        lv_rent_house = (MyListView) view.findViewById(R.id.lv_house_with_me);
        lv_rent_house.setCanRefresh(true);
        lv_rent_house.setCanLoadMore(true);
        lv_rent_house.setAutoLoadMore(true);
        lv_rent_house.setAdapter(rentAdapter);

        lv_rent_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 友盟统计
                BaseActivity.toYMCustomEvent(context, "EntrustBrokerOfRentHouseCardClicked");
                Intent intent = new Intent(context, RentInfoActivity.class);
                intent.putExtra("stageId", rentAdapter.getItem(i - 1).getHouseId());
                startActivity(intent);
            }
        });

        // 下拉刷新监听
        lv_rent_house.setOnRefreshListener(new MyListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                PG = 1;
                lv_rent_house.removeAllDataLoadView();
                MyPerference mp = new MyPerference(context);
                GetHouseRent(mp.getString("uid", ""), PG, PS);
            }
        });

        // 加载数据监听
        lv_rent_house.setOnLoadListener(new MyListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                PG++;
                MyPerference mp = new MyPerference(context);
                GetHouseRent(mp.getString("uid", ""), PG, PS);
            }
        });
    }

    /**
     * 获取二手房源
     *
     * @param uid
     * @param PG
     * @param PS
     */
    public void GetHouseSecond(String uid, final int PG, final int PS) {
        // The page number is captured as a final parameter, so the callbacks see the page that was
        // requested even if the PG field changes meanwhile.
        APIClient.GetHouseSecond(uid, PG, PS, new TextHttpResponseHandler() {
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both refresh and load-more states are ended after every request, success or
                // failure, since either gesture may have started it.
                lv_second_house.onRefreshComplete();
                lv_second_house.onLoadMoreComplete();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    SellHouseResponse sellHouseResponse = new Gson().fromJson(responseString, SellHouseResponse.class);
                    if (sellHouseResponse.isSuccess()) {
                        // A null or empty first page changes nothing, and the list keeps its
                        // previous rows. An empty later page ends loading.
                        if (sellHouseResponse.getData() != null && sellHouseResponse.getData().size() > 0) {
                            // Ceiling of count / PS: count 45 gives 45 / 20 + 1 = 3 pages, while
                            // count 40 gives exactly 2.
                            AllPage = sellHouseResponse.getCount() % PS == 0 ? (sellHouseResponse.getCount() / PS) : (sellHouseResponse.getCount() / PS + 1);
                            // A first page replaces everything: dataInfo is emptied and refilled
                            // from the response so later pages append after it.
                            if (PG == 1) {
                                lv_second_house.setCanLoadMore(true);
                                dataInfo.clear();
                                adapter.setList(sellHouseResponse.getData());
                                addlist(1, sellHouseResponse.getData(), dataInfoRent);
                                // A first page shorter than 20 rows means there is nothing
                                // further, so load-more is turned off.
                                if (sellHouseResponse.getData().size() < 20) {
                                    lv_second_house.setCanLoadMore(false);
                                    lv_second_house.removeAllDataLoadView();
                                }
                            } else {
                                // Pages within the reported total are appended and the full
                                // accumulated list is shown; a page number past the total marks
                                // the list as fully loaded instead.
                                if (PG <= AllPage) {
                                    addlist(1, sellHouseResponse.getData(), dataInfoRent);
                                    adapter.setList(dataInfo);
                                } else {
                                    lv_second_house.setCanLoadMore(false);
                                    lv_second_house.setDataAllLoad();
                                }
                            }
                        } else if (PG > 1) {
                            lv_second_house.setCanLoadMore(false);
                            lv_second_house.setDataAllLoad();
                        }
                    } else {
                        showToast(sellHouseResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Rolls PG back only for a failed later page and only if no refresh or tab change
                // has replaced PG since, e.g. PG 3 fails and becomes 2.
                if (PG > 1 && MyConsignMeHouseActivity.this.PG == PG) {
                    MyConsignMeHouseActivity.this.PG--;
                }
                showToast(R.string.load_server_failure);
            }
        });
    }

    /**
     * 获取出租房源
     *
     * @param uid
     * @param PG
     * @param PS
     */
    public void GetHouseRent(final String uid, final int PG, final int PS) {
        // Mirrors GetHouseSecond for the rent list, using dataInfoRent, rentAdapter and
        // lv_rent_house.
        APIClient.GetHouseRent(uid, PG, PS, new TextHttpResponseHandler() {
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                lv_rent_house.onRefreshComplete();
                lv_rent_house.onLoadMoreComplete();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    AttentionRentHouseResponse attentionRentHouseResponse = new Gson().fromJson(responseString, AttentionRentHouseResponse.class);
                    if (attentionRentHouseResponse.isSuccess()) {
                        if (attentionRentHouseResponse.getData() != null && attentionRentHouseResponse.getData().size() > 0) {
                            AllPage = attentionRentHouseResponse.getCount() % PS == 0 ? (attentionRentHouseResponse.getCount() / PS) : (attentionRentHouseResponse.getCount() / PS + 1);
                            // First rent page clears dataInfoRent and refills it so later pages
                            // append to the fresh rows.
                            if (PG == 1) {
                                lv_rent_house.setCanLoadMore(true);
                                dataInfoRent.clear();
                                rentAdapter.setList(attentionRentHouseResponse.getData());
                                addlist(2, dataInfo, attentionRentHouseResponse.getData());
                                if (attentionRentHouseResponse.getData().size() < 20) {
                                    lv_rent_house.setCanLoadMore(false);
                                    lv_rent_house.removeAllDataLoadView();
                                }
                            } else {
                                if (PG <= AllPage) {
                                    // Appends this page to the accumulated rent rows and shows the
                                    // whole list again.
                                    addlist(2, dataInfo, attentionRentHouseResponse.getData());
                                    rentAdapter.setList(dataInfoRent);
                                } else {
                                    lv_rent_house.setCanLoadMore(false);
                                    lv_rent_house.setDataAllLoad();
                                }
                            }
                        } else if (PG > 1) {
                            lv_rent_house.setCanLoadMore(false);
                            lv_rent_house.setDataAllLoad();
                        }
                    } else {
                        showToast(attentionRentHouseResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Same rollback rule as the second-hand list: only a later page, and only while PG
                // still matches it.
                if (PG > 1 && MyConsignMeHouseActivity.this.PG == PG) {
                    MyConsignMeHouseActivity.this.PG--;
                }
                showToast(R.string.load_server_failure);
            }
        });
    }

    /**
     * 数据赋值
     *
     * @param onlyone
     * @param mList
     * @param relistAgentList
     */
    public void addlist(int onlyone, List<SellHouseResponse.HouseInfo> mList, List<AttentionRentHouseResponse.ARentHouseInfo> relistAgentList) {
        // onlyone picks the target list: 1 appends mList to dataInfo, 2 appends relistAgentList to
        // dataInfoRent; the other argument is ignored and any other value adds nothing.
        if (onlyone == 1) {
            for (int i = 0; i < mList.size(); i++) {
                dataInfo.add(mList.get(i));
            }
        } else if (onlyone == 2) {
            for (int i = 0; i < relistAgentList.size(); i++) {
                dataInfoRent.add(relistAgentList.get(i));
            }
        }

    }

    /**
     * 适配器
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        /**
         * Holds the two fixed page views; pages are never recreated, only attached to and detached
         * from the container.
         */
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is returned as the key, which is why isViewFromObject compares
            // by identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * 视图监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Distance between the two tab centres: with offset 200 and bmpW 100 it is 2 * 200 + 100 =
         * 500, half of the usable width.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Slides from the old tab's position to the new one; currIndex is updated only after
            // both ends are computed.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            currIndex = position;
            // Keeps the cursor at the end position once the 300 ms slide finishes.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);

            // Paging state is shared by both lists, so it is reset before the newly selected tab
            // reloads from page 1.
            PG = 1;
            AllPage = 1;
            switch (position) {
                case 0:
                    tv_secord_houses.setTextColor(getResCoclor(R.color.tab_red));
                    tv_rent_house.setTextColor(getResCoclor(R.color.black_60));
                    MyPerference mp = new MyPerference(context);
                    GetHouseSecond(mp.getString("uid", ""), PG, PS);
                    break;

                case 1:
                    tv_secord_houses.setTextColor(getResCoclor(R.color.black_60));
                    tv_rent_house.setTextColor(getResCoclor(R.color.tab_red));
                    MyPerference prefs = new MyPerference(context);
                    GetHouseRent(prefs.getString("uid", ""), PG, PS);
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * 监听器
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only moves the pager; the resulting onPageSelected slides the cursor and loads the
            // tab.
            vp_consign_me_house.setCurrentItem(index);
        }

    }

}
