package com.tencent.mmm.libs.adsbase.refresh.header;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout with the header on top and the refreshable view below. The header is hidden by a
 * negative top padding and shown by scrolling to a negative scrollY.
 */
public abstract class PullToRefreshLayout extends LinearLayout {


	protected View refreshableView;

	RefreshHeaderView headerLayout;

	OnRefreshListener refreshListener = null;

	/**
	 * At most one animator runs at a time; smoothScrollTo stops the previous one.
	 */
	private ScrollAnimator scrollRunnable = null;

	// Touch
	private int touchSlop = 0;
	private float initialY = -1;
	/**
	 * dragging means a touch sequence is in progress. pulling means that sequence has been taken
	 * over to move the header.
	 */
	private boolean pulling = false;
	private boolean dragging = false;
	boolean touchDisabled = false;

	// List Header Height
	int headerHeight;

	// State
	private RefreshState state = RefreshState.RESET;

	public PullToRefreshLayout(Context context, Object... params) {
		super(context);
		initLayout(context, params);
	}

	void scrollToHeight(int height) {
		smoothScrollTo(height, 150, 0);
	}

	private void smoothScrollTo(int newScrollValue, long duration, long delayMillis) {
		if (null != scrollRunnable) {
			scrollRunnable.stop();
		}

		int oldScrollValue = this.getScrollY();

		// No animator is posted when the layout is already at the target.
		if (oldScrollValue != newScrollValue) {
			scrollRunnable = new ScrollAnimator(this, oldScrollValue, newScrollValue, duration);

			postDelayed(scrollRunnable, delayMillis);
		}
	}

