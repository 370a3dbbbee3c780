/*
 * Turns a stored "regionNo,cycleNo" pair into display names, using the region list and each
 * region's cycle list. Any part that does not match is filled with the tv_not_rule string.
 */
package com.galveto.maitian.handler;

import android.content.Context;
import android.text.TextUtils;

import com.galveto.maitian.R;
import com.galveto.maitian.bean.ListRegionBean;

import java.util.List;

public class FXRentHouseEntrustHandler {
	private Context context;
	public FXRentHouseEntrustHandler(Context context){
		
		this.context=context;
	}
	/**
	 * 转换 "区域编号,商圈编号" = "区域名称,商圈名称"
	 */
	public String getFxAreaString(String string, List<ListRegionBean> list) {

		StringBuffer sb = new StringBuffer();
		// Only the first two comma parts are used. For example, "R=2,C=5" looks up region "R=2"
		// and then its cycle "C=5", giving "RegionName,CycleName". Input with fewer than two parts
		// gets the double tv_not_rule result.
		String[] arr = string.split(",");
		if (arr.length >= 2) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getRegionNOWithEqual().equals(arr[0])) {
					sb.append(list.get(i).getRegionName());
					for (int j = 0; j < list.get(i).getCycle().size(); j++) {
						if (list.get(i).getCycle().get(j).getCycleNOWithEqual()
								.equals(arr[1])) {
							sb.append("," + list.get(i).getCycle().get(j).getCycleName());
							break;
						}
					}
					break;
				}
			}
		}

		// A missing cycle gives "RegionName,<tv_not_rule>". No region match gives tv_not_rule
		// twice, joined by ",".
		if (sb.length() > 0 && !sb.toString().contains(",")) {
			sb.append("," + context.getString(R.string.tv_not_rule));
		}
		if (TextUtils.isEmpty(sb.toString())) {
			return context.getString(R.string.tv_not_rule) + ","
					+ context.getString(R.string.tv_not_rule);
		} else {
			return sb.toString();
		}
	}
	

}
