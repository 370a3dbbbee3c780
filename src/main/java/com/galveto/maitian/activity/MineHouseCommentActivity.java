/*
 * Shows the signed-in user's house comments in a two-page ViewPager: one page for second-hand sale
 * listings and one for rentals, each a pull-to-refresh list with paging. onResume and page
 * selection pick a page by currIndex and call MyCommentHouse or MyCommentRent. Both share the
 * PG/PS/AllPage paging state and append results into dataInfo or dataInfoRent through addlist.
 * Tapping a row packs that listing's fields into an Intent for AddHouseCommentActivity. A cursor
 * image under the tabs slides by a TranslateAnimation whose step InitImageView derives from the
 * screen width.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AttentionRentHouseAdapter;
import com.galveto.maitian.adapter.CommentAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.AttentionRentHouseResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的点评：二手房与租房两个页卡
 */
@SuppressWarnings({"deprecation", "WeakerAccess"})
public class MineHouseCommentActivity extends HFBaseActivity implements View.OnClickListener {

    private Button btn_add_house_comment;
    private ViewPager vp_comment_house;
    private TextView tv_secord_houses, tv_rent_house;
    // Both pages are inflated from the same layout, so each holds its own list with the id
    // lv_house_with_me.
    private View view1, view2;//各个页卡

    // Left offset of the cursor image within one tab's half of the width; MyOnPageChangeListener
    // reads it to size its slide step.
    private int offset = 0;//动画图片偏移量
    // 0 is the second-hand page and 1 the rental page; it picks the fetch in onResume, the
    // animation start point and the index extra of the add button.
    private int currIndex = 0;//当前页卡编号
    private int bmpW;
    private ImageView imageView;//动画图片
    private View c_view;

    private List<View> listViews = null; // Tab页面列表

