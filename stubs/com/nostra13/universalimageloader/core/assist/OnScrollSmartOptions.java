/*
 * Stand-in for OnScrollSmartOptions, which Universal Image Loader 1.9.5 does not have: the display
 * options of a list's images, used as the list's scroll listener. Scrolling is handed on to UIL's
 * PauseOnScrollListener, which pauses loading during a fling.
 */
package com.nostra13.universalimageloader.core.assist;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class OnScrollSmartOptions implements AbsListView.OnScrollListener {
	private final DisplayImageOptions options;
	private final PauseOnScrollListener pauseOnScroll = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);

	public OnScrollSmartOptions(DisplayImageOptions options) {
		this.options = options;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		pauseOnScroll.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		pauseOnScroll.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
