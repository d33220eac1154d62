/*
 * Carries out bridge requests on Android: it resizes and loads through the WebInteractionListener
 * engine, opens follow-up pages as a new activity or a dialog, and builds stats URLs. The request
 * config given at construction supplies the pid, page type, dispatcher, result factory and other
 * defaults that new requests inherit. Engine or UI work that may run off the main thread is handed
 * to TaskExecutor as small Runnables. Each action returns a CallResult, and thrown errors are
 * caught and reported as Exception rather than propagated.
 */
package com.tencent.mmm.libs.adsbase.js.base.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.web.DS;
import com.tencent.mmm.libs.common.util.TaskExecutor;
import com.tencent.mmm.libs.common.util.UrlUtils;
import com.tencent.mmm.libs.adsbase.stats.StatsUrlBuilder;
import com.tencent.mmm.libs.adsbase.task.TaskLauncher;
import com.tencent.mmm.libs.adsbase.webview2.WebInteractionListener;
import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.js.bridge.JsAdaptiveRequestInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestList;
import com.tencent.mmm.libs.adsbase.js.bridge.JsValueProvider;

import java.net.URLEncoder;

public class BridgeImpl implements JsBridge {
	/**
	 * Set only when the constructor receives an Activity; when it is null, showDialog fails and
	 * startActivity launches in a new task.
	 */
	protected Activity activity;
	/**
	 * Application context of the constructor's context, used for task launching, stats URLs and
	 * the versioned page path.
	 */
	public Context appContext;
	protected WebInteractionListener engine;
	/**
	 * The request this bridge serves; when null, getPid and getPageType return 0.
	 */
	protected JsRequestInfo config;

	public BridgeImpl(Context context, WebInteractionListener engine, JsRequestInfo config) {
		if (context instanceof Activity)
			activity = (Activity) context;
		this.appContext = context.getApplicationContext();
		this.engine = engine;
		this.config = config;
	}

	/**
	 * Prefers the activity so a launched screen joins its task, and falls back to the application
	 * context.
	 */
	protected Context currentContext() {
		return activity != null ? activity : appContext;
	}

	@Override
	public CallResult resize(int width, int type, float ratio) {
		try {
			if (engine.resize(width, type, ratio))
				return CallResult.Success;
		} catch (Throwable ignored) {
		}
		return CallResult.Exception;
	}

	@Override
	public CallResult runTask(int type, JsConfigInfo config) {
		try {
			// Any throw from the launcher becomes Exception; otherwise Success, with no result
			// checked.
			TaskLauncher.runWithType(appContext, config, type);
			return CallResult.Success;
		} catch (Throwable ignored) {
		}
		return CallResult.Exception;
	}

	@Override
	public CallResult postTask(JsPageModel model, JsCallbackItem callback) {
		try {
			// The download runs on TaskExecutor, so Success means only that the post was accepted,
			// not that the download finished.
			if (TaskExecutor.getInstance().post(new StartDownloadRunnable(this, model, callback)))
				return CallResult.Success;
		} catch (Throwable ignored) {
		}
		return CallResult.Exception;
	}

