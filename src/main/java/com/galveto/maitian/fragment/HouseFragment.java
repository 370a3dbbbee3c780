/*
 * Shows the member's followed houses as a paged list, either sale listings or rentals, chosen by
 * the index passed to the constructor. bindData resets the page counter and calls setAdapter,
 * which builds that mode's list and adapter and sends the first request. The list's refresh
 * callback repeats the same request with the current page. Each response handler parses JSON with
 * Gson, keeps only entries whose status is "1", and advances the shared page counter only when a
 * non-empty page arrives. Tapping an item opens a detail screen for that entry, with rows offset
 * by one.
 */
package com.galveto.maitian.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.activity.RentInfoActivity;
import com.galveto.maitian.adapter.AdaHouseAdapter;
import com.galveto.maitian.adapter.AttentionRentHouseAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.AttentionRentHouseResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.LoadMoreListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;

public class HouseFragment extends StickHeaderLoadListFragment implements LoadMoreListView.RefreshListener, AdapterView.OnItemClickListener {
    /**
     * Values of index that select sale or rental mode; with any other value setAdapter attaches no
     * adapter and sends no request, and refresh and onItemClick do nothing.
     */
    public static final int ARG_SECD = 0;
    public static final int ARG_RENT = 1;
    /**
     * Next page to request, starting at 1; it is read when a request is built and incremented only
     * on a non-empty page, so a failed or empty response leaves it unchanged and the same page is
     * requested again.
     */
    private AtomicInteger PG = new AtomicInteger(1);
    /**
     * Sale-mode rows, created only in ARG_SECD mode, so they stay null in rental mode and are used
     * only from ARG_SECD branches.
     */
    private List<SellHouseResponse.HouseInfo> hsList;
    private AdaHouseAdapter hsAdapter;
    /**
     * Created in setAdapter; refresh reads the "uid" value through it, so refresh relies on
     * setAdapter having already run with a context.
     */
    private MyPerference mp;
    /**
     * Rental-mode rows, created only in ARG_RENT mode and used only from ARG_RENT branches.
     */
    private List<AttentionRentHouseResponse.ARentHouseInfo> hrList;
    private AttentionRentHouseAdapter hrAdapter;
    private int index;
    public HouseFragment(String title, int index) {
        super(R.layout.vp_house_withme2);
        setTitle(title);
        this.index=index;
    }

