package com.galveto.maitian.activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.PredicateLayoutSSS;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for adding or editing a house demand. It keeps the per-city region, subway and tag lists,
 * and it turns the submit button red only when every field required for the current city is filled
 * in.
 */
public class FX_MyAddOrUpdateHouseDemandActivity extends HFBaseActivity
		implements View.OnClickListener {

	private TextView et_house_demand_city;
	private TextView et_house_demand_area;
	private TextView et_house_demand_price;
	private TextView et_house_demand_house_type;
	private TextView et_house_demand_year_or_zx;
	private TextView et_house_demand_jiancheng_year;
	private Button btn_house_demand;
	private PredicateLayoutSSS prelayout_house_demand_point;

	/**
	 * This is read once, when the activity is created. isNotNull picks which fields are required
	 * from it.
	 */
	private String AreaKey = Constants.CITY_CODE_CURRENT;

	private List<ListRegionBean> mRefionList = new ArrayList<ListRegionBean>();

	private List<ListRegionBean> mRefionList_fz = new ArrayList<ListRegionBean>();
	private List<ListRegionBean> mRefionList_xm = new ArrayList<ListRegionBean>();
	private List<ListSubWayBean> mSubWayList = new ArrayList<ListSubWayBean>();
	private List<ListTagBean> listTag_fz = new ArrayList<ListTagBean>();

	private List<ListTagBean> listTag_xm = new ArrayList<ListTagBean>();


	/**
	 * These hold the selected tag numbers as strings, with the "T=" prefix stripped. For example,
	 * tag "T=5" is stored as "5".
	 */
	private List<String> checkTag_fz = new ArrayList<String>();
	private List<String> checkTag_xm = new ArrayList<String>();

	
	
	/**
	 * This holds the preselected tag numbers, separated by commas, such as "3,5". If it is empty,
	 * every tag starts unselected.
	 */
	private String size = "";
	private String tag = "";


	
	/**
	 * Rebuilds the tag views from listTag and marks the ones named in tag as selected. Each view's
	 * id is its index in listTag, and the click handler uses that id to find the tag again. Do not
	 * reorder or resize listTag while the views are shown.
	 */
	public void setTagInfos_fz(final List<ListTagBean> listTag){
		
		checkTag_fz.clear();

		prelayout_house_demand_point.removeAllViews();
		for (int i = 0; i < listTag.size(); i++) {
			final TextView tv = new TextView(this);
			tv.setId(i);
			tv.setText(listTag.get(i).getDisplayName());
			// The flag is reset before the inner loop so that the "|| isCheck()" test below only
			// keeps a match from an earlier number in this same pass.
			listTag.get(i).setCheck(false);
			int padSize = (int) FX_MyAddOrUpdateHouseDemandActivity.this
					.getResources().getDimension(R.dimen.horizontal_5);
			int VertPadSize = (int) FX_MyAddOrUpdateHouseDemandActivity.this
					.getResources().getDimension(R.dimen.vertical_2);
			tv.setPadding(
					padSize,
					VertPadSize,
					padSize,
					VertPadSize);
			
			if(StringUtils.isEmpty(tag)){
				tv.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
				tv.setTextColor(getResCoclor(R.color.black_20));
				
			}else{
				
				// Every pass of the outer loop appends all preselected numbers again, so
				// checkTag_fz ends up with one copy per tag. The duplicates are collapsed on
				// uncheck and in getAppendString.
				String[] split = toSplitStringNum(tag.trim());
				for(int b = 0; b < split.length; b++){
					checkTag_fz.add(split[b]);
					// A tag is selected if any preselected number matches it. For example, tag
					// "3,5" selects "T=3" and "T=5".
					if(listTag.get(i).getDisplayNOWithEqual().equals("T=" + toSplitStringNum(tag)[b]) || listTag.get(i).isCheck()){
						listTag.get(i).setCheck(true);
						tv.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						tv.setTextColor(getResCoclor(R.color.tab_red_80));
					}else{
						listTag.get(i).setCheck(false);
						tv.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						tv.setTextColor(getResCoclor(R.color.black_20));
					}

				}
				
			}
			

			prelayout_house_demand_point.addView(tv, new LinearLayout.LayoutParams(2,
					0));
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (listTag.get(v.getId()).isCheck() == false) {

						String string = listTag.get(v.getId()).getDisplayNOWithEqual();
						checkTag_fz.add(toSplitString(string) +"");
						listTag.get(v.getId()).setCheck(true);
						v.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						tv.setTextColor(getResCoclor(R.color.tab_red_80));
					} else {
						v.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						tv.setTextColor(getResCoclor(R.color.black_20));

						listTag.get(v.getId()).setCheck(false);

						// List.remove(Object) removes only the first equal entry. Duplicates are
						// collapsed first so that the unchecked number really leaves the list.
						if (checkTag_fz.size() > 0) {
							for(int v1 = 0; v1 < checkTag_fz.size(); v1++){
								for(int v2 = checkTag_fz.size() - 1; v2 > v1; v2--){
									if(checkTag_fz.get(v2).equals(checkTag_fz.get(v1))){
										checkTag_fz.remove(v2);
									}
								}
							}
							
							String string = listTag.get(v.getId()).getDisplayNOWithEqual();
							checkTag_fz.remove(toSplitString(string) + "");

						}
					}
					// isNotNull reads this static flag, so it must be recomputed before the button
					// state is set.
					Constants.TAGCHECH_FZ = false;
					for (int i = 0; i < listTag.size(); i++) {
						if (listTag.get(i).isCheck()) {
							Constants.TAGCHECH_FZ = true;
							break;
						}
					}
					if (isNotNull()) {
						btn_house_demand
								.setBackgroundResource(R.drawable.btn_red_selector);
					} else {
						btn_house_demand
								.setBackgroundResource(R.drawable.bg_btn_gray_solid);
					}

				}
			});
		}
		// This applies the same flag and button update after the initial build, so a preselected
		// tag enables the button without a click.
		Constants.TAGCHECH_FZ = false;
		for (int i = 0; i < listTag.size(); i++) {
			if (listTag.get(i).isCheck()) {
				Constants.TAGCHECH_FZ = true;
				break;
			}
		}
		if (isNotNull()) {
			btn_house_demand
					.setBackgroundResource(R.drawable.btn_red_selector);
		} else {
			btn_house_demand
					.setBackgroundResource(R.drawable.bg_btn_gray_solid);
		}
	
	
	}
	
	
	/**
	 * This is the same as setTagInfos_fz, but it uses checkTag_xm and Constants.TAGCHECH_XM.
	 */
	public void setTagInfos_xm(final List<ListTagBean> listTag){
		
		checkTag_xm.clear();
		

		prelayout_house_demand_point.removeAllViews();
		for (int i = 0; i < listTag.size(); i++) {
			final TextView tv = new TextView(this);
			tv.setId(i);
			tv.setText(listTag.get(i).getDisplayName());
			listTag.get(i).setCheck(false);
			int padSize = (int) FX_MyAddOrUpdateHouseDemandActivity.this
					.getResources().getDimension(R.dimen.horizontal_5);
			int VertPadSize = (int) FX_MyAddOrUpdateHouseDemandActivity.this
					.getResources().getDimension(R.dimen.vertical_2);
			tv.setPadding(
					padSize,
					VertPadSize,
					padSize,
					VertPadSize);
			
			if(StringUtils.isEmpty(tag)){
				tv.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
				tv.setTextColor(getResCoclor(R.color.black_20));
			}else{
				String[] split =  toSplitStringNum(tag.trim());
				for(int b = 0; b < split.length; b++){
					checkTag_xm.add(split[b]);
					if(listTag.get(i).getDisplayNOWithEqual().equals("T=" + toSplitStringNum(tag)[b]) || listTag.get(i).isCheck()){
						listTag.get(i).setCheck(true);
						tv.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						tv.setTextColor(getResCoclor(R.color.tab_red_80));
					}else{
						listTag.get(i).setCheck(false);
						tv.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						tv.setTextColor(getResCoclor(R.color.black_20));
					}

				}
				
			}
			

			prelayout_house_demand_point.addView(tv, new LinearLayout.LayoutParams(2,
					0));
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (listTag.get(v.getId()).isCheck() == false) {

						String string = listTag.get(v.getId()).getDisplayNOWithEqual();
						checkTag_xm.add(toSplitString(string) + "");
						listTag.get(v.getId()).setCheck(true);
						v.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						tv.setTextColor(getResCoclor(R.color.tab_red_80));
					} else {
						v.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						tv.setTextColor(getResCoclor(R.color.black_20));

						listTag.get(v.getId()).setCheck(false);

					   // Duplicates are collapsed before the single remove, for the same reason as
					   // in setTagInfos_fz.
					   if (checkTag_xm.size() > 0) {
									for(int k = 0; k < checkTag_xm.size(); k++){
										for(int m = checkTag_xm.size() - 1; m > k; m--){
											if(checkTag_xm.get(m).equals(checkTag_xm.get(k))){
												checkTag_xm.remove(m);
											}
										}
									}
									String string = listTag.get(v.getId()).getDisplayNOWithEqual();
									checkTag_xm.remove(toSplitString(string) + "");
						}
					}
					Constants.TAGCHECH_XM = false;
					for (int i = 0; i < listTag.size(); i++) {
						if (listTag.get(i).isCheck()) {
							Constants.TAGCHECH_XM = true;
							break;
						}
					}
					if (isNotNull()) {
						btn_house_demand
								.setBackgroundResource(R.drawable.btn_red_selector);
					} else {
						btn_house_demand
								.setBackgroundResource(R.drawable.bg_btn_gray_solid);
					}

				}
			});
		}
		Constants.TAGCHECH_XM = false;
		for (int i = 0; i < listTag.size(); i++) {
			if (listTag.get(i).isCheck()) {
				Constants.TAGCHECH_XM = true;
				break;
			}
		}
		if (isNotNull()) {
			btn_house_demand
					.setBackgroundResource(R.drawable.btn_red_selector);
		} else {
			btn_house_demand
					.setBackgroundResource(R.drawable.bg_btn_gray_solid);
		}
	
	
	}
	
	/**
	 * Returns true when all fields required for AreaKey have text and the matching city tag flag
	 * is set. The single & evaluates every operand.
	 */
	public boolean isNotNull() {

		boolean JianchengDate = false;
		boolean CityIsNotNull = false;
		boolean AreaIsNotNull = false;
		boolean PriceIsNotNull = false;
		boolean HouseTypeIsNotNull = false;
		boolean ZxDateIsNotNull = false;

		if (et_house_demand_jiancheng_year.getText().length() > 0) {
			JianchengDate = true;
		}
		if (et_house_demand_city.getText().length() > 0) {
			CityIsNotNull = true;
		}
		if (et_house_demand_area.getText().length() > 0) {
			AreaIsNotNull = true;
		}
		if (et_house_demand_price.getText().length() > 0) {
			PriceIsNotNull = true;
		}
		if (et_house_demand_house_type.getText().length() > 0) {
			HouseTypeIsNotNull = true;
		}

		if (et_house_demand_year_or_zx.getText().length() > 0) {
			ZxDateIsNotNull = true;
		}

		// The BJ_CODE city requires the year_or_zx field. FZ_CODE, and every other code, require
		// the jiancheng year field instead.
		if (AreaKey.equals(Constants.BJ_CODE)) {
			if ((CityIsNotNull & AreaIsNotNull & PriceIsNotNull
					& HouseTypeIsNotNull & ZxDateIsNotNull
					& Constants.TAGCHECH_BJ)) {
				return true;
			}
		} else if (AreaKey.equals(Constants.FZ_CODE)) {
			if ((CityIsNotNull & AreaIsNotNull & PriceIsNotNull
					& HouseTypeIsNotNull & JianchengDate & Constants.TAGCHECH_FZ)) {
				return true;
			}
		} else {
			if ((CityIsNotNull & AreaIsNotNull & PriceIsNotNull
					& HouseTypeIsNotNull & JianchengDate & Constants.TAGCHECH_XM)) {
				return true;
			}

		}

		return false;
	}

	// 发现里面的匹配方法
	public String toSplitString_fx(int i, String regionid) {

		// When i is 0, this returns "" without reading regionid. Otherwise regionid must contain
		// "=". For example, "R=12" gives "R12".
		if (i == 0) {
			return "";
		} else {

			String wa = regionid;

			String[] split = wa.split("=");

			String city = "1";
			for (int j = 0; j < split.length; j++) {

				city = split[0] + split[1];

			}

			return city;
		}
	}

	/**
	 * When i is 0, this returns 0. Otherwise the text after "=" must parse as an int. For example,
	 * "R=12" gives 12.
	 */
	public int toSplitString(int i, String regionid) {

		if (i == 0) {
			return 0;
		} else {

			String wa = regionid;

			String[] split = wa.split("=");

			String city = "1";
			for (int j = 0; j < split.length; j++) {

				city = split[1];

			}

			return Integer.parseInt(city);
		}
	}

	/**
	 * Empty input gives 0. For example, "T=5" gives 5. A non-numeric part after "=" makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public int toSplitString(String cycleid) {
		if (StringUtils.isEmpty(cycleid)) {
			return 0;
		} else {

			String wa = cycleid;

			String[] split = wa.split("=");

			String city = "1";
			for (int j = 0; j < split.length; j++) {

				city = split[1];

			}

			return Integer.parseInt(city);

		}
	}

	/**
	 * Removes duplicates from list in place, so the caller's list is changed, keeping first
	 * occurrences. It then joins the rest with commas. For example, ["3","5","3"] gives "3,5".
	 */
	public String getAppendString(List<String> list) {
		StringBuffer sb = new StringBuffer();
		
		for(int i = 0; i < list.size(); i++){
			for(int k = list.size() - 1; k > i; k --){
				if(list.get(k).equals(list.get(i))){
					list.remove(k);
				}
			}
		}
		
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i));
			sb.append(",");
		}


		// This drops the trailing comma.
		String substring = sb.toString().substring(0,
				sb.toString().length() - 1);
		return substring;
	}
	
	/**
	 * This is the same as getAppendString, except that an empty list returns "".
	 */
	public String getAppendString_fx(List<String> list) {
		
		
		if(list.size() == 0){
			return "";
		}else{
			
			StringBuffer sb = new StringBuffer();
			
			for(int i = 0; i < list.size(); i++){
				for(int k = list.size() - 1; k > i; k --){
					if(list.get(k).equals(list.get(i))){
						list.remove(k);
					}
				}
			}
			
			for (int i = 0; i < list.size(); i++) {
				sb.append(list.get(i));
				sb.append(",");
			}
			
		
			
			String substring = sb.toString().substring(0,sb.toString().length() - 1);
			return substring;
			
		}
		
	}

	/**
	 * For example, "3,5" gives ["3","5"].
	 */
	public String[] toSplitStringNum(String strNum) {
		String[] split = strNum.split(",");
		return split;
	}


	
	/*------------匹配函数-------------*/

	/**
	 * 匹配街道或地位
	 * 
	 * @param regionid
	 * @return
	 */
	public String toFindAddres(int regionid) {
		// An id of 0 is looked up as region 1. If several entries match, the last one wins. If
		// none match, the result is "".
		regionid = regionid == 0 ? 1 : regionid;
		String address = "";
		if (mRefionList != null) {
			for (int i = 0; i < mRefionList.size(); i++) {
				if (mRefionList.get(i).getRegionNOWithEqual()
						.equals("R=" + regionid)) {
					address = mRefionList.get(i).getRegionName();
				}
			}
		}
		return address;
	}

	/**
	 * 匹配街道或地位
	 * 
	 * @param regionid
	 * @return
	 */
	public String toFindAddres_fz(int regionid) {
		// An id of 0 is looked up as region 1, and the last match wins. If none match, the result
		// is "".
		regionid = regionid == 0 ? 1 : regionid;
		String address = "";
		if (mRefionList_fz != null) {
			for (int i = 0; i < mRefionList_fz.size(); i++) {
				if (mRefionList_fz.get(i).getRegionNOWithEqual()
						.equals("R=" + regionid)) {
					address = mRefionList_fz.get(i).getRegionName();
				}
			}
		}
		return address;
	}

	/**
	 * 匹配街道或地位
	 * 
	 * @param regionid
	 * @return
	 */
	public String toFindAddres_xm(int regionid) {
		// An id of 0 is looked up as region 1, and the last match wins. If none match, the result
		// is "".
		regionid = regionid == 0 ? 1 : regionid;
		String address = "";
		if (mRefionList_xm != null) {
			for (int i = 0; i < mRefionList_xm.size(); i++) {
				if (mRefionList_xm.get(i).getRegionNOWithEqual()
						.equals("R=" + regionid)) {
					address = mRefionList_xm.get(i).getRegionName();
				}
			}
		}
		return address;

	}

	/**
	 * 匹配街道或地位
	 * 
	 * @param cycleid
	 * @return
	 */
	public String toFindAddress(int cycleid) {
		String address = "";
		// An id of 0 gives the tv_not_rule text. Otherwise every region's cycles are searched for
		// "C=" plus the id, and the last match wins. If none match, the result is "".
		if (cycleid == 0) {
			address = getString(R.string.tv_not_rule);
		} else if (mRefionList != null) {
			for (int i = 0; i < mRefionList.size(); i++) {
				if (!ListUtils.isEmpty(mRefionList.get(i).getCycle())) {
					for (int k = 0; k < mRefionList.get(i).getCycle().size(); k++) {
						if (mRefionList.get(i).getCycle().get(k)
								.getCycleNOWithEqual().equals("C=" + cycleid)) {
							address = mRefionList.get(i).getCycle().get(k)
									.getCycleName();
						}
					}
				}
			}
		}
		return address;
	}

	/**
	 * 匹配街道或地位
	 * 
	 * @param cycleid
	 * @return
	 */
	public String toFindAddress_fz(int cycleid) {
		String address = "";
		// This is the same lookup as toFindAddress, run over mRefionList_fz.
		if (cycleid == 0) {
			address = getString(R.string.tv_not_rule);
		} else if (mRefionList_fz != null) {
			for (int i = 0; i < mRefionList_fz.size(); i++) {
				if (!ListUtils.isEmpty(mRefionList_fz.get(i).getCycle())) {
					for (int k = 0; k < mRefionList_fz.get(i).getCycle().size(); k++) {
						if (mRefionList_fz.get(i).getCycle().get(k)
								.getCycleNOWithEqual().equals("C=" + cycleid)) {
							address = mRefionList_fz.get(i).getCycle().get(k)
									.getCycleName();
						}
					}
				}
			}
		}
		return address;
	}

	/**
	 * 匹配街道或地位
	 * 
	 * @param cycleid
	 * @return
	 */
	public String toFindAddress_xm(int cycleid) {
		String address = "";
		// This is the same lookup as toFindAddress, run over mRefionList_xm.
		if (cycleid == 0) {
			address = getString(R.string.tv_not_rule);
		} else if (mRefionList_xm != null) {
			for (int i = 0; i < mRefionList_xm.size(); i++) {
				if (!ListUtils.isEmpty(mRefionList_xm.get(i).getCycle())) {
					for (int k = 0; k < mRefionList_xm.get(i).getCycle().size(); k++) {
						if (mRefionList_xm.get(i).getCycle().get(k)
								.getCycleNOWithEqual().equals("C=" + cycleid)) {
							address = mRefionList_xm.get(i).getCycle().get(k)
									.getCycleName();
						}
					}
				}
			}
		}
		return address;
	}

	/**
	 * 匹配地铁站
	 * 
	 * @param stationid
	 * @return
	 */
	public String toFindSubWay(int stationid) {
		String address = "";
		// An id of 0 gives the tv_not_rule text. Otherwise every line's stations are searched for
		// "D=" plus the id. If none match, the result is "".
		if (stationid == 0) {
			address = getString(R.string.tv_not_rule);
		} else if (mSubWayList != null) {
			for (int i = 0; i < mSubWayList.size(); i++) {
				if (!ListUtils.isEmpty(mSubWayList.get(i).getStation())) {
					for (int k = 0; k < mSubWayList.get(i).getStation().size(); k++) {
						if (mSubWayList.get(i).getStation().get(k)
								.getStationNOWithEqual().equals("D=" + stationid)) {
							address = mSubWayList.get(i).getStation().get(k)
									.getStationName();
						}
					}
				}
			}
		}
		return address;
	}

	/**
	 * 匹配地铁线
	 * 
	 * @param subwayid
	 * @return
	 */
	public String toFindSubWays(int subwayid) {
		subwayid = subwayid == 0 ? 1 : subwayid;
		String address = null;
		if (mSubWayList != null) {
			for (int i = 0; i < mSubWayList.size(); i++) {
				if (mSubWayList.get(i).getSubwayNOWithEqual()
						.equals("B=" + subwayid)) {
					address = mSubWayList.get(i).getSubwayName();
				}
			}
		}
		return address;
	}

	/**
	 * 匹配所有街道或地位
	 * 
	 * @param regionid
	 * @return
	 */
	public String toFindAddresr(int regionid) {
		// This works like toFindAddres, but when no region matches it returns null rather than "".
		regionid = regionid == 0 ? 1 : regionid;
		String address = null;
		if (mRefionList != null) {
			for (int i = 0; i < mRefionList.size(); i++) {
				if (mRefionList.get(i).getRegionNOWithEqual()
						.equals("R=" + regionid)) {
					address = mRefionList.get(i).getRegionName();
				}
			}
		}
		return address;
	}

	/**
	 * 匹配所有街道或地位
	 * 
	 * @param regionid
	 * @return
	 */
	public String toFindAddresr_fz(int regionid) {
		// This works like toFindAddres_fz, but when no region matches it returns null.
		regionid = regionid == 0 ? 1 : regionid;
		String address = null;
		if (mRefionList_fz != null) {
			for (int i = 0; i < mRefionList_fz.size(); i++) {
				if (mRefionList_fz.get(i).getRegionNOWithEqual()
						.equals("R=" + regionid)) {
					address = mRefionList_fz.get(i).getRegionName();
				}
			}
		}
		return address;
	}

	/**
	 * 匹配所有街道或地位
	 * 
	 * @param regionid
	 * @return
	 */
	public String toFindAddresr_xm(int regionid) {
		// This works like toFindAddres_xm, but when no region matches it returns null.
		regionid = regionid == 0 ? 1 : regionid;
		String address = null;
		if (mRefionList_xm != null) {
			for (int i = 0; i < mRefionList_xm.size(); i++) {
				if (mRefionList_xm.get(i).getRegionNOWithEqual()
						.equals("R=" + regionid)) {
					address = mRefionList_xm.get(i).getRegionName();
				}
			}
		}
		return address;
	}

}
