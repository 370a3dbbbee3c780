package com.galveto.maitian.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNormalBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.listBuiltYearBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Each option kind is kept in a default list plus separate _fz and _xm lists. Each lookup method
 * reads only the list named by its own suffix, so an ID from one set must be resolved with the
 * matching method.
 */
public class FX_MyAddOrUpdateHouseDemandActivity extends HFBaseActivity implements View.OnClickListener {



    private Button btn_house_demand;



    private List<ListAreaBean> listArea = new ArrayList<ListAreaBean>();
    private List<ListAreaBean> listArea_fz = new ArrayList<ListAreaBean>();
    private List<ListAreaBean> listArea_xm = new ArrayList<ListAreaBean>();

    private List<ListHouseTypeBean> listHouseType = new ArrayList<ListHouseTypeBean>();
    private List<ListHouseTypeBean> listHouseType_fz = new ArrayList<ListHouseTypeBean>();
    private List<ListHouseTypeBean> listHouseType_xm = new ArrayList<ListHouseTypeBean>();

    private List<ListNormalBean> listNormal = new ArrayList<ListNormalBean>();
    /**
     * These hold ListTagBean rather than ListNormalBean, so they are matched by their string-ID
     * variants of toFindNorma.
     */
    private List<ListTagBean> listNormal_fz = new ArrayList<ListTagBean>();
    private List<ListTagBean> listNormal_xm = new ArrayList<ListTagBean>();

    private List<ListPriceBean> listPrice = new ArrayList<ListPriceBean>();
    private List<ListPriceBean> listPrice_fz = new ArrayList<ListPriceBean>();
    private List<ListPriceBean> listPrice_xm = new ArrayList<ListPriceBean>();

    private List<ListSubWayBean> mSubWayList = new ArrayList<ListSubWayBean>();

    private List<ListDecorateBean> listYear_fz = new ArrayList<ListDecorateBean>();
    private List<ListDecorateBean> listYear_xm = new ArrayList<ListDecorateBean>();


    private List<listBuiltYearBean> listBuiltYear = new ArrayList<listBuiltYearBean>();

    private List<ListDecorateBean> listDecorate = new ArrayList<ListDecorateBean>();

    public String toFindSubWayr(int subwayNO) {
        if (subwayNO == 0) {
            subwayNO = 1;
        }
        String type = null;

        if (mSubWayList != null) {
            for (int i = 0; i < mSubWayList.size(); i++) {
                if (mSubWayList.get(i).getSubwayNOWithEqual().equals("B=" + subwayNO)) {
                    type = mSubWayList.get(i).getSubwayName();
                }
            }
        }

        return type;
    }