	@Override
	public CallResult openPage(JsRequestInfo config) {
		try {
			if (config == null)
				return CallResult.Exception;
			// An adaptive current config opens the page as a dialog on this activity; any other
			// config launches a new activity instead.
			if (this.config instanceof JsAdaptiveRequestInfo) {
				JsAdaptiveRequestInfo letterboxConfig = (JsAdaptiveRequestInfo) this.config;
				// Copies the sizing fields (landscape and portrait size, fixed width and height,
				// ratios) and later the full-screen flag from the current config.
				JsAdaptiveRequestInfo newConfig = new JsAdaptiveRequestInfo(getPageType(), getPid());
				newConfig.setLandscapeSize(letterboxConfig.getLandscapeSize());
				newConfig.setPortraitSize(letterboxConfig.getPortraitSize());
				newConfig.setFixedWidth(letterboxConfig.getFixedWidth());
				newConfig.setFixedHeight(letterboxConfig.getFixedHeight());
				newConfig.setWidthRatio(letterboxConfig.getWidthRatio());
				newConfig.setHeightRatio(letterboxConfig.getHeightRatio());
				newConfig.setState(letterboxConfig.getState());
				newConfig.setCallbackName(letterboxConfig.getCallbackName());
				// A caller mode of 0 falls back to the current mode: caller 0 with current 3 gives
				// 3, while caller 5 gives 5.
				if (config.getMode() != 0)
					newConfig.setMode(config.getMode());
				else
					newConfig.setMode(letterboxConfig.getMode());
				// A caller title bar wins, but when the current title bar's color is not -1 that
				// color is written into the caller's title bar object before use, so the caller's
				// object is changed.
				if (config.getTitleBar() != null) {
					if (letterboxConfig.getTitleBar() != null && letterboxConfig.getTitleBar().backgroundColor != -1) {
						config.getTitleBar().backgroundColor = letterboxConfig.getTitleBar().backgroundColor;
						newConfig.setTitleBar(config.getTitleBar());
					} else
						newConfig.setTitleBar(config.getTitleBar());
				} else
					newConfig.setTitleBar(letterboxConfig.getTitleBar());
				newConfig.setSourceUrl(config.getSourceUrl());
				newConfig.setAppKey(config.getAppKey());
				newConfig.setPostData(config.getPostData());
				newConfig.setFullScreen(letterboxConfig.isFullScreen());
				// With no relative URL the caller's full URL is used; otherwise the URL is the
				// base URL, then the versioned value for this page type, then the relative path.
				if (UrlUtils.isAnyEmpty(new String[]{config.getRelativeUrl()}))
					newConfig.setUrl(config.getUrl());
				else
					newConfig.setUrl(UrlUtils.getBaseUrl() + JsValueProvider.getVersionedValue(appContext, getPageType()) + config.getRelativeUrl());
				newConfig.setDispatcher(letterboxConfig.getDispatcher());
				newConfig.setResultFactory(letterboxConfig.getResultFactory());
				newConfig.setLoadChecker(letterboxConfig.getLoadChecker());
				// showDialog's own CallResult is not passed on; this branch reports Success once
				// the dialog request is made.
				showDialog(newConfig);
				return CallResult.Success;
			} else {
				// A plain request carries no sizing or full-screen fields and is wrapped in a
				// one-item list for startActivity.
				JsRequestInfo newConfig = new JsRequestInfo(getPageType(), getPid());
				newConfig.setState(this.config.getState());
				newConfig.setCallbackName(this.config.getCallbackName());
				if (config.getMode() != 0)
					newConfig.setMode(config.getMode());
				else
					newConfig.setMode(this.config.getMode());

				if (config.getTitleBar() != null) {
					if (this.config.getTitleBar() != null && this.config.getTitleBar().backgroundColor != -1) {
						config.getTitleBar().backgroundColor = this.config.getTitleBar().backgroundColor;
						newConfig.setTitleBar(config.getTitleBar());
					} else
						newConfig.setTitleBar(config.getTitleBar());
				} else
					newConfig.setTitleBar(this.config.getTitleBar());

				newConfig.setSourceUrl(config.getSourceUrl());
				newConfig.setAppKey(config.getAppKey());
				newConfig.setPostData(config.getPostData());
				if (UrlUtils.isAnyEmpty(new String[]{config.getRelativeUrl()}))
					newConfig.setUrl(config.getUrl());
				else
					newConfig.setUrl(UrlUtils.getBaseUrl() + JsValueProvider.getVersionedValue(appContext, getPageType()) + config.getRelativeUrl());
				newConfig.setDispatcher(this.config.getDispatcher());
				newConfig.setResultFactory(this.config.getResultFactory());
				newConfig.setLoadChecker(this.config.getLoadChecker());
				JsRequestList array = new JsRequestList();
				array.addItem(newConfig);
				return startActivity(array);
			}
		} catch (Throwable ignored) {
		}
		return CallResult.Exception;
	}

