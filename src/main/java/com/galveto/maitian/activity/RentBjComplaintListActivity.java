/*
 * Shows the complaint records for one house, whose code comes from the "stageId" intent extra.
 * initView first checks connectivity and then the code. It turns off the list's refresh and
 * paging, so getComplaintList runs once. Records returned by the server go into the adapter. A
 * failed request, an unsuccessful or empty response, or any exception while parsing replaces the
 * content with a null view carrying a message.
 */
package com.galveto.maitian.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.RentComplaintListAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.RentBjComplaintListResponse;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class RentBjComplaintListActivity extends HFBaseActivity
{
    private String houseCode;

    private List<RentBjComplaintListResponse.Data> data = new ArrayList<>();
    private RentComplaintListAdapter adapter;
    private MyListView contentLv;

    @Override public int layoutResID()
    {
        return R.layout.act_rent_complaint;
    }

    @Override public void initView()
    {
        initNavigationBar(getString(R.string.text_complaint_record));

        // With no connection the house code is never read and no request is made; the null view
        // shows the network-failure text instead.
        if (!MyNetUtils.isConnected(context, 5))
        {
            setMyNullView(getString(R.string.net_failure));
        }
        else
        {
            houseCode = getIntent().getStringExtra("stageId");
            if (TextUtils.isEmpty(houseCode))
            {
                // Without a house code the screen closes, and return stops the adapter and list
                // setup so no request is sent.
                finish();
                return;
            }

            adapter = new RentComplaintListAdapter(this);

            contentLv = (MyListView) findViewById(R.id.lv_content);
            contentLv.setAdapter(adapter);
            // The list holds one fetched result, so pull-to-refresh, load-more and auto load-more
            // are all disabled.
            contentLv.setCanRefresh(false);
            contentLv.setCanLoadMore(false);
            contentLv.setAutoLoadMore(false);

            getComplaintList();
        }
    }

    private void getComplaintList()
    {
        APIClient.getRentComplaintList(houseCode, new TextHttpResponseHandler()
        {
            @Override public void onStart()
            {
                super.onStart();
                // The loading view shown here is hidden in onFinish, which follows both success
                // and failure.
                showLoadingView();
            }

            @Override public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable)
            {
                setMyNullView(getString(R.string.text_complaint_record_empty));
            }

            @Override public void onSuccess(int statusCode, Header[] headers, String response)
            {
                try {
                    // If the body is empty or malformed, the exception, including one from calling
                    // isSuccess on a null result, falls into the catch below and shows the
                    // empty-record view.
                    RentBjComplaintListResponse res = new Gson().fromJson(response, RentBjComplaintListResponse.class);
                    if (res.isSuccess()) {
                        if(res.getData() != null && res.getData().size() > 0){
                            // data starts empty and this request runs once per screen, so
                            // appending here gives exactly the server's records.
                            data.addAll(res.getData());
                            adapter.setList(data);
                            adapter.notifyDataSetChanged();
                        }else{
                            setMyNullView(getString(R.string.text_complaint_record_empty));
                        }
                    } else {
                        setMyNullView(getString(R.string.text_complaint_record_empty));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    setMyNullView(getString(R.string.text_complaint_record_empty));
                }
            }

            @Override public void onFinish()
            {
                super.onFinish();
                hideLoadingView();
            }
        });
    }


    /**
     * Builds the placeholder from act_data_null and sets its message only when text is non-empty,
     * otherwise keeping the layout's own text; setNullView from the base activity then displays
     * it.
     */
    private void setMyNullView(String text)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.act_data_null, null);
        if(!TextUtils.isEmpty(text)){
            TextView item_failute = (TextView) view.findViewById(R.id.item_failute);
            item_failute.setText(text);
        }
        setNullView(view);
    }

}