    /**
     * Every toFind lookup follows the same rule. 0 returns the tv_not_rule text, and any other
     * value is matched as "<letter>=<number>" against the entry keys, for example 3 becomes "A=3".
     * Returns null when nothing matches.
     */
    public String toFindArea(int areaNO) {
        String type = null;
        if (areaNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            // The field starts as an empty list, so this check only matters if the field is later
            // reassigned to null. An empty list yields null.
            if (listArea != null) {
                // The loop does not stop on a match, so if two entries share a key, the last one
                // wins.
                for (int i = 0; i < listArea.size(); i++) {
                    if (listArea.get(i).getDisplayNOWithEqual().equals("A=" + areaNO)) {
                        type = listArea.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    public String toFindArea_fz(int areaNO) {
        String type = null;
        if (areaNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listArea_fz != null) {
                for (int i = 0; i < listArea_fz.size(); i++) {
                    if (listArea_fz.get(i).getDisplayNOWithEqual().equals("A=" + areaNO)) {
                        type = listArea_fz.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    public String toFindArea_xm(int areaNO) {
        String type = null;
        if (areaNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listArea_xm != null) {
                for (int i = 0; i < listArea_xm.size(); i++) {
                    if (listArea_xm.get(i).getDisplayNOWithEqual().equals("A=" + areaNO)) {
                        type = listArea_xm.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    public String toFindPrice(int buldgPriceNO) {
        String type = null;
        if (buldgPriceNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listPrice != null) {
                for (int i = 0; i < listPrice.size(); i++) {
                    if (listPrice.get(i).getDisplayNOWithEqual().equals("S=" + buldgPriceNO)) {
                        type = listPrice.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    public String toFindPrice_fz(int buldgPriceNO) {
        String type = null;
        if (buldgPriceNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listPrice_fz != null) {
                for (int i = 0; i < listPrice_fz.size(); i++) {
                    if (listPrice_fz.get(i).getDisplayNOWithEqual().equals("S=" + buldgPriceNO)) {
                        type = listPrice_fz.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    public String toFindPrice_xm(int buldgPriceNO) {
        String type = null;
        if (buldgPriceNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listPrice_xm != null) {
                for (int i = 0; i < listPrice_xm.size(); i++) {
                    if (listPrice_xm.get(i).getDisplayNOWithEqual().equals("S=" + buldgPriceNO)) {
                        type = listPrice_xm.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    public String toFindAge(int builtYearClassNO) {
        String type = null;
        if (builtYearClassNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listBuiltYear != null) {
                for (int i = 0; i < listBuiltYear.size(); i++) {
                    if (listBuiltYear.get(i).getDisplayNOWithEqual().equals("Y=" + builtYearClassNO)) {
                        type = listBuiltYear.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * Year lookups for the suffixed sets use ListDecorateBean entries with "J=" keys and
     * getNoWithEqual, while toFindAge uses listBuiltYear with "Y=" keys. Keep the prefix in step
     * with the list the method reads.
     */
    public String toFindYear_fz(int builtYearClassNO) {
        String type = null;
        if (builtYearClassNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listYear_fz != null) {
                for (int i = 0; i < listYear_fz.size(); i++) {
                    if (listYear_fz.get(i).getNoWithEqual().equals("J=" + builtYearClassNO)) {
                        type = listYear_fz.get(i).getName();
                    }
                }
            }

        }

        return type;
    }

    public String toFindYear_xm(int builtYearClassNO) {
        String type = null;
        if (builtYearClassNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listYear_xm != null) {
                for (int i = 0; i < listYear_xm.size(); i++) {
                    if (listYear_xm.get(i).getNoWithEqual().equals("J=" + builtYearClassNO)) {
                        type = listYear_xm.get(i).getName();
                    }
                }
            }

        }

        return type;
    }


    public String toFindNorma(int newOldHouseNO) {
        String type = null;
        if (newOldHouseNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listNormal != null) {
                for (int i = 0; i < listNormal.size(); i++) {
                    if (listNormal.get(i).getDisplayNOWithEqual().equals("O=" + newOldHouseNO)) {
                        type = listNormal.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * Takes a string instead of an int, and null or empty input gives the tv_not_rule text.
     */
    public String toFindNorma_fz(String newOldHouseNOIDS) {
        String type = null;
        if (TextUtils.isEmpty(newOldHouseNOIDS)) {
            type = getString(R.string.tv_not_rule);
        } else {
            // Drops the first character before matching, so a two-character input ending in "5" is
            // compared as "O=5". The whole remainder must equal the key because nothing is split,
            // and a one-character input is compared as "O=".
            newOldHouseNOIDS = newOldHouseNOIDS.substring(1);
            if (listNormal_fz != null) {
                for (int i = 0; i < listNormal_fz.size(); i++) {
                    if (listNormal_fz.get(i).getDisplayNOWithEqual().equals("O=" + newOldHouseNOIDS)) {
                        type = listNormal_fz.get(i).getDisplayName();
                    }
                }
            }
        }

        return type;
    }

    public String toFindNorma_xm(String newOldHouseNOIDS) {
        String type = null;
        if (TextUtils.isEmpty(newOldHouseNOIDS)) {
            type = getString(R.string.tv_not_rule);
        } else {
            newOldHouseNOIDS = newOldHouseNOIDS.substring(1);
            if (listNormal_xm != null) {
                for (int i = 0; i < listNormal_xm.size(); i++) {
                    if (listNormal_xm.get(i).getDisplayNOWithEqual().equals("O=" + newOldHouseNOIDS)) {
                        type = listNormal_xm.get(i).getDisplayName();
                    }
                }
            }


        }

        return type;
    }


    public String toFindDecorate(int renovateLevelNO) {
        String type = null;
        if (renovateLevelNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listDecorate != null) {
                for (int i = 0; i < listDecorate.size(); i++) {
                    if (listDecorate.get(i).getNoWithEqual().equals("Z=" + renovateLevelNO)) {
                        type = listDecorate.get(i).getName();
                    }
                }
            }

        }

        return type;
    }

    public String toFindType(int houseTypeNO) {
        String type = null;
        if (houseTypeNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listHouseType != null) {
                for (int i = 0; i < listHouseType.size(); i++) {
                    if (listHouseType.get(i).getDisplayNOWithEqual().equals("H=" + houseTypeNO)) {
                        type = listHouseType.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    public String toFindType_fz(int houseTypeNO) {
        String type = null;
        if (houseTypeNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listHouseType_fz != null) {
                for (int i = 0; i < listHouseType_fz.size(); i++) {
                    if (listHouseType_fz.get(i).getDisplayNOWithEqual().equals("H=" + houseTypeNO)) {
                        type = listHouseType_fz.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * Unlike the other lookups, the list is searched even when houseTypeNO is 0, so an entry keyed
     * "H=0" would replace the tv_not_rule text. For other values the result is null when nothing
     * matches.
     */
    public String toFindType_xm(int houseTypeNO) {
        String type = null;
        if (houseTypeNO == 0) {
            type = getString(R.string.tv_not_rule);
        }

        if (listHouseType_xm != null) {
            for (int i = 0; i < listHouseType_xm.size(); i++) {
                if (listHouseType_xm.get(i).getDisplayNOWithEqual().equals("H=" + houseTypeNO)) {
                    type = listHouseType_xm.get(i).getDisplayName();
                }
            }
        }

        return type;
    }


    /**
     * 判断当前城市是否是厦门：厦门返回1，否则返回0
     */
    public int getUid() {
        // The city code is compared on every call, so the result follows whichever city is current
        // at that moment.
        boolean b = Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE);
        if (b) {
            // 1:厦门的
            return 1;
        } else {
            return 0;
        }
    }


    @Override
    public int layoutResID() {
        return R.layout.fx_activity_addorupdate_housedemand;
    }


    /**
     * btn_house_demand must be assigned before any TextWatcher built from this class receives a
     * change, or onTextChanged dereferences null.
     */
    public class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This runs on every text change and only swaps the button background. The button's
            // enabled state is not changed here.
            if (isNotNull()) {
                btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);
            } else {
                btn_house_demand.setBackgroundResource(R.drawable.bg_btn_gray_solid);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