    @Override
    protected void onResume() {
        // PG goes back to 1 so that returning from another screen reloads the first page of
        // whichever tab is showing; the lists, adapters and mp used here are set up in initView.
        super.onResume();
        PG = 1;
        if(currIndex==0){
            MyCommentHouse(mp.getString("uid",""));
        }else{
            MyCommentRent(mp.getString("uid",""));
        }
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_minehouse_comment;
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.mine_comment_house));
        mp = new MyPerference(context);
        btn_add_house_comment = findViewById(R.id.btn_add_house_comment);
        vp_comment_house = findViewById(R.id.vp_comment_house);
        tv_secord_houses = findViewById(R.id.tv_secord_houses);
        tv_rent_house = findViewById(R.id.tv_rent_house);
        imageView = findViewById(R.id.cursor);

        // The index given to each listener is the ViewPager page that its tab text opens.
        tv_secord_houses.setOnClickListener(new MyOnClickListener(0));
        tv_rent_house.setOnClickListener(new MyOnClickListener(1));
        btn_add_house_comment.setOnClickListener(this);
        // InitImageView must run before initViewPager, because the page-change listener built
        // there computes its step from offset and bmpW in its field initializers.
        InitImageView();
        initViewPager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add_house_comment:

                // The extra is 1-based: 1 from the second-hand tab, 2 from the rental tab.
                startActivity(new Intent(this,SearchHouseForAddActivity.class).putExtra("index",currIndex+1));
                break;
        }
    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        // The width of the cursor drawable sets both the centering offset and the slide distance.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.vp_red_image).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centers the cursor within the first half of the width left after the side margins.
        // Example: screen 1080, margin 32, bmpW 100 gives ((1080-64)/2-100)/2 = (508-100)/2 = 204.
        offset = ((screenW-2*getDimens(R.dimen.activity_horizontal_margin))/2-bmpW)/2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // The matrix only positions the image inside its view; later tab moves are done by
        // animating the view itself.
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

    // Preference wrapper that the fetches read "uid" from; it is created in initView.
    private MyPerference mp=null;

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {

        listViews = new ArrayList<>();
        LayoutInflater mInflater = getLayoutInflater();

        view1 = mInflater.inflate(R.layout.vp_house_with_me, null);
        // Each page is searched with view.findViewById rather than the activity's findViewById,
        // because both pages use the same ids.
        view2 = mInflater.inflate(R.layout.vp_house_with_me, null);
        c_view = findViewById(R.id.cursor_view1);

        listViews.add(view1);
        listViews.add(view2);
        // The first tab starts highlighted. The page listener is attached after setCurrentItem(0),
        // so this first selection triggers no fetch; the first load comes from onResume.
        tv_secord_houses.setTextColor(getResCoclor(R.color.tab_red));
        vp_comment_house.setAdapter(new MyViewPagerAdapter(listViews));//给ViewPager设置适配器
        vp_comment_house.setCurrentItem(0);//设置当前显示标签页为第一页
        vp_comment_house.setOnPageChangeListener(new MyOnPageChangeListener());//页面变化时的监听器

        // Both adapters must exist before initCommentsList and initCommentRent hand them to their
        // lists.
        adapter=new CommentAdapter(context,1);
        rentAdapter=new AttentionRentHouseAdapter(context,2);

        initCommentsList(view1);
        initCommentRent(view2);
    }


    private MyListView lv_consign_me_house,lv_consign_me_renthouse;
    private CommentAdapter adapter;
    private AttentionRentHouseAdapter rentAdapter;

    // Sets up the second-hand list: refresh and automatic load-more, a row tap that opens the
    // comment editor, and paging callbacks that drive MyCommentHouse.
    private void initCommentsList(View view) {
        lv_consign_me_house=view.findViewById(R.id.lv_house_with_me);
        lv_consign_me_house.setCanRefresh(true);
        lv_consign_me_house.setCanLoadMore(true);
        lv_consign_me_house.setAutoLoadMore(true);
        lv_consign_me_house.setAdapter(adapter);
        // tagName and tagStyle are created only here, yet the rental list's tap handler fills them
        // too, so this method must run before that handler is used.
        tagName = new ArrayList<>();
        tagStyle = new ArrayList<>();
        lv_consign_me_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted down by one before indexing the adapter; the size check
                // skips taps whose shifted position lies past the loaded data.
                int pos=position-1;
                if(pos < adapter.getData().size()) {
                    // The tag lists are shared fields, so each tap clears and refills them before
                    // they are attached to the Intent.
                    tagName.clear();
                    tagStyle.clear();
                    SellHouseResponse.HouseInfo info = adapter.getItem(pos);
                    Intent it = new Intent(MineHouseCommentActivity.this, AddHouseCommentActivity.class);
                    it.putExtra("community",info.getCommunityName());
                    it.putExtra("flags", "broker");
                    it.putExtra("stageId", info.getHouseCode());
                    it.putExtra("houseImg",info.getHouseImg());
                    it.putExtra("title",info.getTitle());
                    it.putExtra("singleprice",info.getPriceSingle());
                    // Area is formatted through StringUtils.getDoubleCast, with the unit string
                    // R.string.ping appended.
                    it.putExtra("areaSize",StringUtils.getDoubleCast(info.getAreaSize())
                            +getString(R.string.ping));
                    // Only the first layout entry is passed on; an empty or missing layout list passes "".
                    it.putExtra("layout",ListUtil.isEmpty(info.getLayout()) ? "" : info.getLayout().get(0));
                    // The total price is sent as a string, with its unit in a separate extra.
                    it.putExtra("priceTotal",info.getPriceTotal()+"");
                    it.putExtra("priceTotalUnit",info.getPriceTotalUnit());
                    for(int i=0;i<info.getDisplayTag().size();i++){
                        tagName.add(info.getDisplayTag().get(i).getTagName());
                        tagStyle.add(info.getDisplayTag().get(i).getTagStyle());
                    }
                    it.putExtra("tagName", (Serializable)tagName);
                    it.putExtra("tagStyle", (Serializable)tagStyle);
                    startActivity(it);

                }

            }
        });

        lv_consign_me_house.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1; MyCommentHouse then clears dataInfo when the first
                // page arrives.
                PG = 1;
                MyCommentHouse(new MyPerference(context).getString("uid", ""));
            }
        });
        lv_consign_me_house.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // PG is raised before the request; if the request fails, onFailure in
                // MyCommentHouse takes it back down.
                PG++;
                MyCommentHouse(new MyPerference(context).getString("uid", ""));
            }
        });
    }


    // Mirrors initCommentsList for the rental page, except that the monthly rent is converted to a
    // price and a unit before it is passed on.
    private void initCommentRent(View view) {
        lv_consign_me_renthouse=view.findViewById(R.id.lv_house_with_me);
        lv_consign_me_renthouse.setCanRefresh(true);
        lv_consign_me_renthouse.setCanLoadMore(true);
        lv_consign_me_renthouse.setAutoLoadMore(true);
        lv_consign_me_renthouse.setAdapter(rentAdapter);
        lv_consign_me_renthouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int pos = position - 1;
                if (pos < rentAdapter.getData().size()) {
                    tagName.clear();
                    tagStyle.clear();
                    AttentionRentHouseResponse.ARentHouseInfo info = rentAdapter.getItem(pos);
                    Intent it = new Intent(context, AddHouseCommentActivity.class);
                    it.putExtra("community", info.getCommunityName());
                    // "flags" tells the editor which kind of listing it receives: "broker" from
                    // the sale list, "rent" here.
                    it.putExtra("flags", "rent");
                    it.putExtra("stageId", info.getHouseId());
                    it.putExtra("rentType", info.getRentMode());
                    it.putExtra("houseImg", info.getDefaultImg());
                    it.putExtra("title", info.getTitle());
                    it.putExtra("areaSize", StringUtils.getDoubleCast(info.getAreaSize())
                            + getString(R.string.ping));
                    it.putExtra("layout", ListUtil.isEmpty(info.getLayout()) ? "" : info.getLayout().get(0));
                    // Rents below 10000 are sent as is with the per-month yuan unit. Larger rents
                    // are divided by 10000 and use the ten-thousand-yuan unit: 8500 stays 8500,
                    // while 15000 becomes 1.5 before getDoubleCast0 formats it.
                    if (info.getPriceMonthlyRent() < 10000.0) {
                        it.putExtra("priceTotal",  StringUtils.getDoubleCast0(info.getPriceMonthlyRent()) );
                        it.putExtra("priceTotalUnit", getString(R.string.yuan_yue));
                    } else {
                        it.putExtra("priceTotal", StringUtils.getDoubleCast0(info.getPriceMonthlyRent() / 10000.0) );
                        it.putExtra("priceTotalUnit", getString(R.string.wanyuan_yue));
                    }
                    for (int i = 0; i < info.getHouseRentTagList().size(); i++) {
                        tagName.add(info.getHouseRentTagList().get(i).getTagName());
                        tagStyle.add(info.getHouseRentTagList().get(i).getTagStyle());
                    }
                    it.putExtra("tagName", (Serializable) tagName);
                    it.putExtra("tagStyle", (Serializable) tagStyle);
                    startActivity(it);
                }
            }
        });

        lv_consign_me_renthouse.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PG=1;
                MyCommentRent(new MyPerference(context).getString("uid",""));
            }
        });
        lv_consign_me_renthouse.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                PG++;
                MyCommentRent(new MyPerference(context).getString("uid",""));
            }
        });

    }




    // One page counter serves both tabs; a tab switch resets it along with AllPage.
    private int PG = 1;
    // Page size sent to the server and used to derive AllPage.
    private int PS = 20;
    private int AllPage = 1;
    /* 我的点评-二手房 */
    public void MyCommentHouse(String uid) {
        // Captures the page this request asked for, so the callbacks act on that page even if PG
        // changes before the response arrives.
        final int pg = PG;
        APIClient.MyCommentHouse(uid, PG, PS, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                // onFinish follows both success and failure, so the refresh and load-more
                // indicators and the loading view are always cleared here.
                super.onFinish();
                lv_consign_me_house.onRefreshComplete();
                lv_consign_me_house.onLoadMoreComplete();
                hideLoadingView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Rolls back a failed load-more so the next attempt asks for the same page.
                // Example: PG raised to 3 fails and returns to 2. It is skipped if PG has since
                // moved, for example after a refresh, or if it is already page 1.
                if (PG == pg && PG > 1) PG--;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    SellHouseResponse resp = gson.fromJson(responseString, SellHouseResponse.class);
                    if (resp.isSuccess()) {
                        if (resp.getData().size() > 0) {
                            // Ceiling division of the total count: count 45 with PS 20 gives 2 + 1
                            // = 3 pages, while count 40 gives exactly 2.
                            if(resp.getCount()%PS==0)
                                AllPage = resp.getCount() / PS;
                            else
                                AllPage =resp.getCount() / PS + 1;
                            if (pg == 1) {
                                // On page 1 the accumulator is emptied and refilled with the same
                                // items shown, so that later pages append after them.
                                dataInfo.clear();
                                adapter.setList(resp.getData());
                                addlist(1,resp.getData(),dataInfoRent);
                                // A first page shorter than 20 (the same as PS) means nothing
                                // further to load, so load-more is switched off.
                                if (resp.getData().size() < 20) {
                                    lv_consign_me_house.setCanLoadMore(false);
                                    lv_consign_me_house.removeAllDataLoadView();
                                }
                            } else {
                                if (pg <= AllPage) {
                                    addlist(1,resp.getData(),dataInfoRent);
                                    // After appending, the adapter is given the whole accumulated
                                    // list rather than just the new page.
                                    adapter.setList(dataInfo);
                                } else {
                                    // A page number beyond AllPage marks the list as fully loaded
                                    // instead of appending.
                                    lv_consign_me_house.setCanLoadMore(false);
                                    lv_consign_me_house.setDataAllLoad();
                                }
                            }
                        }else{
                            // An empty later page ends paging; an empty first page leaves the
                            // adapter and dataInfo as they were.
                            if (pg != 1) {
                                lv_consign_me_house.setCanLoadMore(false);
                                lv_consign_me_house.setDataAllLoad();
                            }
                        }
                    } else {
                        // A reply the server marks as unsuccessful only shows its message; paging
                        // state stays as it is.
                        showToast(resp.getMessage());
                    }
                } catch (Exception e) {
                    // Parse errors or missing fields only print a stack trace; onFinish still
                    // clears the indicators.
                    e.printStackTrace();
                }
            }
        });
    }

    /* 我的点评-租房 */
    public void MyCommentRent(String uid) {
        // Same paging logic as MyCommentHouse, applied to dataInfoRent, rentAdapter and the rental
        // list.
        final int pg = PG;
        APIClient.MyCommentRent(uid, PG, PS, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish(){
                super.onFinish();
                lv_consign_me_renthouse.onRefreshComplete();
                lv_consign_me_renthouse.onLoadMoreComplete();
                hideLoadingView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (PG == pg && PG > 1) PG--;
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    AttentionRentHouseResponse resp = gson.fromJson(responseString, AttentionRentHouseResponse.class);
                    if (resp.isSuccess()) {
                        if(resp.getData().size()>0){
                            if(resp.getCount()%PS==0)
                                AllPage = resp.getCount() / PS;
                            else
                                AllPage =resp.getCount() / PS + 1;
                            if(pg==1){
                                // Page 1 replaces the rental accumulator, so a refresh does not
                                // duplicate rows.
                                dataInfoRent.clear();
                                rentAdapter.setList(resp.getData());
                                addlist(2,dataInfo,resp.getData());
                                // A short first page turns off further loading for the rental
                                // list.
                                if (resp.getData().size() < 20) {
                                    lv_consign_me_renthouse.setCanLoadMore(false);
                                }
                            }else{
                                if (pg <= AllPage) {
                                    // Later rental pages go into dataInfoRent, and the adapter
                                    // then receives the full list.
                                    addlist(2,dataInfo,resp.getData());
                                    rentAdapter.setList(dataInfoRent);
                                }else {
                                    lv_consign_me_renthouse.setCanLoadMore(false);
                                    lv_consign_me_renthouse.setDataAllLoad();
                                }

                            }
                        }else{
                            if (pg != 1) {
                                lv_consign_me_renthouse.setCanLoadMore(false);
                                lv_consign_me_renthouse.setDataAllLoad();
                            }
                        }
                    }else {
                        showToast(resp.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private List<SellHouseResponse.HouseInfo> dataInfo=new ArrayList<>();//二手房
    private List<AttentionRentHouseResponse.ARentHouseInfo> dataInfoRent=new ArrayList<>();//租房
    // index picks which accumulator grows: 1 appends lsit to dataInfo and 2 appends rentLsit to
    // dataInfoRent. The other list argument is not read, and any other index adds nothing.
    public void addlist(int index, List<SellHouseResponse.HouseInfo> lsit,
                        List<AttentionRentHouseResponse.ARentHouseInfo> rentLsit){
        if(index==1){
            for(int i=0;i<lsit.size();i++){
                dataInfo.add(lsit.get(i));
            }
        }else if(index==2){
            for(int i=0;i<rentLsit.size();i++){
                dataInfoRent.add(rentLsit.get(i));
            }
        }

    }

    // Scratch lists shared by both tap handlers and filled anew per tap before being sent as
    // Serializable extras.
    private List<String> tagName;
    private List<String> tagStyle;

    /**
     * 顶部导航按钮监听器
     */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Tapping a tab only changes the page; highlighting and fetching happen in onPageSelected.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            vp_comment_house.setCurrentItem(index);
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance between the two cursor positions. With the example from InitImageView it is
         * 204*2+100 = 508, which is half of the inner width.
         */
        int one = offset * 2 + bmpW;// 相邻页卡之间的偏移量
        int two = one * 2;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            //移动动画
            Animation animation = new TranslateAnimation(one*currIndex, one*arg0, 0, 0);
            currIndex = arg0;
            // Without fill-after, the cursor would jump back to its start when the animation ends.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);

            // Both paging values are reset so that the new tab starts from its first page rather
            // than continuing the other tab's count.
            PG = 1;
            AllPage = 1;

            if(arg0==0){
                tv_secord_houses.setTextColor(getResCoclor(R.color.tab_red));
                tv_rent_house.setTextColor(getResCoclor(R.color.black_60));
                MyCommentHouse(mp.getString("uid",""));
            }else if(arg0==1){
                tv_secord_houses.setTextColor(getResCoclor(R.color.black_60));
                tv_rent_house.setTextColor(getResCoclor(R.color.tab_red));
                MyCommentRent(mp.getString("uid",""));
            }
        }
    }


    /**
     * 定义适配器
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Holds the two prebuilt page views; the same instances are reused every time a page is
         * shown.
         */
        private List<View> mListViews;//list<View>

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; it stays in the list so instantiateItem can
            // add it again later.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return  mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0==arg1;
        }

    }
}
