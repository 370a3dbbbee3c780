/*
 * Binds floor-plan Layout items to rows of a horizontal list. A row is inflated only when no
 * recycled view is offered, and its views are cached in a ViewHolder stored as the view's tag.
 * Each bind fills the title, a formatted room and area line, the price, the VR icon, the first
 * picture and a picture count.
 */
package com.galveto.maitian.adapter.newhouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.newhouse.Layout;
import com.galveto.maitian.handler.NewHouseVrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter<Layout> {

    public HorizontalListViewAdapter(Context context, List<Layout> list) {
        super(context);
        setList(list);
    }

    /**
     * Holds the view lookups so that findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        private TextView mTitle;
        private TextView mArea;
        private TextView houseType;
        private TextView totalPrice;
        private TextView houseTypeCount;
        private ImageView mImage;
        private ImageView vrIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with false gives the row the parent's layout params without attaching
            // it, and the list attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.horizontal_listview_house_style_item, parent, false);

            holder.mTitle = (TextView) convertView.findViewById(R.id.list_item_text_title);
            holder.mImage = (ImageView) convertView.findViewById(R.id.list_item_img);
            holder.mArea = (TextView) convertView.findViewById(R.id.list_item_text_area);
            holder.houseType = (TextView) convertView.findViewById(R.id.tv_house_type);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.houseTypeCount = (TextView) convertView.findViewById(R.id.tv_house_type_count);
            holder.vrIcon = (ImageView) convertView.findViewById(R.id.iv_vr_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Layout layout = getItem(position);
        holder.mTitle.setText(layout.layoutName);
        // The four values fill the house_type_list_type format in this order: roomNum,
        // sitting-room count, toiletNum, area. They must match that string's placeholders.
        String area = String.format(mContext.getResources().getString(R.string.house_type_list_type), layout.roomNum, layout.getSitRoomNum(), layout.toiletNum, layout.area);
        holder.mArea.setText(area);

        holder.houseType.setText(layout.layoutName);
        // The price text is totalPrice passed through StringUtils.rvZeroAndDot, with the
        // tv_million_wyuan unit string appended.
        holder.totalPrice.setText(StringUtils.rvZeroAndDot(layout.totalPrice) + getString(R.string.tv_million_wyuan));
        // The handler receives this layout's vrId and the row's icon view on every bind, including
        // binds of recycled rows.
        NewHouseVrHandler.get().setHouseTypeVrImage(mContext, layout.vrId, holder.vrIcon);
        final List<String> pictures = layout.layoutPicList;
        // Only the first picture is shown. With no pictures the call is skipped, and the row
        // shows the no_pic placeholder.
        if (!ListUtils.isEmpty(pictures) && pictures.size() > 0) {
            HttpClientConfig.finalBitmap(pictures.get(0), holder.mImage, R.drawable.no_pic);
        } else {
            holder.mImage.setImageResource(R.drawable.no_pic);
        }

        if (pictures != null) {
            // A layout with three pictures shows "(3):", and a null list "(0):".
            holder.houseTypeCount.setText("(" + pictures.size() + "):");
        } else {
            holder.houseTypeCount.setText("(0):");
        }

        return convertView;
    }
}
