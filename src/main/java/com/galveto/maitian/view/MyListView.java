/*
 * Pull-to-refresh and load-more list. onTouchEvent moves the header through DONE, PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and REFRESHING while the finger pulls down from the top, and updateHead
 * applies each state's text, spinner and padding. Load-more goes through startLoadMore, which is
 * triggered by a footer tap, by scrolling stopping on the last item, or by setBottomFlag. A load
 * is blocked while a refresh or another load runs. Callers end each operation with
 * onRefreshComplete or onLoadMoreComplete.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 头部（下拉刷新）始终作为第0行加入，所以数据第i行在position i+1；
 * 加载更多的底部在setCanLoadMore(true)时加入，setDataAllLoad()再加一个“已全部加载”的底部。
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉刷新回调 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 加载更多回调 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private static final int DONE = 0;// 头部收起
	private static final int PULL_TO_REFRESH = 1;// 下拉中，未到松开刷新的距离
	private static final int RELEASE_TO_REFRESH = 2;// 松开即可刷新
	private static final int REFRESHING = 3;// 刷新中
	private static final int RATIO = 3;// 手指移动距离与头部下拉距离之比

	private LinearLayout mHeadView;
	private ProgressBar mHeadProgress;
	private TextView mHeadTip;
	private TextView mHeadTime;
	/**
	 * Measured height of the header content. It is used both as the hidden offset and as the pull
	 * distance needed to reach RELEASE_TO_REFRESH.
	 */
	private int mHeadHeight;
	private int mHeadState = DONE;
	/**
	 * True while tracking a pull that began with row 0 visible; mStartY is the y where tracking
	 * began.
	 */
	private boolean mRecording;
	private int mStartY;

	private LinearLayout mFootView;
	private ProgressBar mFootProgress;
	private TextView mFootTip;
	/**
	 * These flags track whether each footer is attached, so footers are never added or removed
	 * twice.
	 */
	private boolean mFootAdded;
	private TextView mAllLoadView;
	private boolean mAllLoadAdded;

	private boolean mCanRefresh;
	private boolean mCanLoadMore;
	private boolean mAutoLoadMore;
	private boolean mLoadingMore;
	/**
	 * Last visible position and item count from the latest onScroll, read when scrolling stops.
	 */
	private int mLastVisible;
	private int mTotalCount;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int pad = dp(context, 12);
		// 下拉刷新头部
		mHeadView = new LinearLayout(context);
		mHeadView.setOrientation(LinearLayout.HORIZONTAL);
		mHeadView.setGravity(Gravity.CENTER);
		mHeadProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeadProgress.setVisibility(View.GONE);
		mHeadView.addView(mHeadProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding(pad, pad, pad, pad);
		mHeadTip = new TextView(context);
		mHeadTip.setText("下拉刷新");
		mHeadTime = new TextView(context);
		mHeadTime.setTextSize(12);
		mHeadTime.setText("最近更新：" + now());
		texts.addView(mHeadTip);
		texts.addView(mHeadTime);
		mHeadView.addView(texts);
		mHeadView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Measured without constraints before any layout, so its height is known and it can be
		// hidden.
		mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeadHeight = mHeadView.getMeasuredHeight();
		// Negative top padding equal to its height pushes the header fully out of view; a 60 px
		// header gets padding -60.
		mHeadView.setPadding(0, -mHeadHeight, 0, 0);
		addHeaderView(mHeadView);

		// 加载更多底部
		mFootView = new LinearLayout(context);
		mFootView.setOrientation(LinearLayout.HORIZONTAL);
		mFootView.setGravity(Gravity.CENTER);
		mFootView.setPadding(pad, pad, pad, pad);
		mFootProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFootProgress.setVisibility(View.GONE);
		mFootTip = new TextView(context);
		mFootTip.setText("加载更多");
		mFootView.addView(mFootProgress);
		mFootView.addView(mFootTip);
		mFootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 非自动加载时点击底部加载
				if (!mAutoLoadMore) {
					startLoadMore();
				}
			}
		});

		// 全部加载完成的底部
		mAllLoadView = new TextView(context);
		mAllLoadView.setGravity(Gravity.CENTER);
		mAllLoadView.setPadding(pad, pad, pad, pad);
		mAllLoadView.setText("已全部加载");

		// This list registers itself here; a later setOnScrollListener from outside would replace
		// it and stop auto loading.
		super.setOnScrollListener(this);
	}

	private static int dp(Context context, int value) {
		// Rounded to the nearest pixel: 12 dp at density 1.33 is 15.96, plus 0.5, truncated to 16.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static String now() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		mCanRefresh = canRefresh;
	}

	/** 打开时加入加载更多的底部，关闭时去掉 */
	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
		if (canLoadMore) {
			if (!mFootAdded) {
				addFooterView(mFootView, null, false);
				mFootAdded = true;
			}
			// Keeps the "loading" footer text if a load is still running.
			if (!mLoadingMore) {
				showFootIdle();
			}
		} else {
			if (mFootAdded) {
				removeFooterView(mFootView);
				mFootAdded = false;
			}
			// A load in progress is forgotten, so enabling again shows the idle footer.
			mLoadingMore = false;
		}
	}

	/** 滑到底部时是否自动加载更多（否则点击底部加载） */
	public void setAutoLoadMore(boolean autoLoadMore) {
		mAutoLoadMore = autoLoadMore;
	}

	/** 外层滚动到底部时通知列表：可加载时加载下一页 */
	public void setBottomFlag(boolean bottom) {
		// Only acts in auto mode; startLoadMore still applies its own guards.
		if (bottom && mAutoLoadMore) {
			startLoadMore();
		}
	}

	/** 刷新结束，收起头部 */
	public void onRefreshComplete() {
		mHeadState = DONE;
		// Collapsing also stamps the time shown on the next pull.
		mHeadTime.setText("最近更新：" + now());
		updateHead();
	}

	/** 加载更多结束，底部回到“加载更多” */
	public void onLoadMoreComplete() {
		mLoadingMore = false;
		showFootIdle();
	}

	/** 数据已全部加载：底部显示“已全部加载” */
	public void setDataAllLoad() {
		if (!mAllLoadAdded) {
			addFooterView(mAllLoadView, null, false);
			mAllLoadAdded = true;
		}
	}

	/** 去掉“已全部加载”的底部 */
	public void removeAllDataLoadView() {
		if (mAllLoadAdded) {
			removeFooterView(mAllLoadView);
			mAllLoadAdded = false;
		}
	}

	/** 调用方已发起请求时，展开头部显示“正在刷新”，由onRefreshComplete收起 */
	public void Refresh() {
		// Jumps to the top so the expanded header is visible.
		setSelection(0);
		mHeadState = REFRESHING;
		updateHead();
	}

	/** 收起头部留出的空白，回到列表顶部 */
	public void removeSpace() {
		// Stops tracking the current pull; a later move with row 0 visible starts a new one.
		mRecording = false;
		mHeadState = DONE;
		updateHead();
		setSelection(0);
	}

	private void showFootIdle() {
		mFootProgress.setVisibility(View.GONE);
		mFootTip.setText(mAutoLoadMore ? "上拉加载更多" : "加载更多");
	}

	private void startLoadMore() {
		// No load while disabled, already loading, refreshing, or with no listener. These guards
		// stop repeated triggers from sending duplicate requests.
		if (!mCanLoadMore || mLoadingMore || mHeadState == REFRESHING || mLoadMoreListener == null) {
			return;
		}
		mLoadingMore = true;
		mFootProgress.setVisibility(View.VISIBLE);
		mFootTip.setText("正在加载...");
		mLoadMoreListener.onLoadMore();
	}

	private void updateHead() {
		switch (mHeadState) {
			case PULL_TO_REFRESH:
				mHeadProgress.setVisibility(View.GONE);
				mHeadTip.setText("下拉刷新");
				break;
			case RELEASE_TO_REFRESH:
				mHeadProgress.setVisibility(View.GONE);
				mHeadTip.setText("松开刷新");
				break;
			case REFRESHING:
				mHeadProgress.setVisibility(View.VISIBLE);
				mHeadTip.setText("正在刷新...");
				// Only REFRESHING and DONE set the padding here; the two pulling states get theirs
				// from onTouchEvent.
				mHeadView.setPadding(0, 0, 0, 0);
				break;
			default:
				mHeadProgress.setVisibility(View.GONE);
				mHeadTip.setText("下拉刷新");
				mHeadView.setPadding(0, -mHeadHeight, 0, 0);
				break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mCanRefresh) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (getFirstVisiblePosition() == 0) {
						mRecording = true;
						mStartY = (int) ev.getY();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					int y = (int) ev.getY();
					// A drag that began lower in the list starts tracking the moment row 0 comes
					// into view.
					if (!mRecording && getFirstVisiblePosition() == 0) {
						mRecording = true;
						mStartY = y;
					}
					if (mRecording && mHeadState != REFRESHING && !mLoadingMore) {
						// Divided by RATIO, so the header moves a third as far as the finger: a
						// 240 px drag gives a pull of 80.
						int pull = (y - mStartY) / RATIO;
						if (mHeadState == DONE && pull > 0) {
							mHeadState = PULL_TO_REFRESH;
							updateHead();
						} else if (mHeadState == PULL_TO_REFRESH) {
							// Keeps row 0 pinned at the top while the header grows, instead of
							// letting the list scroll.
							setSelection(0);
							// With a 60 px header, a pull of 60 or more (180 px of finger travel)
							// arms the refresh.
							if (pull >= mHeadHeight) {
								mHeadState = RELEASE_TO_REFRESH;
								updateHead();
							} else if (pull <= 0) {
								mHeadState = DONE;
								updateHead();
							}
						} else if (mHeadState == RELEASE_TO_REFRESH) {
							setSelection(0);
							if (pull <= 0) {
								mHeadState = DONE;
								updateHead();
							} else if (pull < mHeadHeight) {
								mHeadState = PULL_TO_REFRESH;
								updateHead();
							}
						}
						if (mHeadState == PULL_TO_REFRESH || mHeadState == RELEASE_TO_REFRESH) {
							// Padding follows the pull: pull 30 on a 60 px header gives -30, half
							// shown. Past the threshold the padding turns positive and the header
							// stretches.
							mHeadView.setPadding(0, pull - mHeadHeight, 0, 0);
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Releasing short of the threshold collapses the header. Releasing past it
					// starts the refresh and keeps the header open until onRefreshComplete.
					if (mHeadState == PULL_TO_REFRESH) {
						mHeadState = DONE;
						updateHead();
					} else if (mHeadState == RELEASE_TO_REFRESH) {
						mHeadState = REFRESHING;
						updateHead();
						if (mRefreshListener != null) {
							mRefreshListener.onRefresh();
						}
					}
					mRecording = false;
					break;
				default:
					break;
			}
		}
		// Always passed on, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在最后一行（底部可见）时自动加载
		if (scrollState == SCROLL_STATE_IDLE && mAutoLoadMore && mFootAdded
				&& mLastVisible >= mTotalCount - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored because onScrollStateChanged receives no positions.
		mLastVisible = firstVisibleItem + visibleItemCount - 1;
		mTotalCount = totalItemCount;
	}
}
