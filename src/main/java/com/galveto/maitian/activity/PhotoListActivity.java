/*
 * Shows a scrolling list of indoor pictures under a title bar whose text follows the first visible
 * row. onCreate fills the list from the "photo_list" extra and sets the title to the first
 * picture's memo. After that, onScroll pushes the title up as the first row leaves the screen, and
 * changes its text when a new row reaches the top.
 */
package com.galveto.maitian.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.PhotoListAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.DoorPicBean;
import com.galveto.maitian.view.MyListViewC;

import java.util.ArrayList;

public class PhotoListActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private MyListViewC listview_photo;
    private ImageView nav_back;
    private ArrayList<DoorPicBean> mListIndoorPic;
    private TextView select_type_photo;// 标题
    /**
     * First visible row whose memo is shown in the title. It starts at -1, so the first onScroll
     * call always sets the text.
     */
    private int lastPosition = -1;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_photo_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listview_photo = (MyListViewC)findViewById(R.id.listview_photo);
        nav_back = (ImageView)findViewById(R.id.nav_back);
        select_type_photo = (TextView) findViewById(R.id.select_type_photo);
        nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListIndoorPic = (ArrayList<DoorPicBean>) getIntent().getSerializableExtra("photo_list");
        PhotoListAdapter caseAdapter = new PhotoListAdapter(context);
        listview_photo.setAdapter(caseAdapter);
        caseAdapter.setList(mListIndoorPic);
        listview_photo.setOnScrollListener(this);
        // Needs a non-empty list, because get(0) supplies the initial title.
        select_type_photo.setText(mListIndoorPic.get(0).getPicMemo());
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        View viewChild = view.getChildAt(0);
        if (viewChild != null) {
            int headerViewHeight = select_type_photo.getHeight();
            int marginTop = 0;
            // Bottom edge of the first visible row, measured in the list's coordinates.
            int top = viewChild.getBottom();

            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) select_type_photo.getLayoutParams();
            // When that row's bottom is above the title's height, the title is pulled up by the
            // difference. Example: a 40 px title and a 25 px bottom give topMargin -15.
            if (top < headerViewHeight) {
                marginTop = top - headerViewHeight;
                mlp.topMargin = marginTop;
                select_type_photo.setLayoutParams(mlp);
            } else {
                // Layout params are set again only when the margin actually needs resetting, so no
                // relayout is requested on every scroll.
                if (mlp.topMargin != 0) {
                    mlp.topMargin = 0;
                    select_type_photo.setLayoutParams(mlp);
                }
            }
        }

        // The text is replaced only when the top row changes, and firstVisibleItem indexes the
        // picture list directly.
        if (lastPosition != firstVisibleItem) {
            select_type_photo.setText(mListIndoorPic.get(firstVisibleItem).getPicMemo());
            lastPosition = firstVisibleItem;
        }
    }
}
