/*
 * Shows the picture categories passed in the "photo_list" extra as a list. The screen closes at
 * once when that extra is missing or empty, and the back icon also closes it.
 */
package com.galveto.maitian.activity.newhouse;

import android.os.Bundle;
import android.view.View;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.newhouse.PhotoListAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.newhouse.PictureCategory;
import com.galveto.maitian.view.MyListViewC;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房房源相册列表页
 */

public class HouseAlbumActivity extends BaseActivity implements View.OnClickListener {

    private List<PictureCategory> datas;
    private MyListViewC photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a serialized ArrayList of PictureCategory, or this cast throws.
        datas = (ArrayList<PictureCategory>) getIntent().getSerializableExtra("photo_list");
        // Returning right after finish() skips the view setup, so the adapter is never built
        // without data.
        if (datas == null || datas.size() <= 0) {
            finish();
            return;
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        photos = (MyListViewC)findViewById(R.id.lv_photos);
        PhotoListAdapter photoListAdapter = new PhotoListAdapter(context,datas);
        photos.setAdapter(photoListAdapter);
    }

    @Override public int getContentViewResId() {
        return R.layout.activity_house_album;
    }

    /**
     * Only the back icon registers this listener, so every click here closes the screen.
     */
    @Override public void onClick(View v) {
        finish();
    }


}
