/*
 * Shows up to four featured listing entries in a grid on the home screen and opens a listing
 * screen when one is tapped. setCityType shows or hides the title row and then calls
 * getFineHouses. That request's reply, or on failure the copy cached for the current city code, is
 * parsed with Gson, cut to four items, kept in dataBean and handed to the adapter. The item click
 * handler reads dataBean by position, so taps always act on the list set last. Which activity
 * opens depends on whether the current city code equals Constants.BJ_CODE and on the item's app
 * page type.
 */
package com.galveto.maitian.viewholder.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FXLookHouseActivity;
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.activity.HouseSeekActivity;
import com.galveto.maitian.activity.LookHouseActivity;
import com.galveto.maitian.adapter.HomeBoutiqueAdapter;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.homenews.HomeNewsBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyGridViewH;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class HomeBoutiqueViewHolder extends BaseViewHolder {


    private View home_boutique_line;
    private MyGridViewH home_boutique;
    private HomeBoutiqueAdapter homeBoutiqueAdapter;
    /**
     * The list the grid shows, kept so item clicks can look up the tapped entry by position. When
     * the reply has more than four items it is a subList view over the parsed data.
     */
    private List<HomeNewsBean.DataBean> dataBean;
    /**
     * Title row above the grid, shown or hidden only by setCityType.
     */
    private RelativeLayout homt_title;

    public HomeBoutiqueViewHolder(View view, Context context) {
        this.view = view;
        this.context = context;
        initView();
    }

    private void initView() {


        // Opens a seek screen with index 1 and a comefrom tag. The target class is
        // HouseSeekActivity when the current city code equals Constants.BJ_CODE, and
        // FxHouseSeekActivity otherwise.
        getView(R.id.home_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    Intent intent = new Intent(context, HouseSeekActivity.class);
                    intent.putExtra("index", 1);
                    intent.putExtra("comefrom", "comeFromHomeFragmentN");
                    context.startActivity(intent);
                } else {

                    Intent intent = new Intent(context, FxHouseSeekActivity.class);
                    intent.putExtra("index", 1);
                    intent.putExtra("comefrom", "comeFromHomeFragmentN");
                    context.startActivity(intent);

                }
            }
        });

        home_boutique_line = getView(R.id.home_boutique_line);
        homt_title = (RelativeLayout) getView(R.id.home_list_title);
        home_boutique = (MyGridViewH) getView(R.id.home_boutique);

        homeBoutiqueAdapter = new HomeBoutiqueAdapter(context);
        home_boutique.setAdapter(homeBoutiqueAdapter);

        home_boutique.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Both branches pass only the query part of the item URL as SIFTING_BOUTIQUE. The
                // activity and the extra values differ by city and page type.
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {

                    // The event name uses the 1-based position, so the first cell (position 0)
                    // logs "BJMainPageColumn1".
                    BaseViewHolder.toYMCustomEvent(context, "BJMainPageColumn" + (position + 1));

                    // A "rentlist" page type also gets TypeT 5 and arg_entry 242. Any other type
                    // gets arg_entry 241 and no TypeT.
                    if ("rentlist".equals(dataBean.get(position).getAppPageType())) {
                        Intent intent = new Intent(context, LookHouseActivity.class);
                        String url = dataBean.get(position).getUrl();
                        // Only the text after the first "?" is passed on, e.g. "list?a=1&b=2"
                        // gives "a=1&b=2". An empty URL or one without "?" adds no
                        // SIFTING_BOUTIQUE extra.
                        if (!TextUtils.isEmpty(url) && url.contains("?")) {
                            url = url.substring(url.indexOf("?") + 1);
                            intent.putExtra("SIFTING_BOUTIQUE", url);
                        }
                        intent.putExtra("TypeT", 5);
                        intent.putExtra("arg_entry", 242);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LookHouseActivity.class);
                        String url = dataBean.get(position).getUrl();
                        if (!TextUtils.isEmpty(url) && url.contains("?")) {
                            url = url.substring(url.indexOf("?") + 1);
                            intent.putExtra("SIFTING_BOUTIQUE", url);
                        }
                        intent.putExtra("arg_entry", 241);
                        context.startActivity(intent);
                    }

                } else {

                    // Outside that city, "villalist" opens FX_LookHouseSecAndVillActivity with
                    // arg_entry 242. Every other type opens FXLookHouseActivity with arg_entry 241
                    // and from 245.
                    if ("villalist".equals(dataBean.get(position).getAppPageType())) {
                        Intent intent = new Intent(context, FX_LookHouseSecAndVillActivity.class);
                        String url = dataBean.get(position).getUrl();
                        if (!TextUtils.isEmpty(url) && url.contains("?")) {
                            url = url.substring(url.indexOf("?") + 1);
                            intent.putExtra("SIFTING_BOUTIQUE", url);
                        }
                        intent.putExtra("arg_entry", 242);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, FXLookHouseActivity.class);
                        String url = dataBean.get(position).getUrl();
                        if (!TextUtils.isEmpty(url) && url.contains("?")) {
                            url = url.substring(url.indexOf("?") + 1);
                            intent.putExtra("SIFTING_BOUTIQUE", url);
                        }
                        intent.putExtra("arg_entry", 241);
                        intent.putExtra("from", 245);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * The title row shows only for values above 4, e.g. 5 shows it and 4 hides it. The grid data
     * is refetched on every call.
     */
    public void setCityType(int i) {
        if (i > 4) {
            homt_title.setVisibility(View.VISIBLE);
        } else {
            homt_title.setVisibility(View.GONE);
        }
        getFineHouses();
    }

    /**
     * Requests featured houses for Constants.CITY_VALUE_CURRENT with the argument "1". A
     * successful reply is cached per city code, and a failed request falls back to that cache.
     */
    private void getFineHouses() {
        APIClient.homeFineHousesOrNews(Constants.CITY_VALUE_CURRENT, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // The key is "home_boutique_cache" plus the current city code, the same key
                    // onSuccess writes, so each city reads only its own cached reply.
                    String cache = new MyPerference(context).getString("home_boutique_cache" + Constants.CITY_CODE_CURRENT, "");
                    if (!TextUtils.isEmpty(cache)) {
                        HomeNewsBean bean = new Gson().fromJson(cache, HomeNewsBean.class);
                        if (bean.isSuccess()) {
                            if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                                home_boutique_line.setVisibility(View.VISIBLE);
                                // Caps the grid at four, e.g. 6 items keep the first four and 3
                                // items keep all three.
                                dataBean = bean.getData().size() > 4 ? bean.getData().subList(0, 4) : bean.getData();
                                homeBoutiqueAdapter.setList(dataBean);
                            } else {

                                home_boutique_line.setVisibility(View.VISIBLE);
                                dataBean = bean.getData().size() > 4 ? bean.getData().subList(0, 4) : bean.getData();
                                homeBoutiqueAdapter.setList(dataBean);
                            }
                        }
                    } else {
                        // With no cache the separator line is hidden and the adapter is emptied.
                        // dataBean keeps whatever it held before.
                        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            home_boutique_line.setVisibility(View.GONE);
                        } else {
                            home_boutique_line.setVisibility(View.GONE);
                        }
                        homeBoutiqueAdapter.setList(null);
                    }

                } catch (Exception e) {
                    // A parse or view error is only printed, and the grid keeps its previous
                    // contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    HomeNewsBean bean = new Gson().fromJson(responseString, HomeNewsBean.class);
                    if (bean.isSuccess()) {
                        // The raw reply is cached whenever the success flag is set, even when its
                        // data list is empty. A later failure then reads that empty result back.
                        new MyPerference(context).saveString("home_boutique_cache" + Constants.CITY_CODE_CURRENT, responseString);
                        if (!ListUtils.isEmpty(bean.getData())) {
                            if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                                home_boutique_line.setVisibility(View.VISIBLE);
                                dataBean = bean.getData().size() > 4 ? bean.getData().subList(0, 4) : bean.getData();
                                homeBoutiqueAdapter.setList(dataBean);
                            } else {
                                home_boutique_line.setVisibility(View.VISIBLE);
                                dataBean = (bean.getData().size() > 4 ? bean.getData().subList(0, 4) : bean.getData());
                                homeBoutiqueAdapter.setList(dataBean);
                            }
                        } else {
                            // An empty result clears the held list and the adapter together, so
                            // the grid and the click lookup stay in step, and the separator line
                            // is hidden.
                            dataBean = null;
                            homeBoutiqueAdapter.setList(null);
                            if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                                home_boutique_line.setVisibility(View.GONE);
                            } else {

                                home_boutique_line.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
