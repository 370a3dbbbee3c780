/*
 * Draws tag chips whose text color and background come from each tag's own color string, and
 * supports selecting several tags at once. The inherited select value holds the chosen keys joined
 * by commas. Selected chips get white text on the select_more_tag_down drawable. Unselected chips
 * get a bitmap background from CreateBitmapImage, built for the text view and the tag color.
 * Unlike the sibling adapters, no row is highlighted by default when select is null.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ViewHolder;

public class SelectTagAdapter extends BaseSelectAdapter<ListTagBean> {


    public SelectTagAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.ada_select_more_tag_item, null);
        }
        TextView tv = ViewHolder.get(convertView, R.id.more_tv);
        tv.setText(mList.get(position).getDisplayName());
        // With no selection, every chip is drawn in its plain tag style, and position 0 is not
        // singled out.
        if (select == null) {
            // Color.parseColor throws IllegalArgumentException if getColor returns a string it
            // cannot parse, such as an empty one, so each tag needs a valid color.
            tv.setTextColor(Color.parseColor(mList.get(position).getColor()));
            // The dimension resources are converted to pixels and truncated by the int cast, and
            // then used as horizontal and vertical padding inside the chip.
            int padding_H = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
            int padding_V = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
            tv.setPadding(padding_H, padding_V, padding_H, padding_V);
            // The background bitmap is produced after padding is set, from the same text view, so
            // it is built against the padded view.
            BitmapDrawable bmpDraw = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tv,mList.get(position).getColor()));
            tv.setBackgroundDrawable(bmpDraw);
        } else {

            // select can list several comma-joined tags at once; only a whole entry matches.
            if (("," + select + ",").contains("," + mList.get(position).getDisplayNOWithEqual() + ",")) {
                // For example, with select "a,b", key "b" gives ",a,b," containing ",b," and
                // matches, while key "ab" looks for ",ab," and does not.
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.select_more_tag_down);
            } else {

                // Here the text color passes through CreateBitmapImage.getColor before parsing,
                // unlike the null-select branch, which parses the raw tag color.
                tv.setTextColor(Color.parseColor(CreateBitmapImage.getColor(mList.get(position).getColor())));
                int padding_H = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int padding_V = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                // Padding and the bitmap background are reapplied because a recycled view may
                // still carry the selected drawable and white text.
                tv.setPadding(padding_H, padding_V, padding_H, padding_V);
                BitmapDrawable bmpDraw = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tv,mList.get(position).getColor()));
                tv.setBackgroundDrawable(bmpDraw);
            }
        }

        return convertView;
    }

}
