package com.tencent.mmm.libs.adsbase.webview2;

/**
 * 网页交互监听器
 * 
 */
public interface WebInteractionListener {

	public boolean isReadyToLoad();

	public boolean stopLoading();

	/**
	 * width is in pixels and ratio is width over height; the return value reports whether the
	 * page was resized.
	 */
	public boolean resize(int width, int type, float ratio);
	
	public boolean loadUrl(String url);
	
	public boolean postUrl(String url, byte[] postBody);
	
}
