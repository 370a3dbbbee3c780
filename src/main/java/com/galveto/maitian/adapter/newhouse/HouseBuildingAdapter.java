/*
 * Binds floor-plan Layout items to list rows, reusing recycled rows through a ViewHolder kept in
 * the view's tag. Each row shows a formatted room and area line, the layout name, the total price
 * and the first picture.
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
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.StringUtils;

import java.util.List;

public class HouseBuildingAdapter extends BaseAdapter<Layout> {

    public HouseBuildingAdapter(Context context, List<Layout> list) {
        super(context);
        setList(list);
    }

    private static class ViewHolder {
        /**
         * These are filled once, when the row is inflated, and reused on every later bind of that
         * view.
         */
        TextView info, houseType, totalPrice;
        ImageView photo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.house_type_list_item, parent, false);

            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_house_type_image);
            holder.info = (TextView) convertView.findViewById(R.id.tv_house_type_info);
            holder.houseType = (TextView) convertView.findViewById(R.id.tv_house_type);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Layout layout = getItem(position);
        holder.info.setText(String.format(mContext.getResources().getString(R.string.house_type_list_type), layout.roomNum, layout.getSitRoomNum(), layout.toiletNum, layout.area));
        // A null layoutName shows no_data in both the name and the price view. The price check
        // tests layoutName, not totalPrice.
        holder.houseType.setText(layout.layoutName == null ? getString(R.string.no_data) : layout.layoutName);
        // When a name is present, the price is totalPrice through StringUtils.rvZeroAndDot,
        // followed by the tv_million_wyuan unit.
        holder.totalPrice.setText(layout.layoutName == null ? getString(R.string.no_data) : StringUtils.rvZeroAndDot(layout.totalPrice) + getString(R.string.tv_million_wyuan));
        final List<String> pictures = layout.layoutPicList;
        // Only the first picture loads. An empty or null list skips loading and shows the
        // placeholder image.
        if (pictures != null && pictures.size() > 0) {
            HttpClientConfig.finalBitmap(pictures.get(0), holder.photo, R.drawable.no_pic);
        } else {
            holder.photo.setImageResource(R.drawable.no_pic);
        }
        return convertView;
    }
}