	@Override
	public CallResult startActivity(JsRequestList configs) {
		try {
			JsRequestInfo config = configs.getItem(0);
			if (config != null) {
				try {
					// Fills in a dispatcher or result factory the request lacks from this bridge's
					// config, so the launched page keeps the same rendering setup; a failure here
					// is ignored and the launch goes on.
					if (this.config != null) {
						if (this.config.getDispatcher() != null && config.getDispatcher() == null)
							config.setDispatcher(this.config.getDispatcher());
						if (this.config.getResultFactory() != null && config.getResultFactory() == null)
							config.setResultFactory(this.config.getResultFactory());
					}
				} catch (Throwable ignored) {
				}
				Intent intent;
				if (activity != null) {
					intent = new Intent(activity, DS.class);
				} else {
					// Android requires a launch from a non-activity context to carry
					// FLAG_ACTIVITY_NEW_TASK.
					intent = new Intent(appContext, DS.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				// The request reaches the new screen as an intent extra under
				// JsRequestInfo.EXTRA_KEY.
				intent.putExtra(JsRequestInfo.EXTRA_KEY, config);
				currentContext().startActivity(intent);
				return CallResult.Success;
			}
		} catch (Throwable ignored) {
		}
		return CallResult.Exception;
	}

	/**
	 * openWindow, playSound and downloadFile are not implemented here and report UnSupport.
	 */
	@Override
	public CallResult openWindow(JsAdaptiveRequestInfo config) {
		return CallResult.UnSupport;
	}

	@Override
	public CallResult playSound(String fileUrl) {
		return CallResult.UnSupport;
	}

	@Override
	public CallResult downloadFile(String packageName, String version, String url, long size) {
		return CallResult.UnSupport;
	}

	/**
	 * Both URL builders return null when the stats builder throws.
	 */
	@Override
	public String buildSignedUrl(JsConfigInfo config) {
		try {
			return StatsUrlBuilder.buildSignedUrl(getContext(), config);
		} catch (Throwable ignored) {
		}
		return null;
	}

	@Override
	public String buildReportUrl(String category, String key) {
		try {
			return StatsUrlBuilder.buildReportUrl(getContext(), category, key, getPid());
		} catch (Throwable ignored) {
		}
		return null;
	}

	@Override
	public void setEngine(WebInteractionListener listener) {
		engine = listener;
	}

	@Override
	public CallResult showDialog(JsAdaptiveRequestInfo config) {
		try {
			if (activity == null)
				return CallResult.Exception;
			try {
				if (this.config != null) {
					if (this.config.getDispatcher() != null && config.getDispatcher() == null)
						config.setDispatcher(this.config.getDispatcher());
					if (this.config.getResultFactory() != null && config.getResultFactory() == null)
						config.setResultFactory(this.config.getResultFactory());
				}
			} catch (Throwable ignored) {
			}
			// ShowDialogRunnable builds and shows the dialog on TaskExecutor; Success means the
			// post was accepted.
			if (TaskExecutor.getInstance().post(new ShowDialogRunnable(this, config)))
				return CallResult.Success;
		} catch (Throwable ignored) {
		}
		return CallResult.Exception;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public Context getContext() {
		return appContext;
	}

	@Override
	public CallResult isReadyToLoad() {
		try {
			if (engine.isReadyToLoad())
				return CallResult.Success;
		} catch (Throwable ignored) {
		}
		return CallResult.Exception;
	}

	@Override
	public CallResult loadPage() {
		try {
			if (config != null && engine != null) {
				try {
					// A failure to stop the old load is ignored so the new load still goes ahead.
					if (TaskExecutor.isMainThread())
						engine.stopLoading();
					else
						TaskExecutor.getInstance().post(new StopLoadingRunnable(this));
				} catch (Throwable ignored) {
				}
				// request method 2 posts the payload to the full url
				if (config.getRequestMethod() == 2 && config.getPostData() != null) {
					if (TaskExecutor.isMainThread()) {
						// The post data is URL-encoded as UTF-8 and sent as the UTF-8 bytes of
						// that encoded text.
						if (engine.postUrl(config.getUrl(), URLEncoder.encode(config.getPostData(), "UTF-8").getBytes("UTF-8")))
							return CallResult.Success;
					} else if (TaskExecutor.getInstance().post(new PostUrlRunnable(this)))
						return CallResult.Success;
				} else {
					if (TaskExecutor.isMainThread()) {
						if (engine.loadUrl(config.getUrl()))
							return CallResult.Success;
					} else if (TaskExecutor.getInstance().post(new LoadUrlRunnable(this)))
						return CallResult.Success;
				}
			}
		} catch (Throwable ignored) {
		}
		return CallResult.Exception;
	}

	@Override
	public int getPid() {
		return config != null ? config.getPid() : 0;
	}

	@Override
	public int getPageType() {
		return config != null ? config.getPageType() : 0;
	}

	@Override
	public int getGravity() {
		return config.getGravity();
	}
}
