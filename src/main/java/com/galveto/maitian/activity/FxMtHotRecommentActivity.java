/*
 * Shows a paged, pull-to-refresh ranking of communities for the current city, and lets the user
 * narrow it by region through a dialog built on first use. initView wires the list and immediately
 * calls getFxMtHotRe. That method is also the single fetch path for refresh, load-more and region
 * changes, which differ only in how they set the inherited page counter and the dictId field
 * first. The response handler replaces the rows on page 1, appends on later pages, and turns off
 * load-more once page reaches the computed page total. A failed load-more request steps page back,
 * so the same page is asked for again.
 */
package com.galveto.maitian.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FxCommunityHotReAdapter;
import com.galveto.maitian.adapter.FxDialogMtHotRecAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.FX_CommunityHotReBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FxMtHotReReponse;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FxMtHotRecommentActivity extends HFBaseActivity implements View.OnClickListener {

    MyListView see_price_lv;
    FxCommunityHotReAdapter fx_community_hot_re_adapter;

    /**
     * Backing list handed to the adapter; on page 1 it is replaced by the response's own list
     * object, so later pages append into that object.
     */
    List<FX_CommunityHotReBean> listData = new ArrayList<>();
    Button sort_iv;
    Dialog selectDialog;
    ListView sort_lv;
    FxDialogMtHotRecAdapter dialogAdapter;
    /**
     * Region filter sent with every request; "0" is the starting value and also what an empty
     * region id falls back to.
     */
    String dictId = "0";

    @Override
    public int layoutResID() {
        return R.layout.fx_activity_see_price_info;
    }

    @Override
    public void initView() {
        initNavigationBar("热门小区排名");

        see_price_lv = (MyListView) findViewById(R.id.see_price_lv);
        sort_iv = (Button) findViewById(R.id.sort_iv);
        sort_iv.setVisibility(View.VISIBLE);
        sort_iv.setOnClickListener(this);
        fx_community_hot_re_adapter = new FxCommunityHotReAdapter(context);
        see_price_lv.setAdapter(fx_community_hot_re_adapter);
        see_price_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, FX_CommunityInfoActivity.class);
                // Reads the row from the list's own adapter and passes its community id under the
                // "communityID" extra.
                intent.putExtra("communityID", ((FX_CommunityHotReBean) parent.getAdapter().getItem(position)).getReId());
                startActivity(intent);
            }
        });

        see_price_lv.setCanLoadMore(true);
        see_price_lv.setCanRefresh(true);
        see_price_lv.setAutoLoadMore(true);
        see_price_lv.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            public void onLoadMore() {
                // Do the work to load more items at the end of list
                page++;
                getFxMtHotRe();
            }
        });
        see_price_lv.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page, which makes the response handler discard
                // the old rows.
                page = 1;
                getFxMtHotRe();
            }
        });
        getFxMtHotRe();

    }

    /**
     * Fetches one page for the current city, region and page number, with APIClient.ps rows per
     * page, and merges it into listData.
     */
    void getFxMtHotRe() {

        APIClient.getFxMtHotRe(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, dictId,
            page, APIClient.ps, new TextHttpResponseHandler() {

                @Override
                public void onFinish() {

                    super.onFinish();
                    // Both completion calls run whichever gesture started the request, on success
                    // and on failure, so neither the refresh nor the load-more indicator stays
                    // active.
                    see_price_lv.onRefreshComplete();
                    see_price_lv.onLoadMoreComplete();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String res) {

                    FxMtHotReReponse reponse = new Gson().fromJson(res, FxMtHotReReponse.class);

                    // An unsuccessful response leaves the rows and the page counter untouched.
                    if (reponse.isSuccess()) {

                        if (page == 1) {
                            // Resets the list: the adapter is first shown empty and reattached,
                            // load-more is re-enabled in case an earlier last page turned it off,
                            // and only then does listData point at the new rows.
                            see_price_lv.removeAllDataLoadView();

                            listData.clear();
                            fx_community_hot_re_adapter.setList(listData);
                            see_price_lv.setAdapter(fx_community_hot_re_adapter);
                            listData = reponse.getData().getListHotRe();
                            see_price_lv.setCanLoadMore(true);
                        } else {

                            listData.addAll(reponse.getData().getListHotRe());

                        }
                        // Page total by integer division after adding APIClient.psAdd to the row
                        // count; sumPage, like page, is inherited rather than declared here.
                        sumPage = (reponse.getData().getListCount() + APIClient.psAdd) / APIClient.ps;

                        // On the last page load-more stops; the "all loaded" footer appears only
                        // when the total exceeds one page, so a single short page gets no footer.
                        if (page >= sumPage) {
                            see_price_lv.setCanLoadMore(false);
                            if (reponse.getData().getListCount() > APIClient.ps) {
                                see_price_lv.setDataAllLoad();
                            }
                        }
                        // Both branches end here so the adapter always holds the current listData
                        // reference.
                        fx_community_hot_re_adapter.setList(listData);

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
                    // Only pages after the first are rolled back, so page never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                }
            });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sort_iv:
                showSelectDialog();
                break;
            case R.id.sort_close:
                // This id belongs to the close icon inside the dialog, so the dialog already
                // exists whenever this case runs.
                selectDialog.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the region dialog on first use, filling it from SelectSecondFXDao for the current
     * city code, and shows the same instance on later taps.
     */
    private void showSelectDialog() {

        if (selectDialog == null) {
            selectDialog = new Dialog(context, R.style.dialog_20black);
            selectDialog.setContentView(R.layout.fx_dialog_mt_hot_rec);
            TextView sort_title = (TextView) selectDialog.findViewById(R.id.sort_title);
            sort_title.setText("选择区域");
            ImageView sort_close = (ImageView) selectDialog.findViewById(R.id.sort_close);
            sort_close.setOnClickListener(this);
            sort_lv = (ListView) selectDialog.findViewById(R.id.sort_lv);

            sort_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a region closes the dialog, stores its dictId, marks the row through
                    // setSelect with position minus one, and reloads from page 1.
                    ListRegionBean listRegionBean = (ListRegionBean) parent.getAdapter().getItem(position);
                    selectDialog.dismiss();
                    dictId = listRegionBean.getDictId();
                    if (TextUtils.isEmpty(dictId)) {
                        dictId = "0";
                    }
                    dialogAdapter.setSelect(position - 1);
                    dialogAdapter.notifyDataSetChanged();
                    page = 1;
                    getFxMtHotRe();

                }
            });
            dialogAdapter = new FxDialogMtHotRecAdapter(context);
            SelectSecondFXDao selectSecondFXDao = new SelectSecondFXDao(getApplicationContext(), Constants.CITY_CODE_CURRENT);
            dialogAdapter.setList(selectSecondFXDao.getRegionListBean());
            sort_lv.setAdapter(dialogAdapter);
            selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {


                }
            });
        }

        selectDialog.show();
    }
}
