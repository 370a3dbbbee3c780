/*
 * Helpers for the rent-demand screen. They test TextViews for text, split comma lists, read the
 * number from "X=n" codes and de-duplicate code lists. They also check whether a city is served,
 * using SelectCityDao. Most of the methods turn a numeric code back into a display name by
 * matching a prefixed string such as "R=2" against a list of beans. A value of 0 usually means "no
 * restriction" and gives the tv_not_rule string.
 */
package com.galveto.maitian.handler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNormalBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListRentTypeBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.liElevatorBean;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;

import java.util.List;

public class FxRentHouseDemandHandler {
	private Context context;
	public FxRentHouseDemandHandler(Context context) {
		this.context = context;
	}
	public boolean tvIsNotEmpty(TextView value) {
		boolean flag = false;
		// A null view or whitespace-only text counts as not filled.
		if (value == null || value.getText().toString().trim().length() <= 0) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	public boolean tvIsEmpty(TextView value) {
		boolean flag = false;
		// Needs a non-null view. Whitespace-only text counts as empty.
		if (TextUtils.isEmpty(value.getText().toString().trim())) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	public String[] getStringArr(String str) {
		String[] arr = {};
		// Null or empty input gives a zero-length array. For example, "a,b" gives ["a","b"].
		if (!TextUtils.isEmpty(str)) {
			arr = str.split(",");
		}
		return arr;
	}

	public int getStringValue(String str) {
		int value = 0;
		if (!StringUtils.isEmpty(str)) {
			// For example, "R=2" gives 2. A non-empty string without '=' gives 1, and an empty one
			// gives 0. Text after '=' that is not a number throws NumberFormatException.
			String[] arr = str.split("=");
			if (arr != null && arr.length > 1) {
				value = Integer.parseInt(arr[1]);
			} else {
				value = 1;
			}
		}
		return value;
	}

	public int getUid(String key) {
		int uid = 0;
		// Any key other than the FZ and XM codes, null included, falls through to BJ_CODE_VALUE.
		if (Constants.FZ_CODE.equals(key)) {
			uid = Integer.parseInt(Constants.FZ_CODE_VALUE);
		} else if (Constants.XM_CODE.equals(key)) {
			uid = Integer.parseInt(Constants.XM_CODE_VALUE);
		} else {
			uid = Integer.parseInt(Constants.BJ_CODE_VALUE);
		}
		return uid;
	}

	public String getAppendString(List<String> m_pinglunCode) {
		if (ListUtils.isEmpty(m_pinglunCode)) {
			return "";
		}
		// Removes duplicates from the caller's list in place, keeping first occurrences, and then
		// joins the list. For example, ["a","b","a"] becomes ["a","b"] and the method returns
		// "a,b".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m_pinglunCode.size(); i++) {
			// Scans from the end toward i, so removing index j does not shift any index still to
			// be checked.
			for (int j = m_pinglunCode.size() - 1; j > i; j--) {
				if (m_pinglunCode.get(j).equals(m_pinglunCode.get(i))) {
					m_pinglunCode.remove(j);
				}
			}
		}
		for (int i = 0; i < m_pinglunCode.size(); i++) {
			sb.append(m_pinglunCode.get(i));
			sb.append(",");
		}
		String str = sb.toString();
		// Drops the trailing comma. The list is non-empty here, so the string has at least one
		// character.
		str = str.substring(0, str.toString().length() - 1);
		return str;
	}

	// 判断用户定位城市是否有开通服务
	public boolean cityExist(String interfaceAreaValue) {
		boolean flag = false;
		// Builds a new DAO on each call. A null argument never matches, so the result is false.
		SelectCityDao dao = new SelectCityDao(context);
		// getListCitys() is called on each pass and the scan continues after a match.
		for (int i = 0; i < dao.getListCitys().size(); i++) {
			if (dao.getListCitys().get(i).getInterfaceAreaValue()
					.equals(interfaceAreaValue)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 转换，"R=2" = 南山
	 */
	public String toFindAddresByAreaIdBj(List<ListRegionBean> regionList,
			int value) {
		String content = "";
		// Here 0 is read as region 1, so "R=1" is looked up. When several entries match, the last
		// one wins, and no match gives "".
		if (value == 0) {
			value = 1;
		}
		if (regionList != null) {
			for (int i = 0; i < regionList.size(); i++) {
				if (regionList.get(i).getRegionNOWithEqual().equals("R="+value)) {
					content = regionList.get(i).getRegionName();
				}
			}
		}
		return content;
	}

	/**
	 * 转换
	 */
	public String toFindAddressByRegionIDBj(List<ListRegionBean> regionList,
			int value) {
		String content = "";
		// The search covers the cycles of every region, not of one region. For example, 5 matches
		// "C=5" in any region, and the last match wins.
		if (value == 0) {
			content = context.getString(R.string.tv_not_rule);
		} else {
			if (regionList != null) {
				for (int i = 0; i < regionList.size(); i++) {
					if (!ListUtils.isEmpty(regionList.get(i).getCycle())) {
						for (int j = 0; j < regionList.get(i).getCycle().size(); j++) {
							if (regionList.get(i).getCycle().get(j).getCycleNOWithEqual().equals("C="+value)) {
								content = regionList.get(i).getCycle().get(j).getCycleName();
							}
						}
					}
				}
			}
		}

		return content;
	}

	/**
	 * 转换
	 */
	public String toFindSubWayBj(List<ListSubWayBean> subway, int value) {
		String content = "";
		if (value == 0) {
			value = 1;
		}
		if (subway != null) {
			for (int i = 0; i < subway.size(); i++) {
				if (subway.get(i).getSubwayNOWithEqual().equals("B="+value)) {
					content = subway.get(i).getSubwayName();
				}
			}
		}
		return content;
	}

	/**
	 * 转换
	 */
	public String toFindSubWayStationBj(List<ListSubWayBean> subway, int value) {
		// Starts as null, so an unmatched non-zero value returns null rather than "".
		String content = null;
		if (value == 0) {
			content = context.getString(R.string.tv_not_rule);
		} else {
			if (subway != null) {
				for (int i = 0; i < subway.size(); i++) {
					if (!ListUtils.isEmpty(subway.get(i).getStation())) {
						for (int j = 0; j < subway.get(i).getStation().size(); j++) {
							if (subway.get(i).getStation().get(j).getStationNOWithEqual().equals("D="+value)) {
								content = subway.get(i).getStation().get(j).getStationName();
							}
						}
					}
				}
			}
		}
		return content;
	}

	/**
	 * 转换 价格
	 */
	public String toFindPriceBj(List<ListPriceBean> price, int value) {
		String content = "";
		// The lookups from here to toRentModeBj share one pattern. A value of 0 gives tv_not_rule.
		// Any other value is matched as its prefix plus the number, for example 3 gives "S=3". The
		// last match wins, and no match gives "".
		if (value == 0) {
			content = context.getString(R.string.tv_not_rule);
		} else {
			if (price != null) {
				for (int i = 0; i < price.size(); i++) {
					if (price.get(i).getDisplayNOWithEqual().equals("S="+value)) {
						content = price.get(i).getDisplayName();
					}
				}
			}
		}

		return content;
	}

	public String toFindHouseTypeBj(List<ListHouseTypeBean> houseType, int value) {
		String content = "";
		if (value == 0) {
			content = context.getString(R.string.tv_not_rule);
		} else {
			if (houseType != null) {
				for (int i = 0; i < houseType.size(); i++) {
					if (houseType.get(i).getDisplayNOWithEqual().equals("H="+value)) {
						content = houseType.get(i).getDisplayName();
					}
				}
			}
		}
		return content;
	}

	public String toFindAreaBj(List<ListAreaBean> area, int value) {
		String content = "";
		if (value == 0) {
			content = context.getString(R.string.tv_not_rule);
		} else {
			if (area != null) {
				for (int i = 0; i < area.size(); i++) {
					if (area.get(i).getDisplayNOWithEqual().equals("A="+value)) {
						content = area.get(i).getDisplayName();
					}
				}
			}
		}
		return content;
	}
	public String toFindDecorateBj(List<ListDecorateBean> decorate, int value) {
		String content = "";
		if (value == 0) {
			content = context.getString(R.string.tv_not_rule);
		} else {
			if (decorate != null) {
				for (int i = 0; i < decorate.size(); i++) {
					// Decorate beans expose getNoWithEqual and getName instead of the Display
					// accessors.
					if (decorate.get(i).getNoWithEqual().equals("Z="+value)) {
						content = decorate.get(i).getName();
					}
				}
			}
		}
		return content;
	}
	public String toFindOrientationsBj(List<ListNormalBean> orientations, int value) {
		String content = "";
		if (value == 0) {
			content = context.getString(R.string.tv_not_rule);
		} else {
			if (orientations != null) {
				for (int i = 0; i < orientations.size(); i++) {
					if (orientations.get(i).getDisplayNOWithEqual().equals("O=" + value)) {
						content = orientations.get(i).getDisplayName();
					}
				}
			}
		}
		return content;
	}

	public String toFindElevatorBj(List<liElevatorBean> elevator, int value) {
		String content = "";
		if (value == 0) {
			content = context.getString(R.string.tv_not_rule);
		} else {
			if (elevator != null) {
				for (int i = 0; i < elevator.size(); i++) {
					// The elevator prefix has two letters. For example, 1 is matched as "DT=1".
					if (elevator.get(i).getDisplayNOWithEqual().equals("DT="+value)) {
						content = elevator.get(i).getDisplayName();
					}
				}
			}
		}
		return content;
	}

	public String toRentModeBj(List<ListRentTypeBean> rentType, int value) {
		String content = "";
		if (value == 0) {
			content = context.getString(R.string.tv_not_rule);
		} else {
			if (rentType != null) {
				for (int i = 0; i < rentType.size(); i++) {
					// Rent-type codes use the "F=" prefix and the plain name accessors.
					if (rentType.get(i).getNoWithEqual().equals("F="+value)) {
						content = rentType.get(i).getName();
					}
				}
			}
		}
		return content;
	}
	/*
	 * 设置值字段 如果没有值，则赋值为   不限
	 */
	public void setTextContent(TextView tv,String content){
		// A null or empty content shows the tv_not_rule text, so the field is never left blank.
		if(!TextUtils.isEmpty(content)){
			tv.setText(content);
		}else {
			tv.setText( context.getString(R.string.tv_not_rule));
		}
	}

}
