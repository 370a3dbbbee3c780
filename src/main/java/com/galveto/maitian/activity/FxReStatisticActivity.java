/*
 * Shows statistics for one community: a header with the community name, the latest month's average
 * price and sales count, and 30-day sales and viewing counts, followed by a list of related
 * communities. The community id arrives as an intent extra under ParamKey. It is sent once, in
 * getReStatistic, after initView finishes wiring the views. A successful response fills every
 * header field and hands the list part to the adapter, while a failed or unsuccessful one leaves
 * the header as inflated. Tapping a list row opens that community's detail screen.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FxReStatisticHotReAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.FX_CommunityHotReBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FxReStatisticResponse;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class FxReStatisticActivity extends HFBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which callers put the community id; if the extra is missing, reId
     * becomes null and is sent as such.
     */
    public static String ParamKey = "param";

    private MyListView see_price_lv;
    FxReStatisticHotReAdapter fx_community_hot_re_adapter;
    View view;
    TextView re_name_tv;
    TextView statistic_month_tv;
    TextView sold_unit_price_tv;
    TextView sold_unit_price_unit_tv;
    TextView sold_num_tv;
    TextView sold_num_title_tv;
    TextView sold_num_unit_tv;
    TextView sold_30num_title_tv;
    TextView sold_30num_tv;
    TextView sold_30num_unit_tv;
    TextView look_plan30_title_tv;
    TextView look_plan30_tv;
    TextView look_plan30_unit_tv;
    RelativeLayout hot_re_title_rl;
    TextView hot_re_title_tv;

    /**
     * Community id for the statistics request, overwritten from the intent in initView before the
     * fetch.
     */
    String reId = "";

    @Override
    public int layoutResID() {
        return R.layout.fx_activity_see_price_info;
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.re_static_title));

        Intent intent = getIntent();
        reId = intent.getStringExtra(ParamKey);

        // The header is inflated without a parent and attached with addHeaderView, so it scrolls
        // together with the list rows.
        view = inflater.inflate(R.layout.fx_headview_re_statistic, null);
        re_name_tv = (TextView) view.findViewById(R.id.re_name_tv);
        statistic_month_tv = (TextView) view.findViewById(R.id.statistic_month_tv);
        sold_unit_price_tv = (TextView) view.findViewById(R.id.sold_unit_price_tv);
        sold_unit_price_unit_tv = (TextView) view.findViewById(R.id.sold_unit_price_unit_tv);
        sold_num_title_tv = (TextView) view.findViewById(R.id.sold_num_title_tv);
        sold_num_tv = (TextView) view.findViewById(R.id.sold_num_tv);
        sold_num_unit_tv = (TextView) view.findViewById(R.id.sold_num_unit_tv);
        sold_30num_title_tv = (TextView) view.findViewById(R.id.sold_30num_title_tv);
        sold_30num_tv = (TextView) view.findViewById(R.id.sold_30num_tv);
        sold_30num_unit_tv = (TextView) view.findViewById(R.id.sold_30num_unit_tv);
        look_plan30_title_tv = (TextView) view.findViewById(R.id.look_plan30_title_tv);
        look_plan30_tv = (TextView) view.findViewById(R.id.look_plan30_tv);
        look_plan30_unit_tv = (TextView) view.findViewById(R.id.look_plan30_unit_tv);
        hot_re_title_rl = (RelativeLayout) view.findViewById(R.id.hot_re_title_rl);

        hot_re_title_tv = (TextView) view.findViewById(R.id.hot_re_title_tv);

        see_price_lv = (MyListView) findViewById(R.id.see_price_lv);
        fx_community_hot_re_adapter = new FxReStatisticHotReAdapter(context);
        see_price_lv.setAdapter(fx_community_hot_re_adapter);
        see_price_lv.addHeaderView(view);
        // A no-op listener makes the header clickable, so taps on it are handled by the header
        // rather than passed to the list's item click handler.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        see_price_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header present, positions include the header row, whose item is not a
                // community bean; the catch keeps such a tap, or any failed cast or lookup, from
                // crashing and only logs it.
                try {
                    Intent intent = new Intent(context, FX_CommunityInfoActivity.class);
                    intent.putExtra("communityID", ((FX_CommunityHotReBean) parent.getAdapter().getItem(position)).getReId());
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        getReStatistic();
    }

    void getReStatistic() {

        // One request per screen: no paging or refresh is set up, so the data shown is whatever
        // came back for the id read in initView.
        APIClient.getReStatistic(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, reId, new TextHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {

                FxReStatisticResponse reponse = new Gson().fromJson(res, FxReStatisticResponse.class);

                if (reponse.isSuccess()) {

                    FxReStatisticResponse.FxReStatisticData fxReStatisticData = reponse.getData();
                    re_name_tv.setText(fxReStatisticData.getReName());
                    // Month titles are built by prefixing the statistic month to fixed label text,
                    // while the unit labels come from string resources.
                    statistic_month_tv.setText(fxReStatisticData.getStatisticMonth() + "月成交均价");
                    sold_unit_price_tv.setText(fxReStatisticData.getSoldUnitPrice());
                    sold_unit_price_unit_tv.setText(context.getResources().getString(R.string.yuan_ping));
                    sold_num_title_tv.setText(fxReStatisticData.getStatisticMonth() + "月成交量");
                    sold_num_tv.setText(fxReStatisticData.getSoldNum());
                    sold_num_unit_tv.setText(context.getResources().getString(R.string.tao));
                    sold_30num_title_tv.setText("近30天小区成交量");
                    sold_30num_tv.setText(fxReStatisticData.getSold30Num());
                    sold_30num_unit_tv.setText(context.getResources().getString(R.string.tao));
                    look_plan30_title_tv.setText("近30天小区带看次数");
                    look_plan30_tv.setText(fxReStatisticData.getLookPlan30());
                    look_plan30_unit_tv.setText(context.getResources().getString(R.string.ci));

                    // The list rows come from the same response as the header, so both always
                    // describe the same request.
                    fx_community_hot_re_adapter.setList(fxReStatisticData.getReinfoAppList());

                }

            }

            // Failures are ignored; the header keeps its layout text and the list stays empty.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.hot_re_title_more_tv:
                // Opens the full hot-community ranking screen without passing any extras.
                startActivity(new Intent(context, FxMtHotRecommentActivity.class));

                break;

            default:
                break;
        }

    }

}
