/*
 * Lets the user type a web address, caches it under "location_url", and opens it in
 * OnlineH5WebActivity with the title hidden. Cancel instead opens the bundled local page
 * dist/index.html under Constants.PATH_HTML. Either button starts the next screen and then
 * finishes this one.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.manager.AppCacheManager;
import com.galveto.maitian.util.StringUtils;

public class ChangeUrlActivity extends BaseActivity implements View.OnClickListener {

    EditText etUrl;
    Button btnOk, btnCancel;

    private void initView() {
        etUrl = (EditText) findViewById(R.id.et_url);
        // Prefills the field with the last saved address, or with an empty string when nothing is
        // cached.
        etUrl.setText(AppCacheManager.getCacheManager().getAsString("location_url", ""));

        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    protected void startWork(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_ok) {
            // An empty entry only shows a toast and keeps the screen open, so nothing is saved and
            // no page opens.
            if (StringUtils.isEmpty(etUrl.getText().toString())) {
                toastor.showLongToast("请录入地址");
                return;
            }
            // The address is saved before navigating, so the next visit to this screen shows it
            // again.
            AppCacheManager.getCacheManager().put("location_url", etUrl.getText().toString());
            String url = etUrl.getText().toString();
            gotoNextPage(url);
        }
        if (v.getId() == R.id.btn_cancel) {

            String url = "file://" + Constants.PATH_HTML + "/dist/index.html";
            gotoNextPage(url);
        }
    }

    private void gotoNextPage(String url) {

        Intent intent = new Intent(this, OnlineH5WebActivity.class).putExtra("keyWebUrl", url)
                .putExtra("isHideTitle", true);
        startActivity(intent);
        // Finishing takes this screen off the back stack, so pressing back on the web page does
        // not return here.
        ChangeUrlActivity.this.finish();
    }

    @Override
    protected void stopWork() {

    }

    @Override
    protected int getContentResource() {
        return R.layout.activity_change_url;
    }

    @Override
    protected String getUniqueTag() {
        return null;
    }
}
