package com.galveto.maitian.fragment;

import android.view.View;
import android.widget.LinearLayout;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.view.CustomViewPager;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.SelectListView;

public class LookHouseFragment extends BaseFragment implements View.OnClickListener,
        MyListView.OnRefreshListener, MyListView.OnLoadMoreListener{
	private MyListView lvLookHouse;
	private MyListView lvRenting;
	//地图
	private LinearLayout llMap;
	
	private CustomViewPager mVp;

    private String flag;

	private SelectConfirmDaoN confirmDao;
    SelectListView mSelectListView;

    //0.list  1.listR  2.map
    private int index;
    private int isShowMap ;
	public void setFlag(String flag) {
		this.flag = flag;
	}
    boolean isFromMap = false;
    private boolean mNeedShowGPSDialogForMap = false;

    @Override
    public void onStart() {
        super.onStart();

    }
	
    /**
     * Applies the tab chosen by the launching intent's "arg_entry" extra (-1 when absent, which
     * changes no tab), then wires the three top tabs.
     */
    private void setEntry() {
        int entry = getActivity().getIntent().getIntExtra("arg_entry", -1);
        // The extra is consumed here, so a later call on the same intent falls to the default case
        // and keeps the current tab.
        getActivity().getIntent().removeExtra("arg_entry");

        getTopTabButton(mVp);

        switch (entry) {
            case 241:{
                if (mVp.getCurrentItem() != 0) {
                    mVp.setCurrentItem(0);
                }
                setTabsValue(0);
            }
                break;
            case 242:{
                if (mVp.getCurrentItem() != 1) {
                    mVp.setCurrentItem(1);
                }
                setTabsValue(1);
            }
                break;
            case 243: {
                if (mVp.getCurrentItem() != 0) {
                    mVp.setCurrentItem(0);
                }
                index=0;
                setTabsValue(0);
                
                // Both flags are set before performClick, which runs llMap's click listener
                // synchronously, so that listener already sees them.
                isFromMap = true;
                mNeedShowGPSDialogForMap = true;
                llMap.performClick();
                isFirstDraw();
            }
                break;
            default:{
            }
                break;
        }

		topContactTitle.tabLeft.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                hideGarden();
                
                // Leaving the map tab (index 2) brings back llMap, which the center tab hid.
                if (index != 0) {
                    llMap.setVisibility(View.VISIBLE);
                }
				index = 0;
                // In list mode, tapping the tab already shown scrolls its list back to the top
                // instead of switching pages.
                if (isShowMap == 0) {
                    if (mVp.getCurrentItem() != 0) {
                        mVp.setCurrentItem(0);
                    } else if (mVp.getCurrentItem() == 0) {
                        if (lvLookHouse != null) {
                            lvLookHouse.setSelection(0);
                        }
                    }
                } else {
                    // In map mode the map is reloaded for this tab; the stored selection is
                    // deleted before mapSelectRequest runs.
                    deleteConfirmDao();
                    initMap();
                    topContactTitle.setBack(index);
                    mapSelectRequest(true, false);
    				setTabsValue(index);
                    mSelectListView.hideView();
                }
            }
		});
		topContactTitle.tabRight.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                hideGarden();
                
                if (index != 1) {
                    llMap.setVisibility(View.VISIBLE);
                }

				index = 1;
                if (isShowMap == 0) {
                    if (mVp.getCurrentItem() != 1) {
                        mVp.setCurrentItem(1);
                    } else if (mVp.getCurrentItem() == 1) {
                        if (lvRenting != null) {
                            lvRenting.setSelection(0);
                        }
                    }
                } else {
                    deleteConfirmDao();
                    initMap();
                    topContactTitle.setBack(index);
                    mapSelectRequest(true, false);
    				setTabsValue(index);
                    mSelectListView.hideView();
                }
            }
		});
		topContactTitle.tabCenter.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                hideGarden();
                
                // The center tab is the map view, so llMap is hidden while index is 2.
                if (index != 2) {
                    llMap.setVisibility(View.GONE);
                }
                
				index=2;
                initMap();
                lookMap();
                LookHouseMapUtil.getInstance().setNewHouseDefault();
                topContactTitle.setBack(index);
                clearMap();
				setTabsValue(index);
                mSelectListView.hideView();
			}
		});
	}
    
    /**
     * Creates the DAO lazily on first use, then deletes the entry for 1.
     */
    private void deleteConfirmDao() {
        if (confirmDao == null) {
            confirmDao = new SelectConfirmDaoN(context);
        }
        confirmDao.deletetDao(1);
    }
}
