package com.tencent.mmm.spot;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.tencent.mmm.action.ConstantStrings;
import com.tencent.mmm.core.action.ResourceHelper;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.util.TaskExecutor;

import java.io.File;
import java.util.Timer;

import org.json.JSONObject;

/**
 * The host app's start of spot ads: loads an ad from the ad server (ServerApi), shows it over an
 * Activity, in the host's splash view or as a view of its own, and fetches the next ad when one is
 * closed.
 */
public class SpotManager {
	static final String PREFS_NAME = "mmm_spot";
	static final String KEY_LAST_LOAD_TIME = "last_load_time";
	/** how long a splash ad may take before the host hears it failed */
	static final long SPLASH_TIMEOUT = 5000;
	static boolean spotShowing = false;
	static SpotManager instance;

	Context context;
	SharedPreferences preferences;
	String spotData;
	Object cachedData;
	String imagePath;
	String resourcePath;
	String pageUrl;
	int showMode = 0;
	/** a splash ad is shown over the Activity rather than in the splash view */
	public boolean showDirectly = false;
	SplashView splashView;
	Timer timer;
	SpotDialogListener listener;
	SpotAdController controller;
	private boolean loading = false;
	private int orientation = -1;

	private SpotManager(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		resourcePath = new File(context.getFilesDir(), ConstantStrings.spotFolder()).getPath();
	}

	public static synchronized SpotManager getInstance(Context context) {
		if (instance == null) {
			instance = new SpotManager(context);
		}
		return instance;
	}

	/**
	 * fetches an ad to show later
	 */
	public void loadSpotAds() {
		if (!loading) {
			TaskExecutor.getInstance().post(new SpotLoadRunnable(this, false, null, 0));
		}
	}

	/**
	 * shows the ad over the Activity, loading it first when there is none
	 */
	public void showSpotAds(Context activity, SpotDialogListener listener) {
		if (spotShowing) {
			return;
		}
		spotShowing = true;
		this.context = activity;
		this.listener = listener;
		if (StringChecks.isEmpty(spotData)) {
			TaskExecutor.getInstance().post(new SpotLoadRunnable(this, true, listener, 0));
		} else {
			new SpotShowThread(this, 1).start();
		}
	}

	/**
	 * loads a splash ad into the view; the listener hears onShowFailed when none is shown in time
	 */
	public void showSplashSpotAds(SplashView view, SpotDialogListener listener) {
		this.context = view.getContext();
		this.listener = listener;
		view.listener = listener;
		splashView = view;
		timer = new Timer();
		timer.schedule(new SplashCheckTask(this), SPLASH_TIMEOUT);
		TaskExecutor.getInstance().post(new SpotLoadRunnable(this, true, listener, 1));
	}

	void setLoading(boolean loading) {
		this.loading = loading;
	}

	void applyConfig(JSONObject json) {
		pageUrl = JsonUtils.getString(json, ConstantStrings.pageUrlKey(), pageUrl);
	}

	/**
	 * keeps the ad with its pictures fetched into the cache, and shows it when that was asked for
	 */
	void handleData(Context context, String data) {
		JSONObject json = JsonUtils.parse(data);
		if (json == null) {
			return;
		}
		cacheImage(context, json, ConstantStrings.portraitImageKey());
		cacheImage(context, json, ConstantStrings.landscapeImageKey());
		cachedData = json;
		if (showMode == 1) {
			showMode = 0;
			showSpot(this.context, listener);
		}
	}

	private void cacheImage(Context context, JSONObject json, String key) {
		JSONObject image = JsonUtils.getJSONObject(json, key, null);
		String url = JsonUtils.getString(image, ConstantStrings.urlKey(), "");
		if (url.startsWith("http")) {
			File f = ResourceHelper.getCachedFile(context, url);
			if (f.exists()) {
				JsonUtils.put(image, ConstantStrings.urlKey(), LocalUrlHelper.toLocalUrl(f.getName()));
				JsonUtils.put(image, ConstantStrings.localFileKey(), url);
			}
		}
	}

	/**
	 * fetches the next ad once one is closed, after letting the last one go if memory is short
	 */
	void cacheNextAd(int orientation) {
		this.orientation = orientation;
		TaskExecutor.getInstance().execute(new SpotClearRunnable(this));
		loadSpotAds();
	}

	void showSpot(Context context, SpotDialogListener listener) {
		JSONObject json = cachedData instanceof JSONObject ? (JSONObject) cachedData
				: JsonUtils.parse(spotData);
		spotShowing = true;
		controller = new SpotAdController(context, json, orientation, listener);
		controller.setClickCallback(new SpotClickCallback(controller));
		controller.postShowTask();
	}

	void showSplash(Context context) {
		splashView.shown = true;
		showSpot(context, splashView.listener);
	}

	void showInView(SplashView view, SpotDialogListener listener) {
		JSONObject json = cachedData instanceof JSONObject ? (JSONObject) cachedData
				: JsonUtils.parse(spotData);
		controller = new SpotAdController(view.getContext(), json, orientation, listener);
		controller.setClickCallback(new SpotClickCallback(controller));
		CustomerSpotView v = controller.createCustomerView();
		if (v != null) {
			view.shown = true;
			if (timer != null) {
				timer.cancel();
			}
			view.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
