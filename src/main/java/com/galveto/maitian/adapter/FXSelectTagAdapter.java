/*
 * Draws each ListTagBean as a tag chip by its display name and marks the chips whose
 * getDisplayNOWithEqual value appears in the inherited select string. Unselected chips take text
 * and background colors from the bean's color through CreateBitmapImage. Selected chips get white
 * text on select_more_tag_down, and chips with no color fall back to black text while a selection
 * exists.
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

public class FXSelectTagAdapter extends BaseSelectAdapter<ListTagBean> {

    /**
     * Duplicates the inherited mContext; read only for the black fallback text color.
     */
    Context context;
    public FXSelectTagAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_select_more_tag_item,
                    null);
        }
        TextView textview = ViewHolder.get(convertView, R.id.more_tv);
        textview.setText(getItem(position).getDisplayName());
        // With no selection, each chip is drawn in its own colors, and a null color leaves the
        // text color untouched.
        if (select == null) {
            if (mList.get(position).getColor() != null) {
                // Color.parseColor throws IllegalArgumentException if the converted string is not
                // a recognized color.
                textview.setTextColor(Color.parseColor(CreateBitmapImage
                        .getColor(mList.get(position).getColor())));
            }
            int hor_5 = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
            int ver_2 = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
            textview.setPadding(hor_5, ver_2, hor_5, ver_2);
            BitmapDrawable d = new BitmapDrawable(
                    CreateBitmapImage.getInstance().getBitmap(textview,
                            getItem(position).getColor()));
            textview.setBackgroundDrawable(d);
        } else {
            // Leading and trailing commas make only whole entries match. Select "x,y," marks both
            // x and y, while "x,y" marks only x because y has no comma after it.
            if (("," + select).contains("," + getItem(position).getDisplayNOWithEqual() + ",")) {
                textview.setTextColor(mContext.getResources().getColor(
                        R.color.white));
                textview.setBackgroundResource(R.drawable.select_more_tag_down);
            } else {
                if (getItem(position).getColor() != null) {
                    textview.setTextColor(Color.parseColor(CreateBitmapImage
                            .getColor(mList.get(position).getColor())));
                } else {
                    // Chips with no color get plain black text here, so a recycled view never
                    // keeps a selected chip's white text.
                    textview.setTextColor(context.getResources().getColor(
                            R.color.black));
                }
                int hor_5 = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int ver_2 = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                textview.setPadding(hor_5, ver_2, hor_5, ver_2);
                BitmapDrawable d = new BitmapDrawable(
                        CreateBitmapImage.getInstance().getBitmap(textview,
                                getItem(position).getColor()));
                textview.setBackgroundDrawable(d);
            }
        }
        return convertView;
    }
}
