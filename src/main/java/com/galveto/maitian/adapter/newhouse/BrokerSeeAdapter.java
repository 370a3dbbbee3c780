/*
 * Lists broker visit records that grow one page at a time. setList appends each page to an
 * internal list, and getView binds a visit's stage name, status, address and start time into a row
 * built in code. The Holder both builds the row's views and is stored as the row's tag, so a
 * recycled row reuses its text views instead of building new ones.
 */
package com.galveto.maitian.adapter.newhouse;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.bean.newhouse.WsEmptyVisit;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人带看记录：按页追加（setList每次把新的一页接在后面），每行显示楼盘名、状态、地址和带看时间。
 */
public class BrokerSeeAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter owns this list and never replaces it. Pages accumulate here in the order setList
     * receives them.
     */
    private final List<WsEmptyVisit> data = new ArrayList<>();

    public BrokerSeeAdapter(Context context) {
        this.context = context;
    }

    /** 追加一页数据 */
    public void setList(List<WsEmptyVisit> list) {
        // A null page adds nothing, but the list is still refreshed.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<WsEmptyVisit> getData() {
        // Returns the live list, not a copy. Changes made through it show after the next
        // notifyDataSetChanged.
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = holder.build(context);
        } else {
            // Every row this adapter creates carries its Holder as its tag, set at the end of
            // build.
            holder = (Holder) convertView.getTag();
        }
        WsEmptyVisit item = data.get(position);
        holder.name.setText(item.stageName);
        holder.status.setText(item.showStatus);
        holder.address.setText(item.stageAddress);
        holder.time.setText(item.startTime);
        return convertView;
    }

    private static class Holder {
        TextView name, status, address, time;

        View build(Context context) {
            // 15dp in pixels. The vertical padding is two thirds of it, for example 45px and 30px
            // at a density of 3.0.
            int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad * 2 / 3, pad, pad * 2 / 3);
            LinearLayout top = new LinearLayout(context);
            top.setGravity(Gravity.CENTER_VERTICAL);
            name = new TextView(context);
            name.setTextSize(16);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setTextColor(context.getResources().getColor(R.color.black_80));
            status = new TextView(context);
            status.setTextColor(context.getResources().getColor(R.color.tab_red));
            // Zero width with weight 1 lets the name take all space left after the status, which
            // keeps the status at the right edge.
            top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            top.addView(status);
            address = new TextView(context);
            address.setTextColor(context.getResources().getColor(R.color.tv_light_gray));
            time = new TextView(context);
            time.setTextSize(12);
            time.setTextColor(context.getResources().getColor(R.color.tv_light_gray));
            root.addView(top);
            root.addView(address);
            root.addView(time);
            // getView reads this tag back when the row is recycled.
            root.setTag(this);
            return root;
        }
    }
}
