/*
 * Feeds home banners to a ViewPager with wrap-around paging: with two or more banners it reports
 * Integer.MAX_VALUE pages and maps each page index back onto the list by modulo. Each page is a
 * freshly inflated item_advertise view that loads the banner image and forwards taps to the
 * listener set through setOnItemClickListene. The page view itself is the key object returned by
 * instantiateItem, which isViewFromObject and destroyItem rely on.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galveto.maitian.R;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HomeBannerResponse;

import java.util.List;

public class HouseAdvertiseAdapter extends PagerAdapter {
    private Context context;
    private List<HomeBannerResponse.HomeBannar> list;
    private OnItemClickListene listene;

    public HouseAdvertiseAdapter(Context context, List<HomeBannerResponse.HomeBannar> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // With 0 or 1 banners the real size is returned, so a single banner does not scroll.
        return list.size() > 1 ? Integer.MAX_VALUE : list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0.equals(arg1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // E.g. 3 banners and page 7 give 7 % 3 = 1, the second banner.
        position = position % (list == null ? 1 : list.size());

        View view = null;

        if ((list != null) && (position < list.size())) {
            final HomeBannerResponse.HomeBannar bannar = list.get(position);

            view = LayoutInflater.from(context).inflate(R.layout.item_advertise, null);
            ImageView photo = (ImageView) view.findViewById(R.id.iv_content);

            HttpClientConfig.finalBitmapExpert(bannar.getImageUrl(), photo);

            final View finalView = view;
            final int finalPosition = position;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the pages were built
                    // still receives taps; it gets the modulo index, not the pager's page number.
                    if (listene != null) {
                        listene.onItemClick(bannar, finalPosition, finalView);
                    }
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    public void setOnItemClickListene(OnItemClickListene listene) {
        this.listene = listene;
    }

    public interface OnItemClickListene {
        void onItemClick(HomeBannerResponse.HomeBannar info, int position, View view);
    }
}
