package com.tencent.mmm.libs.adsbase.webview2;

/**
 * 网页交互监听器
 * 
 */
public interface WebInteractionListener {

	public boolean canScrollUp();

	public boolean canScrollDown();

	/**
	 * velocityY is the vertical fling speed; the return value reports whether the overscroll was
	 * consumed.
	 */
	public boolean onOverScroll(int deltaX, int deltaY, float velocityY);
	
	public boolean shouldHandleUrl(String url);
	
	public boolean shouldInterceptPost(String url, byte[] postBody);
	
}