	private void initLayout(Context context, Object... params) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);

		final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();

		// Header
		headerLayout = new PullRefreshHeader(context);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		refreshableView = createRefreshableView(context, params);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
	}

	/**
	 * headerHeight is the release threshold. It reads 0 until the header has been laid out, which
	 * is why GlobalLayoutListener calls this again.
	 */
	final void updateHeaderHeight() {
		// Hide the header above the top edge by a negative top padding
		if (headerLayout != null) {
			headerHeight = headerLayout.getHeight();
			setPadding(getPaddingLeft(), -headerLayout.getMeasuredHeight(), getPaddingRight(), getPaddingBottom());
		} else {
			headerHeight = 0;
		}
	}

	protected void onPull(float scrollValue) {
		// An upward move that would cross scrollY 0 snaps to 0, so the layout never scrolls below
		// its top edge.
		if (scrollValue < 0 && getScrollY() - scrollValue >= 0) {
			scrollTo(0, 0);
			return;
		}
		// A downward finger movement makes scrollY negative and reveals the header.
		scrollBy(0, -(int) scrollValue);

		// For example, with a 120px header, a scrollY of -130 gives 130, which is at least 120 and
		// so switches to RELEASE_TO_REFRESH.
		int itemDimension = Math.abs(getScrollY());
		// Check if we should refresh, and set state here so refresh
		// layout stays in sync
		if (!isRefreshing()) {
			if (itemDimension >= headerHeight) {
				state = RefreshState.RELEASE_TO_REFRESH;
			} else {
				state = RefreshState.PULL_TO_REFRESH;
			}
			headerLayout.setState(state);
		}
	}

	/**
	 * Makes the refreshable view as tall as this layout, so the header sits entirely outside the
	 * visible area. requestLayout runs only on a change.
	 */
	protected void setRefreshableHeight(int width, int height) {
		if (refreshableView != null) {

			// Set the height of the Refreshable View to be the same as this
			// View.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableView.getLayoutParams();
			if (lp.height != height) {
				lp.height = height;
				refreshableView.requestLayout();
			}
		}
	}

	protected abstract View createRefreshableView(Context context, Object... params);

	/**
	 * Scrolls the header into view and starts refreshing on the next message-loop pass, without
	 * any touch.
	 */
	public void refresh() {
		post(new ResetScrollTask(this));
	}

	/**
	 * While refreshing, the header stays in view only if it was pulled at least its full height. In
	 * every other case the layout scrolls back to 0.
	 */
	protected void resetScroll() {
		int itemDimension = Math.abs(getScrollY());
		boolean smoothScrollToNoRefreshYet = isRefreshing() && itemDimension < headerHeight;

		if (smoothScrollToNoRefreshYet) {
			scrollToHeight(0);
		} else if (isRefreshing()) {
			// keep the header visible while refreshing
			scrollToHeight(-headerHeight);
		} else {
			scrollToHeight(0);
		}
	}

	protected void startRefreshing() {
		if (isRefreshing()) {
			return;
		}

		// header state
		if (headerLayout != null) {
			// The header is updated before the layout state. The listener is delayed 150ms, the
			// same as the scroll animation.
			headerLayout.setState(RefreshState.REFRESHING);
		}
		// layout state
		state = RefreshState.REFRESHING;

		if (refreshListener != null) {
			postDelayed(new RefreshTask(this), 150);
		}
	}

	protected boolean isRefreshing() {
		return state == RefreshState.REFRESHING;
	}

	public void onRefreshComplete() {
		if (isRefreshing()) {
			// State resets at once so touch handling stops treating the layout as refreshing. The
			// header's visuals reset after the 150ms scroll-back.
			state = RefreshState.RESET;
			postDelayed(new ResetStateTask(this), 150);
			resetScroll();
		}
	}

	protected abstract boolean isReadyToPull();

	public RefreshHeaderView getHeaderLoadingLayout() {
		return headerLayout;
	}

	public View getRefreshableView() {
		return refreshableView;
	}

	// Touch event

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {

		// While disabled, every event is consumed and no drag is tracked.
		if (touchDisabled) {
			dragging = false;
			return true;
		}

		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			pulling = false;
			return false;
		}

		// Once pulling, keep intercepting until the gesture ends
		if (action != MotionEvent.ACTION_DOWN && pulling) {
			return true;
		}

		switch (action) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragging = false;
			break;

		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			pulling = false;
			dragging = true;
			break;

		case MotionEvent.ACTION_MOVE: {
			if (dragging) {
				float diff = event.getY() - initialY;
				// During a refresh the slop is skipped, so any move can grab the header again.
				if (Math.abs(diff) > touchSlop || isRefreshing()) {
					// initialY is reset after the slop is passed, so the first onPull delta
					// excludes it.
					initialY = event.getY();
					if (isReadyToPull()) {
						// Pulling starts when the header is already partly shown or the finger
						// moved down by more than half a pixel.
						pulling = (Math.abs(getScrollY()) > 0 || diff > 0.5f);
					}
				}

			}
		}
			break;
		}

		// If we're not currently being dragged, that means we don't need to
		// notify the layout - just return. If we are, we will eat
		// the event
		return pulling;
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// We need to update the header when our size changes
		updateHeaderHeight();

		setRefreshableHeight(w, h);

		// Posted so that the layout request runs after the current layout pass rather than inside
		// it.
		post(new RequestLayoutTask(this));

	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (touchDisabled) {
			dragging = false;
			return true;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				initialY = event.getY();
				pulling = false;
				dragging = true;
				break;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				if (dragging) {
					dragging = false;
					if (pulling) {
						pulling = false;
						if (isReadyToPull()) {
							boolean handled = true;
							// Releasing below the threshold does not refresh. Either way the
							// scroll resets, and false is returned when nothing started.
							if (state == RefreshState.RELEASE_TO_REFRESH) {
								startRefreshing();
							} else {
								handled = false;
							}
							resetScroll();
							return handled;
						}
					}
				}
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				if (dragging) {
					float diff = event.getY() - initialY;
					// Halve the movement to create a resistance effect
					initialY = event.getY();
					if (isReadyToPull()) {
						onPull(diff / 2);
					} else {
						// Once the content can no longer be pulled, the gesture is dropped and the
						// event goes unhandled.
						pulling = false;
						return false;
					}
					return true;
				}
				break;
			}
			}
		}

		return false;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}
}
