/*
 * Drop-down selection panel that slides content supplied by a bean down from the top over a
 * touchable backdrop, and slides it back up to hide. showView works as a toggle. The same select
 * state closes the panel, a new state while open slides the old content up and the new content
 * down, and the first state opens it. selectState, mBean and the panel's visibility are shared by
 * these paths, and every hide resets them when its animation ends, then reports state 0 to the
 * OnSelectListener. Animation ends set Constants.FINISH to true, and backdrop taps check it before
 * hiding.
 */
package com.galveto.maitian.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.bean.BaseSelectBean;
import com.galveto.maitian.util.KeyboardUtil;

public class SelectListView extends RelativeLayout {
	private BaseSelectBean mBean;
	private LinearLayout mLin;
	private ImageView mView;
	public String mBeanviewLeftName = "deal";//区别左边，用于列表VIEW
	/**
	 * True from the moment showTypeLayout opens the panel until a hide starts; the backdrop only
	 * hides the panel while this is true.
	 */
	private boolean isVisible;//点击可见状态
	/**
	 * When false, backdrop taps and the repeat toggle in showTypeLayout no longer hide the panel,
	 * while showView's same-state branch and hideView still do.
	 */
	public boolean isLook = true;//是否可以控制可见
	private Context context;
	private View view_occu;//占位
	private OnSelectListener onSelectListener;
	/**
	 * 动画结束监听
	 */
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			Constants.FINISH = true;
		}
	};
	/**
	 * 0 means closed; any other value is the state of the bean on show, compared in showView to
	 * decide between toggle and swap.
	 */
	private int selectState=0;//select的状态 0 是初始化
	
	public SelectListView(Context context,AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initView();
	}
	public SelectListView(Context context){
		super(context);
		this.context = context;
		initView();
	}
	
	public BaseSelectBean getmBean() {
		return mBean;
	}

	/**
	 * The mView null guard inflates the layout into this view only once, then wires touch
	 * handling: the panel swallows every touch so views beneath never get it, and the backdrop
	 * hides the panel.
	 */
	private void initView(){
		
		if(mView == null){
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.select_listview, this);
			mLin = (LinearLayout) this.findViewById(R.id.select_content);
			mView = (ImageView) this.findViewById(R.id.select_view);
			view_occu=this.findViewById(R.id.view_occu);
			mLin.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					//不让其底下可点击
					return true;
				}
			});
			//点击背影隐藏
			mView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The hide happens only on ACTION_DOWN, and only when the panel is open,
					// isLook is true and Constants.FINISH is true.
					if(event.getAction() == MotionEvent.ACTION_DOWN ){
						if(isVisible ==true){//可见
								if(isLook){
									if(Constants.FINISH){
										hideView();//执行隐藏
									}
								}
						}
					}
					// Returns true for every event so backdrop touches never pass through, even
					// when nothing is hidden.
					return true;
				}
			});
			
		}
	}

	/**
	 * Example: with the panel closed (selectState 0), bean state 2 opens it; showing state 2 again
	 * closes it; showing state 3 while 2 is open swaps content with two 200 ms slides. A null bean
	 * just hides.
	 */
	public void showView(BaseSelectBean bean){
		if(bean == null){
			hideView();
			return;
		}
		mBean = bean;
		int tempState=bean.getSelectState();
		if(selectState==tempState){//选择的相同，关闭设置为初始化隐藏
			hideView();
		}else{
			// selectState is updated before the slide so that both the listener call below and
			// initViewOccu at the end see the new state; the listener fires at once, not after the
			// animation.
			if(selectState!=0){//不是初始化，需要重新选择
				selectState = tempState;     //记录当前状态;
				TranslateAnimation translate = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, -1f);
				translate.setDuration(200);
				translate.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Old content is removed only once it has slid out of sight, then mBean,
						// already replaced by the new bean, supplies the new view.
						mLin.removeAllViews();
						mLin.addView(mBean.getView(context,SelectListView.this));
						TranslateAnimation translate = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_SELF, 0f,
								TranslateAnimation.RELATIVE_TO_SELF, 0f,
								TranslateAnimation.RELATIVE_TO_SELF, -1f,
								TranslateAnimation.RELATIVE_TO_SELF, 0f);
						translate.setAnimationListener(animationListener);
						translate.setDuration(200);
						mLin.startAnimation(translate);
						initViewOccu(selectState);
					}
				});
				mLin.startAnimation(translate);
				setSelectClick();
			}else{
				//第一次点击
				initViewOccu(tempState);
				selectState = tempState;//记录当前状态
				showTypeLayout(mLin);
				setSelectClick();
			}
		}
	}

	/**
	 * State 4 removes the placeholder; every other state shows it.
	 */
	private void initViewOccu(int tempState){
		if(tempState==4){//占位去掉
			view_occu.setVisibility(GONE);
		}else{
			view_occu.setVisibility(VISIBLE);
		}
	}
	/**
	 * 收起键盘并通知选择状态
	 */
	private void setSelectClick() {
		//收起键盘
		KeyboardUtil.hideSoftInput((Activity) context);
		if (onSelectListener != null) onSelectListener.onClick(selectState);
	}
	/**
	 * 仅通知选择状态
	 */
	private void setSelectClickOnlay() {
		if (onSelectListener != null){
			onSelectListener.onClick(selectState);
		}
	}
	/**
	 * Animated close that also hides the keyboard; does nothing when the panel is already gone.
	 */
	public void hideView(){
		if(mLin.getVisibility() == View.VISIBLE){
			hideTypeLayout();
		}
	}
	public boolean isShowing(){
		return mLin.getVisibility()==View.VISIBLE;
	}
	/**
	 * Same 300 ms slide as hideView, but the listener is notified without hiding the keyboard.
	 */
	public void hideViewNow(){
		if(mLin.getVisibility() == View.VISIBLE){
			hideLayout();
		}
	}
	/**显示view*/
	private void showTypeLayout(final View view) {
		// Content is added only while the panel is GONE, and every hide empties it, so each
		// opening shows a fresh view from the bean.
		if(view.getVisibility() == View.GONE){
			mLin.addView(mBean.getView(context,this));//保证加载最新的
			isVisible = true;
			mLin.setVisibility(View.VISIBLE);
			mView.setVisibility(View.VISIBLE);
			
			TranslateAnimation translate = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1f,
					TranslateAnimation.RELATIVE_TO_SELF, 0f);
			translate.setAnimationListener(animationListener);
			translate.setDuration(500);
			mLin.startAnimation(translate);
		}else{
			// Panel already visible: a repeated call closes it unless isLook is false.
			if(isLook){
				hideTypeLayout();
			}
		}
	}
	/**隐藏view*/
	private void hideTypeLayout() {
		// isVisible drops at once so backdrop taps stop, while visibility, children, mBean and
		// selectState are reset only at animation end, before the listener gets 0.
		isVisible = false;
		TranslateAnimation translate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF,-1f);
		translate.setDuration(300);
		translate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mView.setVisibility(View.GONE);
				mLin.setVisibility(View.GONE);
				mLin.removeAllViews();
				mBean = null;
				selectState = 0;
				setSelectClick();
				Constants.FINISH = true;
			}
		});
		mLin.startAnimation(translate);
	}


	private void hideLayout() {
		isVisible = false;
		TranslateAnimation translate = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF,-1f);
		translate.setDuration(300);
		translate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mView.setVisibility(View.GONE);
				mLin.setVisibility(View.GONE);
				mLin.removeAllViews();
				mBean = null;
				selectState = 0;
				setSelectClickOnlay();
				Constants.FINISH = true;
			}
		});
		mLin.startAnimation(translate);
	}


	/**
	 * Once a listener is stored, later calls are ignored.
	 */
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		if (this.onSelectListener == null) {
			this.onSelectListener = onSelectListener;
		}
	}

	public void setIsLook(boolean isLook) {
		this.isLook = isLook;
	}
	/**
	 * Receives the select state after each show or swap, and 0 after each hide.
	 */
	public interface OnSelectListener{
		void onClick(int selectedState);
	}

}
