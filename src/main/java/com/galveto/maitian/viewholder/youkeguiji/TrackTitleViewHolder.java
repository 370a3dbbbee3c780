/*
 * Holds the date title row of a grouped track list. The constructor stores view and context before
 * looking up tv_date, and setDate writes the given text unchanged.
 */
package com.galveto.maitian.viewholder.youkeguiji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseViewHolder;

/**
 * 足迹 ---分组 title
 */

public class TrackTitleViewHolder extends BaseViewHolder{

    private TextView textView;


    public TrackTitleViewHolder(View view , Context context) {
        super();
        this.view = view;
        this.context = context;
        initView();
    }


    private void initView(){
        textView = (TextView) getView(R.id.tv_date);
    }

    public void setDate(String dateTime) {
       textView.setText(dateTime);
    }
}
