package com.galveto.maitian.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.easemob.chatuidemo.App;
import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.adapter.RentNewAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.dao.LookHouseDao;
import com.galveto.maitian.dao.model.LookHouseModel;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.WindowKnow;
import com.loopj.android.http.TextHttpResponseHandler;
import java.util.List;

import org.apache.http.Header;

public class LookHouseFragment extends BaseFragment implements View.OnClickListener, MyListView.OnRefreshListener,
        MyListView.OnLoadMoreListener {

    private List<HouseSecondScoreResponse.HouseList> mHouseSecondList;
    private List<RentHouseInfo> mRentList;

    private LookHouseScoreNewAdapter mLookAdapter;
    private RentNewAdapter mRentingAdapter;
    private MyListView lvLookHouse;
    private MyListView lvRenting;
    private ListNullGoCounselorAdapter mListNullAdapter;
    private String rankSecond;
    private String rankRent;
    private int index;// 0=二手房，其他=出租
    /**
     * Page 1 means a fresh load; paging requests use these counters.
     */
    private int pageSecond;
    private int pageRent;
    private int type;
    protected int sumSecond;
    protected int sumRent;
    /**
     * Static, so every instance of this fragment shares one sort icon.
     */
    public static ImageView ivSort;
    private ImageView map_cencle;
    private ImageView map_draw;
    public double myLongitude;
    public double myLatitude;
    private LookHouseDao lookhouseDao;
    private LookHouseModel lookHouseModel;
    private String isLook;
    /**
     * True while a rent request is in flight.
     */
    boolean isRequestRent;
    boolean isSuccess;
    boolean isFirst;


    /***
     * 加载失败时显示缓存数据或空列表
     */
    private void setNullData() {
        // A malformed or missing cache entry throws here and is only logged, so the list is left
        // as it was.
        try {
            // 二手房源
            if (index == 0) {
                lvLookHouse.setCanLoadMore(false);
                // Falls back only when the first page failed and nothing is shown yet; a failed
                // later page keeps the rows already listed.
                if (pageSecond == 1 && ListUtil.isEmpty(mHouseSecondList)) {
                    // Cached JSON is shown with a failure toast; with no cache, the empty-list
                    // adapter with index 5 is shown instead.
                    if (!TextUtils.isEmpty(lookHouseModel.getHouse())) {
                        showToast(getStringFragment(R.string.load_server_failure));
                        lvLookHouse.setAdapter(mLookAdapter);
                        HouseSecondScoreResponse mHouseSecondlist = new Gson().fromJson(lookhouseDao.getLookHouseModel().getHouse(), HouseSecondScoreResponse.class);
                        mHouseSecondList = mHouseSecondlist.getData().getList();
                        mLookAdapter.setList(mHouseSecondList, type);
                    } else {
                        mListNullAdapter.setIndex(5);
                        lvLookHouse.setAdapter(mListNullAdapter);
                    }
                }

            } else {
                // 出租房源
                lvRenting.setCanLoadMore(false);
                if (pageRent == 1 && ListUtil.isEmpty(mRentList)) {
                    if (!TextUtils.isEmpty(lookHouseModel.getRent())) {
                        showToast(getStringFragment(R.string.load_server_failure));
                        lvRenting.setAdapter(mRentingAdapter);
                        GetHouseRentResponse mRentList1 = new Gson().fromJson(lookhouseDao.getLookHouseModel().getRent(), GetHouseRentResponse.class);
                        mRentList = mRentList1.getData().getList();
                        mRentingAdapter.setList(mRentList, type);
                    } else {
                        mListNullAdapter.setIndex(5);
                        lvRenting.setAdapter(mListNullAdapter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取二手房的数据列表
     */
    public void getHouseSecondScore() {
        // When offline, the refresh and load-more spinners are stopped before falling back,
        // because no request callback will do it.
        if (!MyNetUtils.isConnected(context, 0)) {
            lvLookHouse.onRefreshComplete();
            lvLookHouse.onLoadMoreComplete();
            setNullData();
            return;
        }
        APIClient.getHouseSecondScore_youke(false, context, rankSecond, pageSecond, type, myLongitude,
                myLatitude, isSuccess, isLook, new TextHttpResponseHandler() {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                lvLookHouse.onRefreshComplete();
                                lvLookHouse.onLoadMoreComplete();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers,
                                                  String responseString, Throwable throwable) {
                                setNullData();
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                HouseSecondScoreResponse mResponse = new Gson().fromJson(
                                        responseString, HouseSecondScoreResponse.class);
                                if (mResponse.isSuccess()) {
                                    if (pageSecond == 1) {
                                        lvLookHouse.setAdapter(mLookAdapter);
                                        mHouseSecondList = mResponse.getData().getList();
                                        lvLookHouse.setCanLoadMore(true);
                                        // The cache is written only from a non-empty first page,
                                        // so an empty result never replaces earlier cached data.
                                        if (!ListUtil.isEmpty(mHouseSecondList)) {
                                            lookHouseModel.setHouseIp(APIClient.lookHouseIp);
                                            lookHouseModel.setHouse(responseString);
                                            lookhouseDao.insertDao(lookHouseModel);
                                        }
                                    } else {
                                        mHouseSecondList.addAll(mResponse.getData().getList());
                                    }
                                    // Page count by integer division; if psAdd is ps - 1 this
                                    // rounds up, e.g. count 25 with ps 10 gives (25 + 9) / 10 = 3
                                    // pages.
                                    sumSecond = (mResponse.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                                    // The page number only advances while more pages remain, so
                                    // the next call fetches the following page; on the last page
                                    // load-more is turned off instead.
                                    if (pageSecond >= sumSecond) {
                                        lvLookHouse.setCanLoadMore(false);
                                        // The "all loaded" footer is shown only after paging past
                                        // the first page with a non-empty list.
                                        if (!ListUtil.isEmpty(mHouseSecondList) && pageSecond != 1) {
                                            lvLookHouse.setDataAllLoad();
                                        }
                                    } else {
                                        pageSecond++;
                                    }
                                    mLookAdapter.setList(mHouseSecondList, type);
                                    if (ListUtil.isEmpty(mHouseSecondList)) {
                                        lvLookHouse.setAdapter(mListNullAdapter);
                                        // The empty-list adapter gets index + 1 here, while the
                                        // rent list passes index unchanged.
                                        mListNullAdapter.setIndex(index + 1);
                                        ivSort.setVisibility(View.GONE);
                                    } else {
                                        ivSort.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

        );
    }

    /**
     * 判断是否第一次进入看房首页，是则显示指引
     */
    private void isFirst() {
        if (index == 0) {
            // Only the second-hand tab shows the guide, after a 500 ms delay on the UI thread.
            App.getInstance().runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    isFirstKnow();
                }
            }, 500L);
        }
    }

    private void isFirstDraw() {
        if (index == 0) {
            isFirstKnowDraw();
        }
    }


    /**
     * 获取出租的数据列表
     */
    public void getHouseRentScore() {
        // Only one rent request runs at a time; the flag is cleared in onFinish and onFailure.
        if (isRequestRent) {
            return;
        }
        isRequestRent = true;
        APIClient.getHouseRentScore(rankRent, pageRent, type, myLongitude, myLatitude, isSuccess, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isRequestRent = false;
                lvRenting.onRefreshComplete();
                lvRenting.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                isRequestRent = false;
                // Load-more is re-enabled so the user can retry; setNullData turns it off again
                // when the rent tab is active.
                lvRenting.setCanLoadMore(true);
                setNullData();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                GetHouseRentResponse mResponse = new Gson().fromJson(
                        responseString, GetHouseRentResponse.class);
                if (mResponse.isSuccess()) {
                    if (pageRent == 1) {
                        // A first-page load replaces the old rows instead of adding to them.
                        mRentingAdapter.clearData();
                        lvRenting.setAdapter(mRentingAdapter);
                        mRentList = mResponse.getData().getList();
                        lvRenting.setCanLoadMore(true);
                        // As with second-hand houses, an empty first page does not overwrite the
                        // cached rent data.
                        if (!ListUtil.isEmpty(mRentList)) {
                            lookHouseModel.setRent(responseString);
                            lookHouseModel.setRentIp(APIClient.lookRentIp);
                            lookhouseDao.insertDao(lookHouseModel);
                        }
                    } else {
                        mRentList.addAll(mResponse.getData().getList());
                    }
                    // Same page-count rule as for second-hand houses.
                    sumRent = (mResponse.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                    if (pageRent >= sumRent) {
                        lvRenting.setCanLoadMore(false);
                        if (!ListUtil.isEmpty(mRentList) && pageRent != 1) {
                            lvRenting.setDataAllLoad();
                        }
                    } else {
                        pageRent++;
                    }
                    mRentingAdapter.setList(mRentList, type);
                    if (ListUtil.isEmpty(mRentList)) {
                        lvRenting.setAdapter(mListNullAdapter);
                        mListNullAdapter.setIndex(index);
                        ivSort.setVisibility(View.GONE);
                    } else {
                        ivSort.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    private void isFirstKnow() {
        try {
            // A missing "user" value counts as a non-broker; the guide is shown once and then
            // flagged so it does not appear again.
            if (!MyPerference.getInstance(context).getString("user", "user").equals("broker")
                    && !MyPerference.getInstance(context).getBoolean("is_first_know", false)) {
                new WindowKnow(getActivity()).show(ivSort, 1);
                MyPerference.getInstance(context).saveBoolean("is_first_know", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both map buttons always get the same visibility.
     */
    public void setVisible(int visibility) {
        map_draw.setVisibility(visibility);
        map_cencle.setVisibility(visibility);
    }


}
