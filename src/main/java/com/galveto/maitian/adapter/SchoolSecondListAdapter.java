/*
 * Binds second-hand homes for a school district: image, community name, title, area, layout,
 * floor, total price with its unit, unit price, an optional match label and coloured tags. The
 * match label is hidden for brokers, outside FX_LookHouseSecAndVillActivity, or after
 * setShowMatching(false); otherwise it keeps the visibility the row already had. Tag views are
 * removed and rebuilt on each bind, and tags with empty names are skipped.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.SchoolInfoResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

/**
 * @Description: 學區房二手房
 */

public class SchoolSecondListAdapter extends
		BaseAdapter<SchoolInfoResponse.Data.ListHouseSecond.ListHouseSecondS> {

	/**
	 * Defaults to true. When false it hides the match label and never makes it visible.
	 */
	private boolean showMatching = true;
    Context context;
    public SchoolSecondListAdapter(Context mContext) {
        super(mContext);
        context =mContext;
    }

	/**
	 * @param showMatching 是否显示匹配度
	 */
	public void setShowMatching(boolean showMatching){
		this.showMatching = showMatching;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.fx_ada_look_house_vill_item, null);
		}

		ImageView imageView = ViewHolder.get(convertView, R.id.look_photo);
		TextView tvDescription = ViewHolder.get(convertView, R.id.look_description);
		TextView communityName = ViewHolder.get(convertView, R.id.look_community);
		TextView tvArea = ViewHolder.get(convertView, R.id.look_area);
		TextView tvSumRoom = ViewHolder.get(convertView, R.id.look_sum_room);
		TextView tv_floor = ViewHolder.get(convertView, R.id.look_floor);
		TextView tvMoney = ViewHolder.get(convertView, R.id.look_money);
		TextView tvPriSingle = ViewHolder.get(convertView, R.id.look_price_single);
        PredicateLayout predicateLayout = ViewHolder.get(convertView, R.id.look_tag_name);
        TextView  tvPipidu = ViewHolder.get(convertView, R.id.tv_pipeidu);
        TextView tvWan = ViewHolder.get(convertView, R.id.look_wan);
        // This runs before the null check, so setmTop(0) is applied even when a null entry returns
        // early.
        predicateLayout.setmTop(0);
		if (mList.get(position) == null) {
			return convertView;
		}
		//图片
	 	 	HttpClientConfig.finalBitmapSchool(mList.get(position).getTopImg(),
	 	 			imageView);
	 	 	
	 	 	//小区名字
	 	 	String estateName = mList.get(position).getHou_Name();
			 if (!TextUtils.isEmpty(estateName)) {
				 communityName.setVisibility(View.VISIBLE);
			 // Names longer than nine characters become the first eight plus "...". A 12-character
			 // name shows 8 characters and the ellipsis.
			 if(estateName.length() > 9) {
				 String str = estateName.substring(0, 8) + "...";
				 communityName.setText(str);
			 } else {
			 communityName.setText(estateName);
			 }
			 } else {
			 communityName.setVisibility(View.GONE);
			 }
	 		
																																	
		if (StringUtils.isEmpty(getItem(position).getTitle())) {
			tvDescription.setText("");
		} else {
			tvDescription.setText( getItem(position).getTitle());
		}
		//面积
		tvArea.setText(StringUtils.getDoubleCast(getItem(position).getAreaSize())+ getString(R.string.ping));
		
		if (!ListUtil.isEmpty(getItem(position).getLayout())) {
			// Only the first layout entry is used. If isBlankNull finds it blank, "0" plus the
			// room suffix is shown, and an empty list clears the text.
			if (!StringUtils.isBlankNull(getItem(position).getLayout().get(0))) {
			tvSumRoom.setText(getItem(position).getLayout().get(0) + getString(R.string.tv_house_num));	
			}else {
				tvSumRoom.setText("0" + getString(R.string.tv_house_num));	
			}			
		}else {
			tvSumRoom.setText("");
		}
		//楼层
		tv_floor.setText(getItem(position).getFloorInfo());
		// The loop below trims only while a decimal point is present. "120.50" becomes "120.5",
		// "120.00" steps through "120.0" and "120." to "120", and "100" is left alone because it
		// has no dot.
		String priceTotal = getItem(position).getPriceTotal();
		//去掉小数末尾多余的0和小数点
	 	 	while (priceTotal.contains(".")&&(priceTotal.endsWith("0")||priceTotal.endsWith("."))){
	 	 			priceTotal = priceTotal.substring(0, priceTotal.length()-1);
	 	 	}
		//总价
	 	 	tvMoney.setText(priceTotal);
		//总价单位
		tvWan.setText(getItem(position).getPriceTotalUnit());
       //单价
         tvPriSingle.setText(getItem(position).getPriceSingle() + mContext.getString(R.string.yuan_ping));
        String role = MyPerference.getInstance(mContext).getString("user", "user");
        if (role.equals("broker")){//置业顾问看不到匹配度
            tvPipidu.setVisibility(View.GONE);
        }else {
            // Non-brokers see the label only if the host is FX_LookHouseSecAndVillActivity and
            // showMatching is true; otherwise it keeps the visibility it had.
            if(!(mContext instanceof FX_LookHouseSecAndVillActivity) || !showMatching){
                tvPipidu.setVisibility(View.GONE);
            }

        }
        // Cleared first so a recycled row does not keep the previous home's tags.
        predicateLayout.removeAllViews();
        if(!ListUtil.isEmpty(mList.get(position).getDisplayTag())) {
            List<SchoolInfoResponse.Data.ListHouseSecond.ListHouseSecondS.DisplayTag> houseRentTagListS = mList.get(position).getDisplayTag();


            for (int i = 0; i < houseRentTagListS.size(); i++) {
                TextView textView = new TextView(mContext);
                // Ids follow the tag index, including tags skipped for empty names, so the ids can
                // have gaps.
                textView.setId(i);
                if (!TextUtils.isEmpty(mList.get(position).getDisplayTag().get(i).getTagName())) {
                    textView.setText(mList.get(position).getDisplayTag().get(i).getTagName());
                    int paddingLR = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                    int paddingTB = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                    textView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
                    // CreateBitmapImage.getColor turns tagStyle into the colour string passed to
                    // Color.parseColor, which throws IllegalArgumentException on an unknown
                    // format. The same tagStyle drives the background bitmap built next.
                    textView.setTextColor(Color.parseColor(CreateBitmapImage.getColor((mList.get(position).getDisplayTag().get(i).getTagStyle()))));
                    BitmapDrawable bg = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, mList.get(position).getDisplayTag().get(i).getTagStyle()));
                    textView.setBackgroundDrawable(bg);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                    predicateLayout.addView(textView, new LinearLayout.LayoutParams(2, 0));
                }
            }
        }

		return convertView;
	}

}