    /**
     * Returns before doing anything when the fragment has no context, leaving mp, the lists and
     * the listeners unset.
     */
    private void setAdapter() {
        if (getContext() == null)
            return;
        mp = new MyPerference(getContext() );
        switch (index) {
            case ARG_SECD:
                secondHouseInit();
                break;
            case ARG_RENT:
                rentHouseInit();
                break;
        }
            // The load-more footer and the refresh and click listeners are attached in both modes,
            // after the mode's adapter is set.
            getScrollView().setLoadMoreView(LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_load_more, null));
            getScrollView().setRefreshListener(this);
            getScrollView().setOnItemClickListener(this);
    }

    private void secondHouseInit() {
            hsList = new ArrayList<>();
            // The adapter is given hsList; later rows reach the screen by being added to hsList
            // and then calling notifyDataSetChanged.
            hsAdapter = new AdaHouseAdapter( getContext());
            hsAdapter.setList(hsList);
            getScrollView().setAdapter(hsAdapter);
            // Requests the first page for the stored "uid", passing null when none is stored.
            getAttentionHouse( mp.getString("uid", null));
    }
    private void rentHouseInit(){
        hrList = new ArrayList<>();
        hrAdapter = new AttentionRentHouseAdapter( getContext());
        hrAdapter.setList(hrList);
        getScrollView().setAdapter(hrAdapter);
        AttentionRent(mp.getString("uid", null));
    }

    public void getAttentionHouse(String MemberID) {
        // Asks for page PG with a page size of 20; the page number is read now, and the handler
        // updates it when the response arrives.
        APIClient.getMyAttentionHouseWithMe(MemberID, PG.get(), 20, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast("数据加载失败，请重试");
                getScrollView().setLoadingRoutineFinished();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                try {
                    SellHouseResponse response = new Gson().fromJson(content,
                            SellHouseResponse.class);

                    if (response.isSuccess()) {

                        if (response.getData() != null
                                && response.getData().size() > 0) {
                            // Example: on the first load PG is 1, so getAndIncrement returns 1,
                            // the old rows are cleared and PG becomes 2; the next refresh asks for
                            // page 2 and its rows are appended without clearing.
                            if (PG.getAndIncrement() == 1) {
                                hsList.clear();
                            }
                            addlist(response.getData());
                            hsAdapter
                                    .notifyDataSetChanged();
                        } else if (PG.get() != 1) {
                            // An empty page after the first one ends paging with a toast; an empty
                            // first page shows nothing and does not call
                            // setLoadingRoutineFinished.
                            showToast("已经是最后一页了~");
                            getScrollView().setLoadingRoutineFinished();
                        }

                    } else {
                        // The server reported failure; showToast ignores a null message.
                        showToast(response.getMessage());
                    }

                } catch (Exception e) {
                    // A parse error, or any other exception in this block, takes the failure path,
                    // so the retry toast appears and the loading state ends.
                    onFailure(statusCode, headers, content, e);
                }
            }
        });
    }
    /**
     * Rental counterpart of getAttentionHouse, with the same paging rules on the same PG counter,
     * filling hrList and hrAdapter.
     */
    public void AttentionRent(String  MemberID){
        APIClient.AttentionRent(MemberID, PG.get(), 20, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast( "数据加载失败，请重试");
                getScrollView().setLoadingRoutineFinished();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String content) {
                try {
                    AttentionRentHouseResponse response = new Gson()
                            .fromJson(content, AttentionRentHouseResponse.class);
                    if (response.isSuccess()) {

                        if (response.getData() != null
                                && response.getData().size() > 0) {
                            if (PG.getAndIncrement() == 1) {
                                hrList.clear();
                            }
                            addlistRent(response.getData());
                            hrAdapter
                                    .notifyDataSetChanged();
                        } else if (PG.get() != 1) {
                            showToast( "已经是最后一页了~");
                            getScrollView().setLoadingRoutineFinished();
                        }

                    } else {
                        showToast( response.getMessage());
                    }
                } catch (Exception e) {
                    onFailure(statusCode, headers, content, e);
                }

            }
        });

    }

    /**
     * Appends only entries whose status is exactly "1", and a null status is skipped rather than
     * throwing; for example, a page of 20 with 3 such entries adds 3 rows, yet PG still advances
     * by one.
     */
    public  void addlist(List<SellHouseResponse.HouseInfo> listInfo) {
        for (SellHouseResponse.HouseInfo aListInfo : listInfo) {
            if ("1".equals(aListInfo.getStatus())) {
                hsList.add(aListInfo);
            }
        }
    }

    public  void addlistRent(List<AttentionRentHouseResponse.ARentHouseInfo> listInfo) {
        for (AttentionRentHouseResponse.ARentHouseInfo aListInfo : listInfo) {
            if ("1".equals(aListInfo.getStatus())) {
                hrList.add(aListInfo);
            }
        }
    }
    /**
     * Does nothing for a null message or when the fragment has no context.
     */
    private void showToast(String msg) {
        if (null == msg)
            return;
        if (getContext() == null) {
            return;
        }

        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindData() {
        // Resetting to page 1 before building means a rebind starts over, and its first non-empty
        // response clears any old rows.
        PG.set(1);
        setAdapter();
    }

    /**
     * The pageNumber and sampleSize arguments are not used; the page comes from PG and the size is
     * fixed at 20.
     */
    @Override
    public void refresh(int pageNumber, int sampleSize, LoadMoreListView listView, ListAdapter adapter) {
        switch (index) {
            case ARG_SECD:
                getAttentionHouse(mp.getString("uid", null));
                break;
            case ARG_RENT:
                AttentionRent(mp.getString("uid", null));
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and position n maps to list entry n-1, so tapping position 3 opens
        // entry 2.
        if (position==0)
            return;
        switch (index) {
            case ARG_SECD:
                BaseActivity.toYMCustomEvent(getContext(),
                        "MyHouseOfMyAttentionHouseCardClicked");

                Intent aintent = new Intent(getContext(), HouseInfoActivity.class);
                // Sale mode logs a custom event, then passes the house code and picture.
                aintent.putExtra("houseCode", hsList.get(position - 1).getHouseCode());
                aintent.putExtra("house_pic",hsList.get(position-1).getHouseImg());
                startActivity(aintent);
                break;
            case ARG_RENT:
                Intent intent = new Intent(getContext(), RentInfoActivity.class);
                // Rental mode passes getHouseId under the same "houseCode" key and sends no
                // picture.
                intent.putExtra("houseCode", hrList.get(position - 1).getHouseId());
                startActivity(intent);

                break;
        }
    }
}
