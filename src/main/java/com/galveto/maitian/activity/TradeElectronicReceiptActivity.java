/*
 * Lists electronic receipt images for one trade. initView reads the sign id, company id and
 * buy/sell type from the intent, and closes at once if the sign id is empty or the type is 0.
 * initData chooses the request endpoint by company id. childResponse parses the reply, keeps the
 * image URL list in imgUrls and gives it to the adapter. Tapping a row opens that URL in the photo
 * viewer with type 3. Because imgUrls is filled only by the response, taps before data arrive do
 * nothing.
 */
package com.galveto.maitian.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.TradeElectronicReceiptAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.newhouse.pager.TradeElectronicReceiptResponseBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.ElectronicReceiptRequest;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class TradeElectronicReceiptActivity extends HFBaseActivity implements AdapterView.OnItemClickListener {

    //交易id参数
    public static String KEY_SIGN_ID = "signId";
    //买卖收据类型
    public static String KEY_BUY_OR_SELL = "buyOrSell";
    //交易id
    private String signId;
    //公司id
    private String companyId;
    //买方或者卖方
    private int buyOrSell;
    private ListView listView;
    private TradeElectronicReceiptAdapter adapter;
    private List<String> imgUrls;

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.text_electronic_receipt));

        signId = this.getIntent().getStringExtra(KEY_SIGN_ID);
        companyId = this.getIntent().getStringExtra("trade_companyId");
        // Defaults to 0 when the extra is missing, which the check below treats as invalid.
        buyOrSell = this.getIntent().getIntExtra(KEY_BUY_OR_SELL, 0);

        // Returning after finish keeps the list and request from being set up for a screen that is
        // closing.
        if (TextUtils.isEmpty(signId) || buyOrSell == 0) {
            finish();
            return;
        }
        adapter = new TradeElectronicReceiptAdapter(this);
        listView = (ListView) findViewById(R.id.lv_data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        initData();
    }

    private void initData() {
        // The request is built before the endpoint is chosen; only the second branch adds
        // companyId to it.
        ElectronicReceiptRequest request = new ElectronicReceiptRequest(signId, buyOrSell);

        // Only two fixed company ids send a request; any other value, including null, sends
        // nothing and leaves the list empty.
        if ("E391A79B1FAD4F72AEBC80FDD2515A53".equals(companyId)){
            APIClient.getEleReceipt(this, request, childResponse);
        }else if ("69B304CDBCE24587A0BB05A34E01C751".equals(companyId)){
            //福州
            request.companyId = companyId;//"69B304CDBCE24587A0BB05A34E01C751"
            APIClient.getEleReceiptFZ(this, request, childResponse);
        }


    }

    /**
     * onStart shows the loading view and onFinish hides it, so the loader clears after success or
     * failure; a failure leaves the list unchanged.
     */
    private TextHttpResponseHandler childResponse = new TextHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingView();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) { }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            ResponseHandler responseHandler = new ResponseHandler();
            TradeElectronicReceiptResponseBean response = responseHandler.parseRes(TradeElectronicReceiptActivity.this, "getEleReceipt", responseString, headers, TradeElectronicReceiptResponseBean.class, false);
            // A null parse result, null content or an empty list returns early, keeping whatever
            // the adapter already had.
            if (null == response || null == response.content || response.content.size() <= 0) return;
            imgUrls = response.content;
            adapter.setList(imgUrls);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideLoadingView();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Bounds check against imgUrls, so a tap before data arrive, or past the list end, is
        // ignored.
        if (null != imgUrls && imgUrls.size() > position){
            StartPhotoBJHandler.startPhotoBJActivity(imgUrls.get(position), this, 3);
        }
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_trade_electronic_receipt;
    }
}
