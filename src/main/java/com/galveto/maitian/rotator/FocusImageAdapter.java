/*
 * Pages a looping banner carousel. The reported item count is effectively unlimited, and each page
 * position is reduced modulo the banner list size to pick the banner whose image it loads. A tap
 * reads the reduced index from the view tag. When the device is online and the banner has a link,
 * the tap either opens an in-app screen carrying the banner or opens a browser on the link with
 * user and city query parameters appended.
 */
package com.galveto.maitian.rotator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galveto.maitian.Constants;
import com.galveto.maitian.activity.CommunityServiceActivity;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HomeBannerResponse;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SystemUtils;

import java.util.List;

public class FocusImageAdapter extends PagerAdapter implements View.OnClickListener {
    
    private List<HomeBannerResponse.HomeBannar> adBannar;//传过来的所有的轮播图的信息
    private Context mContext;
    
    public FocusImageAdapter(Context mContext, List<HomeBannerResponse.HomeBannar> adBannar) {
    	this.mContext = mContext;
    	this.adBannar = adBannar;
    }
	
	@Override
	public int getCount() {
		// Integer.MAX_VALUE lets the pager keep scrolling as if the list never ends. A null list
		// gives zero pages; an empty non-null list still reports MAX_VALUE, and instantiateItem
		// returns null for it.
		return this.adBannar != null? Integer.MAX_VALUE: 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    if (adBannar.size() == 0) {
            return null;
        }
		// Example: with 3 banners, position 7 gives 7 % 3 = 1, so the second banner is shown and
		// pages repeat every 3 positions.
		int tempPosition = position % adBannar.size();
        ImageView iv = new ImageView(mContext);
        HttpClientConfig.finalBitmapExpert(adBannar.get(tempPosition).getImageUrl() , iv);//加载图片
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewParent vp = iv.getParent();
        if(vp != null) {
        	ViewGroup parent = (ViewGroup) vp;
            parent.removeView(iv);
        }
        
        // The tag holds the reduced index, not the pager position, so onClick can index the list
        // directly.
        iv.setTag(tempPosition);
        iv.setOnClickListener(this);
        container.addView(iv);
		return iv;
	}
	
	@Override
	public void onClick(View v) {
		
		int position = (Integer) v.getTag();
		// Taps are ignored while offline.
		if(!MyNetUtils.isConnected(mContext, 0)) {
			return;
		}
		//当点击图片的时候，监听广告轮播的类型
		//内部url跳入内部链接页面，外部url则跳入外部链接
		if(!TextUtils.isEmpty(adBannar.get(position).getLinkTo())) {
			if(Constants.AD_INFO_TYPE_INNER_URL.equals(adBannar.get(position).getTarget())){
				Intent intent = new Intent(mContext, CommunityServiceActivity.class);
				// The whole banner object is passed as an extra for the target screen to read.
				intent.putExtra(CommunityServiceActivity.AD_INFO, adBannar.get(position));
				mContext.startActivity(intent);
			}else if(Constants.AD_INFO_TYPE_OUT_URL.equals(adBannar.get(position).getTarget())) {
				
				// Any exception while building or opening the URL is printed and the tap has no
				// further effect.
				try {
					String baseURl = adBannar.get(position).getLinkTo();
					String userInfo = null;
					// A logged-in user is identified by the stored uid, labelled brokerid when the
					// stored user type is broker and memberid otherwise. A guest gets
					// memberid=0000.
					if(new IsLogin(mContext).isLogin()){
						if(new MyPerference(mContext).getString("user", null).equals("broker")) {//经纪人
							userInfo = "brokerid="+new MyPerference(mContext).getString("uid", null);
						}else {
							userInfo = "memberid="+new MyPerference(mContext).getString("uid", null);
						}
					}else {
						userInfo = "memberid="+"0000";
					}
					// The current city code is always added as areakey.
					userInfo += "&areakey="+Constants.CITY_CODE_CURRENT;
					//判断后面是否有参数
					if(baseURl.contains("?")){
						userInfo = "&"+userInfo;
					}else {
						userInfo = "?"+userInfo;
					}
					// Example: a guest tapping a link ending in ?a=1 opens
					// ...?a=1&memberid=0000&areakey= followed by the city code, and a link with no
					// query gets ?memberid=0000&areakey= instead.
					String finalURL = baseURl + userInfo;
				    SystemUtils.openBrowser(mContext, finalURL);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
