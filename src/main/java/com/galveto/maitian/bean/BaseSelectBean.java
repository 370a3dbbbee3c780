package com.galveto.maitian.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.galveto.maitian.Constants;
import com.galveto.maitian.bean.newhouse.selectbase.SelectAddressHouseNewBean;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.view.SelectListView;

import de.greenrobot.event.EventBus;

/**
 * Base for filter panels. It inflates its layout once, keeps it, and reports closing through
 * EventBus.
 */
public abstract class BaseSelectBean implements ILayout {

	/**
	 * E家查看发送列表位置
	 */
	public static final int SEND_LOOK_HOME_FRAGMENT = 1;//选照片发送时
	public static final int SEND_SEND_HOUSE_ACTIVITY = 2;//发送房源时
	public static final int SEND_SEARCH_HOUSE_FOR_ADD_ACTIVITY = 3;//添加房源时
	public static final int SEND_RECOMMEND_HOUSE_ACTIVITY = 4;//推荐房源时
	public static final int SEND_HOUSE_SEEK_ACTIVITY = 5;//为客源寻找房源时
	public static final int SEND_CONTRAST_SEARCH_ACTIVITY = 6;//房源推荐添加对比房源时
	public static final int SEND_CONTANTINFO_ACTIVITY = 7;//添加或编辑关注信息时
	public static final int SEND_CONTANTLIST_FRAGMENT = 8;//指GUIDE 
	/**
	 * Same value 8 as SEND_CONTANTLIST_FRAGMENT, so a receiver switching on sendPosition treats
	 * both alike.
	 */
	public static final int SEND_GUIDE_FINISH = 8;//推荐客源专用
	public static final int SEND_GUIDE_FAIL = 9;//推荐客源专用

	public static final int SEND_LOOK_HOME_COMMUNITY = 10;//搜索小区
	
	public static final int SEND_NEW_HOUSE_SEEK_ACTIVITY = 15;//为客源寻找新房寻找新房
	public static final int SEND_NEW_HOUSE_ACTIVITY = 16;//发送新房

	
	public static final int INSERT_DAO = 11;// 插入数据库
	public static final int INSERT_DAO_BJ = 12;// 插入数据库(搜索)
	public static final int SEARCH_FINISH = 13;// 查询完成
	public static final int SEARCH_CONSULTANT = 14;// 查询顾问
	public static final int SEARCH_CONSULTANT_BUSINESS = 17;// 查询顾问(新房)
	
	public static final int SEND_ALL = 0;// 全部
	
	/**
	 * The SELECT_*_STATE values 1 to 4 form their own scale and overlap the SEND_* numbers. Don't
	 * compare across the two.
	 */
	public static final int SELECT_ADDRESS_STATE = 1;
	
	public static final int SELECT_MONEY_STATE = 2;
	
	public static final int SELECT_HOUSE_TYPE_STATE = 3;
	
	public static final int SELECT_MORE_STATE = 4;


	protected View view;
	
	protected int type = 0;

	protected Context context;
	
	protected SelectListView selectView;

	protected LayoutInflater mInflater;
	
	protected int sendPosition;
	
	public BaseSelectBean(int sendPosition) {
		this.sendPosition = sendPosition;
	}

	@Override
	public View getView(Context context, SelectListView selectView) {
		this.context = context;
		this.selectView = selectView;
		// The view is inflated only on the first call and reused after that. context and
		// selectView are still replaced on every call.
		if (view == null) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(layoutResID(), null);
			initView();
		}
		return view;
	}

	/**
	 * Closes the panel, then posts a SelectEvent carrying sendPosition and a category picked by
	 * the concrete subclass. A subclass not listed here posts with no type set.
	 */
	public void hideView() {
		selectView.hideView();
		
		//添加筛选后的计数标识
		SelectEvent s = new SelectEvent(sendPosition);
		if (this instanceof SelectAddressFXBean
				|| this instanceof SelectAddressBean 
				|| this instanceof SelectRentAddressBean
				|| this instanceof SelectAddressHouseNewBean ) {
			s.setType(SelectEvent.TYEP_ADDRESS);
		}else if (this instanceof SelectMoneyFXBean
				|| this instanceof SelectMoneyBean
				|| this instanceof SelectRentMoneyBean
				|| this instanceof SelectMoneyRentFXBean) {
			s.setType(SelectEvent.TYEP_MONEY);
		}else if (this instanceof SelectHouseTypeFXBean 
				|| this instanceof SelectHouseTypeBean
				|| this instanceof SelectRentHouseTypeBean
				|| this instanceof SelectHouseTypeRentFXBean) {
			s.setType(SelectEvent.TYEP_HOUSE_TYPE);
		}else if(this instanceof SelectMoreFXBean || this instanceof SelectMoreBean ||this instanceof SelectRentMoreBean) {
			s.setType(SelectEvent.TYEP_HOUSE_OTHER);
		}
		EventBus.getDefault().post(s);
	}
	
	/**
	 * Closes the panel without posting any SelectEvent.
	 */
	public void hideViewNew() {
		selectView.hideView();
	}

	public abstract int layoutResID();

	public abstract void initView();

	/**
	 * view is null until getView() has run, so calling this earlier throws NullPointerException.
	 */
	public View findViewbyViewId(int id) {
		return view.findViewById(id);
	}
	

	/**
	 * Returns 1 when the current city code equals XM_CODE, otherwise 0.
	 */
	public int getUid() {
		if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
			return 1;
		}
		return 0;
	}
	
	public abstract int setSelectState();

	/**
	 * Whether a typed bound is a whole number that fits in an int, as the price pickers parse it.
	 */
	protected static boolean isInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	/**
	 * Toggles tag value t in the comma-separated list tags and returns the new list. An empty or
	 * null list becomes t alone, a list already holding t as a whole entry loses it, and any other
	 * list gets ",t" appended. The list is wrapped in commas so only a whole entry matches, then
	 * the outer commas are dropped: removing b from "a,b,c" gives "a,c", removing a from "a,b"
	 * gives "b", and removing the only tag gives "", which isEmpty treats as none.
	 */
	protected static String toggleTag(String tags, String t) {
		if (TextUtils.isEmpty(tags)) {
			return t;
		}
		if (("," + tags + ",").contains("," + t + ",")) {
			String wrapped = ("," + tags + ",").replace("," + t + ",", ",");
			return wrapped.substring(1, Math.max(1, wrapped.length() - 1));
		}
		return tags + "," + t;
	}

	/**
	 * Delegates to the subclass's setSelectState(), which only returns the state.
	 */
	@Override
	public int getSelectState(){
		return setSelectState();
	}
}
