/*
 * Lays out every adapter item side by side in one row and creates all child views up front, with
 * no recycling. The scroll position lives in mScrollX and is applied by shifting children with
 * offsetLeftAndRight, not by View scrolling. onLayout places children from mScrollX and computes
 * mMaxScrollX, and scrollToX clamps against that limit. A GestureDetector fed from
 * dispatchTouchEvent handles drags, flings (an OverScroller polled in computeScroll) and taps. Any
 * adapter data change rebuilds all children.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * 横向滚动的列表：适配器的每一项从左到右排成一行，左右拖动或甩动滚动，点击回调OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Pixels scrolled from the start of the row, kept within 0..mMaxScrollX by scrollToX.
	 */
	private int mScrollX;
	/**
	 * Total child width minus the content width, set in onLayout. It is 0 until the first layout,
	 * so any scroll before then clamps to 0.
	 */
	private int mMaxScrollX;
	private final OverScroller mScroller;
	private final GestureDetector mGesture;
	private final Rect mRect = new Rect();

	/**
	 * Both a data change and an invalidation rebuild every child. mScrollX is kept, and onLayout
	 * pulls it back if the content has shrunk.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new OverScroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling so the finger takes over.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the previous x minus the current x, so dragging left gives a
				// positive value that raises mScrollX and moves the content left.
				scrollToX(mScrollX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a leftward fling (negative velocityX) must increase
				// the offset. Bounds of 0..mMaxScrollX keep the fling inside the content.
				mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Children are added in adapter order with nothing else mixed in, so child index i
				// is also adapter position i.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(mRect);
					if (mRect.contains((int) e.getX(), (int) e.getY())) {
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new adapter always starts at the left edge.
		mScrollX = 0;
		reset();
	}

	private void reset() {
		removeAllViewsInLayout();
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				// convertView is always null, so every rebuild creates a fresh view for every
				// item.
				View child = mAdapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					// Items without layout params default to their own width and the full height.
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				// addViewInLayout avoids a layout request per child; the single requestLayout
				// below covers all of them.
				addViewInLayout(child, -1, lp, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			// The child's left edge already includes the -mScrollX shift, so adding mScrollX gives
			// its offset from the content start. E.g. left 40, mScrollX 100 and padding 10 scroll
			// to 130, which puts the child's left edge at the padding.
			scrollToX(getChildAt(position).getLeft() + mScrollX - getPaddingLeft());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Children may be at most the available height minus padding, or any height when the
		// parent sets no limit.
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(heightSize - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// Only a fixed positive width is honoured. WRAP_CONTENT and MATCH_PARENT both measure
			// unbounded, so MATCH_PARENT does not fill the row.
			int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(widthSpec, lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Height is the tallest child plus padding, unless the parent fixes it, and it is capped
		// by an AT_MOST limit. The width always takes the spec size.
		int height = heightMode == MeasureSpec.EXACTLY ? heightSize
				: maxHeight + getPaddingTop() + getPaddingBottom();
		if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, heightSize);
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Children are placed from the left padding, shifted back by mScrollX, touching with no
		// gaps.
		int x = getPaddingLeft() - mScrollX;
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
			x += w;
			total += w;
		}
		// E.g. five 200 px items in a 600 px view with no padding give 1000 - 600 = 400. Content
		// narrower than the view gives 0.
		mMaxScrollX = Math.max(0, total - (right - left - getPaddingLeft() - getPaddingRight()));
		if (mScrollX > mMaxScrollX) {
			// If the content shrank, the offset is pulled back so no empty space shows past the
			// last item.
			scrollToX(mMaxScrollX);
		}
	}

	private void scrollToX(int x) {
		x = Math.max(0, Math.min(x, mMaxScrollX));
		// dx is the shift applied to every child: scrolling from 100 to 150 moves each child 50 px
		// left.
		int dx = mScrollX - x;
		if (dx != 0) {
			mScrollX = x;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).offsetLeftAndRight(dx);
			}
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// While a fling runs, each frame moves to the scroller's position and asks for another
		// frame, until the scroller finishes.
		if (mScroller.computeScrollOffset()) {
			scrollToX(mScroller.getCurrX());
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, and the detector sees every event whatever they return, so
		// drags and item taps still work over clickable children.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}
}
