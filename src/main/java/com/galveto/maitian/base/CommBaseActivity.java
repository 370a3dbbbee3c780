/*
 * Base activity for the house-search screens. It binds a shared title bar, inflates the subclass
 * layout into mLinSub, and tracks buy/rent mode, paging and the filter panel beans. onCreate binds
 * the views, attaches the content from layoutResID and then calls initView, so subclasses can use
 * both inside initView. A popup switches index between 1 (buy) and 2 (rent), resets page, calls
 * typeChange and notifies the MoreMenu listener. On destroy it deletes the stored selections and
 * posts SelectEvent 12 on EventBus.
 */
package com.galveto.maitian.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.bean.SelectAddressBean;
import com.galveto.maitian.bean.SelectHouseTypeBean;
import com.galveto.maitian.bean.SelectMoneyBean;
import com.galveto.maitian.bean.SelectMoreBean;
import com.galveto.maitian.bean.SelectRentAddressBean;
import com.galveto.maitian.bean.SelectRentHouseTypeBean;
import com.galveto.maitian.bean.SelectRentMoneyBean;
import com.galveto.maitian.bean.SelectRentMoreBean;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectSearchHistoryDaoN;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MoreMenu;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 找房页面基类
 */
public abstract class CommBaseActivity extends BaseActivity {
	/**
	 * LayoutInflate 加载器
	 */
	public LayoutInflater inflater;
	/**
	 * 第二部分布局
	 */
	public View mViewTitle;
	/**
	 * 第二部分布局参数
	 */
	private LayoutParams layoutParams = null;
	private ImageView imgLeft;
	private ImageView imgRight;
	private TextView mRightText;
	private LinearLayout mLinRight; // 顶部右边按钮父层布局
	protected LinearLayout mLinSub;
	private PopupWindow mPopupWindow;
	protected TextView search_house;
	protected RelativeLayout title_rl;

	protected ImageView main_select_sort;

	private RelativeLayout mRelSliding;

	/**
	 * Current result page; choosing buy or rent in the popup resets it to 1.
	 */
	protected int page = 1;

	protected int sumPage = 1; // 初始化1.

	/**
	 * 1 means buy and any other value means rent, because setSearchTitleType and the popup colors
	 * test only for 1.
	 */
	protected int index = 1;

	private TextView mTitleRightText;

	private LinearLayout mTitleRightTextlayout;

	private TextView tvTitle;

	private ImageView title_search_magnifying;

	/**
	 * Filter panel beans; each may stay null, and hideView skips the null ones.
	 */
	protected SelectMoneyBean mMoneyBean;
	protected SelectHouseTypeBean mHouseTypeBean;
	protected SelectAddressBean mAddressBean;
	protected SelectMoreBean mMoreBean;
	protected SelectRentMoneyBean mRentMoneyBean;
	protected SelectRentAddressBean mRentAddressBean;
	protected SelectRentHouseTypeBean mRentHouseTypeBean;
	protected SelectRentMoreBean mRentMoreBean;

	private InputMethodManager manager = null;

	protected SelectSearchHistoryDaoN searchDao = null;
	/**
	 * A one-shot flag that isInterceptKeySearch consumes.
	 */
	protected boolean isInterceptSearchKey = false;
	protected int selected = 0;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchDao = new SelectSearchHistoryDaoN(context);
		// Views are bound and the subclass content is attached before initView runs, so initView
		// can use the title views and mLinSub.
		findView();
		initSubView();
		initView();
		// manager is set only after initView returns, so hideKeyboards does nothing during
		// initView; the exception it would raise there is caught inside it.
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected boolean typeChange1 = true, typeChange2 = true, typeChange3 = true, typeChange4 = true;

	/**
	 * 返回布局文件ID
	 */
	@Override
	protected int getContentViewResId() {
		return R.layout.hf_base_activity;
	}

	/**
	 * 初始化布局加载器
	 */
	private void initSubView() {
		inflater = LayoutInflater.from(this);
		View layout = null;
		// A layoutResID of 0 means no subclass content, and mLinSub then keeps only what the base
		// layout puts in it.
		if (layoutResID() != 0) {
			layout = inflater.inflate(layoutResID(), null);
		}
		mLinSub = (LinearLayout) findViewById(R.id.hf_base_lin_sub);

		layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		if (layout != null)
			mLinSub.addView(layout, layoutParams);
	}

	public void setNullView(View layout) {
		// mLinSub must already hold at least two children. The new view is appended at the end,
		// not put back at position 1, so with three children the order changes.
		mLinSub.removeViewAt(1);
		mLinSub.addView(layout, layoutParams);
	}

