/*
 * Shows a fixed array of school-district names, and every row is labelled with the school type
 * passed to the constructor. The four-argument constructor sets index, which switches every row's
 * header to the see-more text.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.util.ViewHolder;

/**
 * @Description: 热门学区列表
 */

public class SchoolListAdapter extends BaseAdapter {

    private String[] arrList;// 数据源
    private String schoolType; // 小学,初中,或是高中
    private Context context;
    private int index = 0;

    public SchoolListAdapter(Context context, String schoolType, String[] arrList) {
        this.schoolType = schoolType;
        this.arrList = arrList;
        this.context = context;
    }

    // 查看更多
    public SchoolListAdapter(Context context, String schoolType, String[] arrList, int i) {
        this.schoolType = schoolType;
        this.arrList = arrList;
        this.context = context;
        this.index = i;
    }

    /**
     * The argument is not stored; the call only asks the list to redraw its rows.
     */
    public void setSelect(String schoolStr) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of failing.
        return arrList != null ? arrList.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Items are identified by position alone, and getItemId returns 0 for every row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(context).inflate(
                    R.layout.ada_school_more_item, null);
        }
        TextView tvType = ViewHolder.get(v, R.id.select_type_school);// 热门学区
        TextView tvName = ViewHolder.get(v, R.id.school_name);// 学区名字
        TextView tvHighSchool = ViewHolder.get(v, R.id.school_high_type);// 学校类型
        // With index 0 the header keeps the text from the layout.
        if (index != 0) {
            tvType.setText(context.getString(R.string.select_type_school_list));// 查看更多热门学区
        }
        tvName.setText(arrList[position]);// 学区名字
        tvHighSchool.setText(schoolType);// 学校类型
        return v;
    }

}
