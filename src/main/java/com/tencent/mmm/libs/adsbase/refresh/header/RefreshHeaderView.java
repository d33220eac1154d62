/*
 * Base header that keeps the current and previous RefreshState; setState records each transition
 * and calls the one subclass hook that matches the new state.
 */
package com.tencent.mmm.libs.adsbase.refresh.header;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class RefreshHeaderView extends RelativeLayout implements RefreshHeader {

	private RefreshState state = RefreshState.RESET;
	private RefreshState preState = RefreshState.RESET;

	public RefreshHeaderView(Context context) {
		super(context);
	}

	private void dispatchState(RefreshState state, RefreshState oldState) {
		switch (state) {
		case RESET:
			onReset();
			break;
		case PULL_TO_REFRESH:
			onPullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			onReleaseToRefresh();
			break;
		case REFRESHING:
			onRefreshing();
			break;
		default:
			break;
		}
	}

	protected abstract void onReset();

	protected abstract void onPullToRefresh();

	protected abstract void onReleaseToRefresh();

	protected abstract void onRefreshing();

	protected RefreshState getPreState() {
		return preState;
	}

	public RefreshState getState() {
		return state;
	}

	public void setState(RefreshState state) {
		// Setting the same state again is ignored, so hooks run only on a real change; preState is
		// stored before dispatch so a hook can read it through getPreState.
		if (this.state != state) {
			preState = this.state;
			this.state = state;
			dispatchState(state, preState);
		}
	}
}