	private void findView() {
		title_rl =  findViewById(R.id.hf_base_title_lin);
		tvTitle = (TextView) findViewById(R.id.nav_title);
		imgLeft = findViewById(R.id.nav_back);
		imgRight = (ImageView) findViewById(R.id.hf_base_btn_right);

		mRightText = (TextView) findViewById(R.id.hf_base_text_right);
		mLinRight = (LinearLayout) findViewById(R.id.hf_base_right_lin);

		mRelSliding = (RelativeLayout) findViewById(R.id.hf_base_back_rel);

		title_search_magnifying =  findViewById(R.id.title_search_magnifying);
		mTitleRightTextlayout = findViewById(R.id.hf_base_right_lin2);
		mTitleRightText = (TextView) findViewById(R.id.hf_base_text_right2);
		// A tap on the right icon opens a MoreMenu anchored under that icon.
		imgRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MoreMenu mm = new MoreMenu(context);
				mm.show(imgRight);
			}
		});

		mRightText.setTextColor(getResources().getColor(R.color.black_60));

		// The overlay may be missing from the layout, so the click that hides it is attached only
		// when the view is found.
		if (mRelSliding != null) {
			mRelSliding.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mRelSliding.setVisibility(View.GONE);
				}
			});
		}

	}
	/**
	 * 截取标题
	 */
	public String returnSearchTitle(String title){
		// Returns the text between the first and second "RS=": "xRS=y" gives "y", and "xRS=yRS=z"
		// also gives "y". A title with no text after "RS=" throws ArrayIndexOutOfBoundsException.
		String[] split = title.split("RS=");
		return split[1];
	}
	/**
	 * 字符串替换
	 */
	public String toSplitStrings(String string) {
		// Every comma becomes '&'; for example "a,b,c" gives "a&b&c".
		return string.replace(',', '&');
	}

	/**
	 * 设置购房租房title
	 */
	public void setSearchTitleType() {
		// search_house is never assigned in this class, so a subclass must set it before this
		// method or the popup items run.
		if (index == 1) {
			search_house.setText(getString(R.string.title_search_buy));
		} else {
			search_house.setText(getString(R.string.title_search_rent));
		}
	}

	public void getRelSliding() {
		// Shows the overlay even though the method is named like a getter; the overlay's own click
		// listener hides it again.
		mRelSliding.setVisibility(View.VISIBLE);
	}

	public RelativeLayout getRelBackground() {
		return mRelSliding;
	}

	/**
	 * 顶部左边按钮, 默认可见.
	 *
	 */
	public ImageView getLeftImg() {
		// Forces the back icon visible on each call and returns it so the caller can configure it.
		imgLeft.setVisibility(View.VISIBLE);
		return imgLeft;
	}

	public ImageView setLeftImg(int visibility) {
		imgLeft.setVisibility(visibility);
		// Clickability follows visibility, so INVISIBLE and GONE both disable taps.
		if (visibility == View.VISIBLE) {
			imgLeft.setClickable(true);
		} else {
			imgLeft.setClickable(false);
		}
		return imgLeft;
	}

	/**
	 * 顶部右边按钮（文字）所在父布局，可见
	 *
	 */
	public TextView getRightTvLin(String str) {
		// Shows the right text container and sets its label in one call; the overload without an
		// argument keeps the current text.
		mLinRight.setVisibility(View.VISIBLE);
		mRightText.setText(str);
		return mRightText;
	}
	public void setTypeVisible(){
		search_house.setVisibility(View.GONE);
		title_search_magnifying.setVisibility(View.VISIBLE);
	}
	/**
	 * 顶部右边按钮（文字）所在父布局，可见
	 */
	public TextView getRightTvLin() {
		mLinRight.setVisibility(View.VISIBLE);
		return mRightText;
	}
	/**
	 * 顶部右边按钮（文字）
	 */
	public TextView getRightTvLin2(String str) {
		mTitleRightTextlayout.setVisibility(View.VISIBLE);
		mTitleRightText.setText(str);
		return mTitleRightText;
	}

	/**
	 * 顶部右边按钮, 默认不可见.
	 *
	 */
	public ImageView getRightImg() {
		imgRight.setVisibility(View.VISIBLE);
		return imgRight;
	}

	public ImageView getRightImg(int resID) {
		imgRight.setImageResource(resID);
		imgRight.setVisibility(View.VISIBLE);
		return imgRight;
	}

	/**
	 * 设置TitieText
	 */
	public void setTitleText(String title) {
		tvTitle.setText(title);
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes to onBackPressed, which is tried a second time if the first call throws.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				this.onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
				this.onBackPressed();
			}

		}
		// Returns false for every key and never calls super, so keys other than back skip the base
		// Activity handling.
		return false;
	}

	/**
	 * Receives the new index (1 or 2) after each buy/rent choice; it may stay null.
	 */
	private MoreMenu.onItemClickListener listener = null;

	public void setListener(MoreMenu.onItemClickListener listener) {
		this.listener = listener;
	}

	private void setClick() {
		if (listener != null) {
			listener.onItemClick(index);
		}
	}

	public void show(View view) {
		// The popup is built on the first call and discarded by hide, so each new opening rebuilds
		// it and the highlight matches the current index.
		if (mPopupWindow == null) {
			View menu = inflater.inflate(R.layout.menu_select_house, null);
			TextView buyText = (TextView) menu.findViewById(R.id.menu_search_buy);
			TextView rentText = (TextView) menu.findViewById(R.id.menu_search_rent);
			if (index == 1) {
				buyText.setTextColor(getResCoclor(R.color.tab_red));
				rentText.setTextColor(getResCoclor(R.color.black_80));
			} else {
				buyText.setTextColor(getResCoclor(R.color.black_80));
				rentText.setTextColor(getResCoclor(R.color.tab_red));
			}

			buyText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hide();
					// typeChange gets the index before it is overwritten; switching from buy to
					// rent calls typeChange(1, 2), and choosing the current mode again calls
					// typeChange(1, 1).
					typeChange(index, 1);
					index = 1;
					// 购房，租房只有这两个改变时刷新
                    page = 1;
					search_house.setText(getString(R.string.title_search_buy));
					setClick();

				}
			});
			rentText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hide();
					typeChange(index, 2);
					index = 2;
					// 购房，租房只有这两个改变时刷新
                    page = 1;
					search_house.setText(getString(R.string.title_search_rent));
					setClick();

				}
			});

			mPopupWindow = new PopupWindow(menu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setTouchable(true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);

			mPopupWindow.setTouchInterceptor(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A touch outside the popup closes it through hide, which also drops the
					// instance.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						hide();
						return true;
					}
					return false;
				}
			});
		}
		mPopupWindow.showAsDropDown(view);
	}

	public void hide() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboards() {
		try {
			// Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN, and
			// hides the keyboard only while some view has focus, because the window token comes
			// from that view.
			if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				if (getCurrentFocus() != null) {
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getMobiles(String phone) {
		if (SystemUtils.isMobileNO(phone)) {
			String phonePrefix = phone.substring(0, 3);
			String phoneSuffix = phone.substring(7, phone.length());
		}
		return phone;
	}

	boolean isInterceptKeySearch() {
		// Reads and clears the flag in one call, so each time the flag is set this returns true
		// exactly once.
		if (isInterceptSearchKey) {
			isInterceptSearchKey = false;
			return true;
		}
		return false;
	}

	public static interface onSelectItemClickListener {
		void onItemClick(String text);
	}
	/**
	 * 请求类型改变时调用
	 *
	 * @param oldType
	 *            前一次请求类型 老类型
	 * @param newType
	 *            现在请求类型--新的类型
	 */

	public void typeChange(int oldType, int newType) {
	}

	protected void clearSearchDao() {
		// Deletes the stored selections through SelectConfirmDaoN.
		SelectConfirmDaoN dao = new SelectConfirmDaoN(this);
		dao.deletetDao();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs on every destroy of a search screen: the stored selections are deleted and
		// then SelectEvent 12 is posted to EventBus subscribers.
		clearSearchDao();
		SelectEvent event = new SelectEvent(12);
		EventBus.getDefault().post(event);
	}

	/**
	 * Called from onCreate after the title bar is bound and the layoutResID content is added to
	 * mLinSub.
	 */
	public abstract void initView();

	/**
	 * Return 0 to add no content view to mLinSub.
	 */
	public abstract int layoutResID();

	/**
	 * 隐藏所有已实例化的view
	 */
	protected void hideView() {
		// Only panel beans that exist are hidden. A single try covers all of them, so if one
		// throws, the beans after it stay visible.
		try {
			if (mAddressBean != null) {
				mAddressBean.hideViewNew();
			}
			if (mMoneyBean != null) {
				mMoneyBean.hideViewNew();
			}
			if (mHouseTypeBean != null) {
				mHouseTypeBean.hideViewNew();
			}
			if (mMoreBean != null) {
				mMoreBean.hideViewNew();
			}
			if (mRentMoneyBean != null) {
				mRentMoneyBean.hideViewNew();
			}
			if (mRentAddressBean != null) {
				mRentAddressBean.hideViewNew();
			}
			if (mRentMoreBean != null) {
				mRentMoreBean.hideViewNew();
			}
			if (mRentHouseTypeBean != null) {
				mRentHouseTypeBean.hideViewNew();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
