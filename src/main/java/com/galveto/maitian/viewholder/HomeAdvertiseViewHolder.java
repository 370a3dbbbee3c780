/*
 * Binds the home banner area. It finds the rolling pager and its indicator row, shows and sizes
 * the pager only when the handler holds banners, and then passes both views to the handler to
 * fill.
 */
package com.galveto.maitian.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.handler.HouseInfoAdvertiseHandler;
import com.galveto.maitian.view.RollViewPager;

public class HomeAdvertiseViewHolder extends BaseViewHolder{
	public HomeAdvertiseViewHolder(View view, Context context, HouseInfoAdvertiseHandler  houseinfoAdvertiseHandler) {
		this.view = view;
		this.context = context;
		RollViewPager vp_advertise = getView(R.id.vp_advertise);
		LinearLayout ll_indicator = getView(R.id.ll_indicator);
		// With no banners the pager keeps whatever visibility the layout gives it, but initView
		// below still runs.
		if (houseinfoAdvertiseHandler.getBannars().size()>0) {
			vp_advertise.setVisibility(View.VISIBLE);
			HouseInfoAdvertiseHandler.setAdvertisHeight(context, vp_advertise);
		}
		houseinfoAdvertiseHandler.initView(vp_advertise,ll_indicator);
	}
}
