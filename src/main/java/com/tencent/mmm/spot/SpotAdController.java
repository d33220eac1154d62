package com.tencent.mmm.spot;

import android.animation.AnimatorSet;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.tencent.mmm.action.AdActionHelper;
import com.tencent.mmm.core.action.ResourceHelper;
import com.tencent.mmm.sdk.action.AnimationHelper;
import com.tencent.mmm.sdk.action.BitmapAssets;
import com.tencent.mmm.action.ConstantStrings;
import com.tencent.mmm.sdk.action.CtaView;
import com.tencent.mmm.sdk.action.DrawableLoader;
import com.tencent.mmm.sdk.action.FileHelper;
import com.tencent.mmm.sdk.action.GifImageView;
import com.tencent.mmm.sdk.action.SpotImageView;
import com.tencent.mmm.libs.common.device.DeviceInfo;
import com.tencent.mmm.libs.common.device.SystemServices;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.jsbridge.cache.AppCacheStore;
import com.tencent.mmm.libs.adsbase.js.dispatch.CallbackDispatcher;
import com.tencent.mmm.libs.sdk.net.monitor.NetworkInfo;
import com.tencent.mmm.libs.core.SafeExecutor;
import com.tencent.mmm.libs.log.core.Logger;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class SpotAdController {
	public final int ORIENTATION_PORTRAIT = 0;
	public final int ORIENTATION_LANDSCAPE = 1;
	public final int ORIENTATION_SENSOR = 2;
	private final int ANIMATION_DURATION = 500;

	public static Bitmap closeBitmap = BitmapAssets.getCloseBitmap();
	protected RelativeLayout rootLayout;
	protected WindowManager windowManager;

	private SpotDialogListener listener;
	private int animType = 2;
	private boolean isShowing = false;
	boolean isClosing = false;
	private boolean loadFailed = false;
	private BitmapDrawable imageDrawable;
	private String imagePath;
	protected int pendingState = -1;

	int adWidth, adHeight;
	int orientation = -1;
	int screenDpWidth = 0, screenWidth = 0, screenDensity = 0;

	Context context;
	ImageView adImageView; // main ad image component
	SpotClickListener clickListener;
	private RelativeLayout.LayoutParams layoutParams;
	private RelativeLayout ctaLayout; // layout holding the cta button
	ImageButton closeButton; // ad dialog close button
	private WindowManager.LayoutParams windowParams;
	private JSONObject adData;
	private SpotPageView adView = null;
	private SpotClickCallback clickCallback;
	private SpotTouchListener touchListener;
	private CustomerSpotView customerSpotView;

	private final String localFileKey = ConstantStrings.localFileKey();
	private final String portraitImageKey = ConstantStrings.portraitImageKey();
	private final String landscapeImageKey = ConstantStrings.landscapeImageKey();
	private final String showTimeKey = ConstantStrings.showTimeKey();
	final String downXKey = ConstantStrings.downXKey();
	final String downYKey = ConstantStrings.downYKey();
	final String upXKey = ConstantStrings.upXKey();
	final String upYKey = ConstantStrings.upYKey();
	private final String animTypeKey = ConstantStrings.animTypeKey();
	private final String ctaColor = ConstantStrings.ctaColor();
	private final String shadowColor = ConstantStrings.shadowColor();
	private static final String gradientStartColor = ConstantStrings.gradientStartColor();
	private static final String gradientEndColor = ConstantStrings.gradientEndColor();
	private static float[] radii = { 10, 10, 10, 10, 10, 10, 10, 10 };
	private static int[] colors = { Color.parseColor(gradientStartColor), Color.parseColor(gradientEndColor) };
	private float aspectRatio = 1.0f;
	private SharedPreferences prefs;
	protected SpotConfig adInfo;

	HashMap clickInfo = new HashMap();
	private JsCallbackItem jsCallback;
	public Handler mainHandler = new Handler(Looper.getMainLooper());
	private Runnable showTask = new LoadAndShowTask(this);

	public SpotAdController(Context context, JSONObject adData,
			int orientation, SpotDialogListener listener) {
		this.context = context;
		this.listener = listener;
		this.adData = adData;
		this.orientation = orientation;

		if (this.orientation == -1) {
			try {
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				this.orientation = appInfo.metaData.getInt("orientation", 0);
			} catch (Exception e) {
				this.orientation = ORIENTATION_PORTRAIT;
			}
		}
		if (this.orientation > ORIENTATION_LANDSCAPE || this.orientation < ORIENTATION_PORTRAIT)
			this.orientation = ORIENTATION_PORTRAIT;

		if (adData == null || StringChecks.isEmpty(adData.toString()))
			loadFailed = true;
		adInfo = new SpotConfig();
		adInfo.applyJson(adData);

		adInfo.displayType = 0;
		try {
			JSONObject jo = adInfo.buildExtraInfo(context);
			if (jo != null) {
				adData.put(adInfo.extraInfoKey, jo.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		prefs = context.getSharedPreferences(SpotManager.PREFS_NAME,
				Context.MODE_PRIVATE);
		if (adData != null) {
			AppCacheStore.getInstance(context).saveEntry(
					ConstantStrings.spotDataCacheKey(), adData.toString(), -1L);
		}

	}

	private int dpToPx(float dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics());
	}

	private String getConfigValue(String key) {
		JSONObject jo = JsonUtils.getJSONObject(adData, key, new JSONObject());
		return JsonUtils.getString(jo, adInfo.keyUrl, "");
	}

	private String getCachedValue(String key) {
		JSONObject jo = JsonUtils.getJSONObject(adData, key, new JSONObject());
		return JsonUtils.getString(jo, localFileKey, "");
	}

	/*
	 * picks the image for the orientation and loads it
	 */
	@SuppressWarnings("deprecation")
	private boolean loadAd(int type) {
		try {
			// init view
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (adInfo.isGif) {
					adImageView = new GifImageView(context);
				} else {
					adImageView = new SpotImageView(context);
				}
			} else {
				adImageView = new ImageView(context);
			}
			adImageView.setId(10001);
			layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			adImageView.setLayoutParams(layoutParams);
			adImageView.setScaleType(ScaleType.FIT_XY);

			clickListener = new SpotClickListener(this);
			touchListener = new SpotTouchListener(this);
			adImageView.setOnTouchListener(touchListener);
			adImageView.setOnClickListener(clickListener);

			String keyUrl = "";
			if (this.orientation == ORIENTATION_LANDSCAPE)
				keyUrl = landscapeImageKey;
			else
				keyUrl = portraitImageKey;

			String imgUrl = getConfigValue(keyUrl);
			if (StringChecks.isEmpty(imgUrl)) {
				keyUrl = this.orientation == ORIENTATION_LANDSCAPE ? portraitImageKey
						: landscapeImageKey;
			}

			imgUrl = getConfigValue(keyUrl);
			if (StringChecks.isEmpty(imgUrl)) {
				if (orientation == ORIENTATION_LANDSCAPE)
					keyUrl = landscapeImageKey;
				else
					keyUrl = portraitImageKey;

				String localFileUrl = getCachedValue(keyUrl);
				if (StringChecks.isEmpty(localFileUrl)) {
					keyUrl = keyUrl.equals(portraitImageKey) ? landscapeImageKey : portraitImageKey;
				}

				localFileUrl = getCachedValue(keyUrl);
				File f = ResourceHelper.getCachedFile(context, localFileUrl);
				if (f == null || !f.exists()) {
					loadFailed = true;
					return false;
				}
				imgUrl = LocalUrlHelper.toLocalUrl(f.getName());
			}
			orientation = keyUrl.equals(portraitImageKey) ? ORIENTATION_PORTRAIT : ORIENTATION_LANDSCAPE;

			if (imgUrl.startsWith(LocalUrlHelper.LOCAL_URL_PREFIX)) {
				imagePath = LocalUrlHelper.toLocalPath(Uri.parse(imgUrl));
				if (StringChecks.isEmpty(imagePath)) {
					keyUrl = getCachedValue(keyUrl);
					File f = ResourceHelper.getCachedFile(context, keyUrl);
					if (f == null || !f.exists()) {
						loadFailed = true;
					} else {
						imagePath = f.getAbsolutePath();
					}
				}

				ActivityManager activityManager = SystemServices.getActivityManager(context);
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				activityManager.getMemoryInfo(memoryInfo);

				if (memoryInfo.lowMemory) {
					Logger.debug(ConstantStrings.lowMemoryMessage());
					return false;
				} else {
					switch (type) {
					case 0:
						try {
							imageDrawable = DrawableLoader.loadDrawable(context, imagePath, 10);
						} catch (OutOfMemoryError oom) {
							return false;
						}
						break;
					case 1:
					case 2:
						try {
							imageDrawable = new BitmapDrawable(
									context.getResources(), imagePath);
						} catch (OutOfMemoryError oom) {
							return false;
						}
						break;
					default:
						break;
					}

					if (imageDrawable != null) {
						return true;
					}
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return false;
	}

	// tracking shown and action
	private void reportEvent(int type) {
		try {
			if (adInfo == null || jsCallback == null
					|| jsCallback.getCallbackFunctionName() == null) {
				return;
			}
			JSONObject jo = new JSONObject();
			jo.put("a", adInfo.adId);
			jo.put("b", type);
			if (type == 1) {
				try {
					JSONObject content = new JSONObject();
					content.put(downXKey, clickInfo.get(downXKey));
					content.put(upXKey, clickInfo.get(upXKey));
					content.put(downYKey, clickInfo.get(downYKey));
					content.put(upYKey, clickInfo.get(upYKey));
					jo.put("c", content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			StringBuilder jscStr = new StringBuilder();
			jscStr.append("javascript:");
			jscStr.append(jsCallback.getCallbackFunctionName()).append("(");
			jscStr.append(jsCallback.getRequestCode());
			jscStr.append(",");
			jscStr.append(jo.toString());
			jscStr.append(")");

			CallbackDispatcher.getInstance().onResult(
					jsCallback.getPageUrl(), jscStr.toString());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * sizes the ad for the screen and adds the window.
	 * 
	 * @return true if the spot was shown
	 */
	final boolean show() {
		boolean isShowSuccess = false;
		try {
			clickInfo.clear();

			if (loadFailed) {
				SpotManager.spotShowing = false;
				Logger.debug(ConstantStrings.showFailedMessage());
				if (listener != null) {
					listener.onShowFailed();
				}
			} else {
				Logger.debug(ConstantStrings.showingMessage());
				boolean isLandscape = (context.getResources()
						.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

				if (orientation == -1
						|| orientation == ORIENTATION_PORTRAIT) {
					if (screenWidth == 0) {
						adHeight = dpToPx(500.0f);
					} else {
						adHeight = (int) (screenWidth * 0.8);
					}
					adWidth = adHeight * 480 / 800;
					adWidth = (int) (adWidth > screenDpWidth * 0.85 ? screenDpWidth * 0.85
							: adWidth);

					if (isLandscape) {
						if (screenDpWidth == 0) {
							adHeight = dpToPx(300.0f);
						} else {
							adHeight = (int) (screenDpWidth * 0.8);
						}
						adWidth = adHeight * 5 / 6;
					}
				} else // landscape
				{
					if (isLandscape) { // landscape layout
						if (screenDpWidth == 0) {
							adHeight = dpToPx(300.0f);
						} else {
							adHeight = (int) (screenDpWidth * 0.8);
						}
						adWidth = (int) (adHeight * aspectRatio);
						adWidth = (int) (adWidth > screenWidth * 0.85 ? screenWidth * 0.85
								: adWidth);
					} else {
						if (screenDpWidth == 0) {
							adWidth = dpToPx(300.0f);
						} else {
							adWidth = (int) (screenDpWidth * 0.9);
						}
						adHeight = adWidth * 5 / 6;
					}
				}
				layoutParams.height = adHeight;
				layoutParams.width = adWidth;

				windowManager.addView(rootLayout, windowParams);
				adView = createAdView(context);
				rootLayout.addView(adView);

				// delay to show close button
				new Handler(this.context.getMainLooper()).postDelayed(new ShowCloseButtonTask(this), 1000);
				this.isShowing = true;
				if (listener != null) {
					listener.onShowSuccess();
				}
				buildCtaLayout();
				startEnterAnimation();
				isShowSuccess = true;
			}
		} catch (Exception e) {
			Logger.error(e);
			SpotManager.spotShowing = false;
		}

		return isShowSuccess;
	}

	private void saveShowTime() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(showTimeKey,
				System.currentTimeMillis());
		editor.commit();

	}

	final void dismiss() {
		try {
			if (rootLayout != null) {
				rootLayout.setVisibility(View.INVISIBLE);
				windowManager.removeView(rootLayout);
				rootLayout.removeView(adImageView);
				rootLayout.removeView(this.closeButton);
				rootLayout.removeView(this.adView);
				rootLayout.removeAllViews();
				if (listener != null) {
					listener.onSpotClosed();
				}
				SpotManager.getInstance(context).cacheNextAd(orientation);
				releaseResources();
				adImageView = null;
				rootLayout = null;
				adView = null;
				SpotManager.spotShowing = false;
				System.gc();
			}
		} catch (Exception e) {
			SpotManager.spotShowing = false;
			e.printStackTrace();
		}
	}

	public SpotPageView createAdView(Context context) {
		if (adView == null) {
			File adFile = new File(
					SpotManager.getInstance(this.context).resourcePath
							+ File.separator
							+ ConstantStrings.spotPageFileName());
			if (adFile.exists()) {
				adView = new SpotPageView(this.context, this,
						"file://" + adFile.getAbsolutePath());
			} else {
				String pageUrl = SpotManager.getInstance(this.context).pageUrl;
				adView = new SpotPageView(this.context, this, pageUrl);
			}
		}

		return adView;
	}

	public void setAnimType(int type) {
		this.animType = type;
		if (animType < 0 || animType > 2) {
			try {
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				this.animType = appInfo.metaData.getInt(animTypeKey, 2);
			} catch (Exception e) {
				animType = 2;
			}
		}
		if (animType < 0 || animType > 2) {
			animType = 2;
		}
	}

	public void setJsCallback(JsCallbackItem jsCallback) {
		this.jsCallback = jsCallback;
	}

	protected void setClickCallback(SpotClickCallback clickCallback) {
		this.clickCallback = clickCallback;
	}

	public void reportClick(String actionName, int actionType, JSONObject actionConfigs,
			JSONObject data) {
		if (actionConfigs != null) {
			JSONObject jo = JsonUtils.getJSONObject(actionConfigs, "" + actionType, null);
			if (jo != null) {
				adInfo.updateJson(jo);
			}
		}
		AdActionHelper.handleAction(context, adInfo, actionName, actionType, data);
	}

	public boolean isShowing() {
		return this.isShowing;
	}

	/**
	 * loads the image and builds the window layout
	 */
	@SuppressWarnings("deprecation")
	public void buildLayout() {
		int cornerRadius = 0;
		try {
			if (loadAd(0))
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					GradientDrawable gd = new GradientDrawable(
							GradientDrawable.Orientation.TOP_BOTTOM, colors);
					gd.setGradientType(GradientDrawable.RECTANGLE);
					gd.setCornerRadii(radii);
					ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(
							radii, null, null));
					sd.getPaint().setColor(Color.parseColor(shadowColor));
					int padding = dpToPx(3);
					sd.setPadding(0, 0, padding, padding);
					cornerRadius = padding;
					Drawable[] drawables = { sd, gd };
					LayerDrawable ld = new LayerDrawable(drawables);
					try {
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							adImageView.setBackground(ld);
						} else {
							adImageView.setBackgroundDrawable(gd);
						}

					} catch (Throwable err) {
						adImageView.setBackgroundDrawable(gd);
					}
				}

				// frame 3dp
				int padding = dpToPx(3);
				if (imageDrawable != null) {
					adImageView.setPadding(padding, padding, padding
							+ cornerRadius, padding + cornerRadius);
					if (adInfo.isGif && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						File gifFile = new File(imagePath);
						if (gifFile != null && gifFile.exists()) {
							byte[] gifBytes = FileHelper.readBytes(gifFile);
							((GifImageView) adImageView).setGifImage(gifBytes);
						}
					} else {
						adImageView.setImageDrawable(imageDrawable);
					}

					if (imageDrawable.getIntrinsicWidth() >= imageDrawable
							.getIntrinsicHeight()) {
						orientation = ORIENTATION_LANDSCAPE;
					} else {
						orientation = ORIENTATION_PORTRAIT;
					}
					aspectRatio = (float) imageDrawable.getIntrinsicWidth()
							/ imageDrawable.getIntrinsicHeight();
				} else {
					adImageView.setPadding(padding, padding, padding, padding);
					Drawable drawable = BitmapDrawable.createFromPath(imagePath);
					if (drawable == null) {
						SpotManager.getInstance(context).cacheNextAd(
								orientation);
						loadFailed = true;
						return;
					}
					adImageView.setImageDrawable(drawable);
					if (drawable.getIntrinsicWidth() >= drawable
							.getIntrinsicHeight()) {
						orientation = ORIENTATION_LANDSCAPE;
					} else {
						orientation = ORIENTATION_PORTRAIT;
					}
				}

				DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
				try {
					screenDensity = deviceInfo.getDensityDpi();
					screenDpWidth = deviceInfo.getScreenDpWidth();
					screenWidth = deviceInfo.getScreenWidth();
				} catch (Throwable err) {
				}

				rootLayout = new RelativeLayout(context);
				rootLayout.setBackgroundColor(Color.TRANSPARENT);
				windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				windowParams = new WindowManager.LayoutParams();

				closeButton = new ImageButton(context);
				closeButton.setImageBitmap(closeBitmap);
				closeButton.setBackgroundColor(Color.TRANSPARENT);
				closeButton.setScaleType(ScaleType.CENTER_CROP);
				int closeSize = 0;
				int closeOffset = 0;
				if (screenDensity > DisplayMetrics.DENSITY_XHIGH) {
					closeSize = dpToPx(50);
					closeOffset = dpToPx(20);
				} else {
					closeSize = dpToPx(50);
					closeOffset = dpToPx(15);
				}
				RelativeLayout.LayoutParams cbLayoutParams = new RelativeLayout.LayoutParams(
						closeSize, closeSize);
				cbLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 10001);
				cbLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
				cbLayoutParams.topMargin = -closeOffset;
				cbLayoutParams.rightMargin = -closeOffset;
				closeButton.setLayoutParams(cbLayoutParams);
				closeButton.setOnClickListener(clickListener);
				windowParams.height = ViewGroup.LayoutParams.FILL_PARENT;
				windowParams.width = ViewGroup.LayoutParams.FILL_PARENT;
				windowParams.format = PixelFormat.TRANSPARENT;
				windowParams.gravity = Gravity.CENTER;
				try {
					windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
				} catch (Throwable e) {
				}
				windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				windowParams.dimAmount = 0.7f;
				rootLayout.addView(adImageView);
			} else {
				SpotManager.getInstance(context).cacheNextAd(orientation);
				loadFailed = true;
			}

		} catch (Exception e) {
			loadFailed = true;
			SpotManager.getInstance(context).cacheNextAd(orientation);
			e.printStackTrace();
		}
	}

	public void buildCtaLayout() {
		try {
			this.ctaLayout = new RelativeLayout(context);
			int btnH = dpToPx(40);
			int ctaW = dpToPx(115);
			RelativeLayout.LayoutParams relLayoutParam = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			relLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			this.ctaLayout.setBackgroundColor(Color.parseColor(ctaColor));
			this.ctaLayout.setVisibility(View.GONE);
			this.ctaLayout.setLayoutParams(relLayoutParam);

			CtaView ctaButton = new CtaView(context);
			ctaButton.setId(10004);
			RelativeLayout.LayoutParams ctaLayoutParam = new RelativeLayout.LayoutParams(
					ctaW, btnH);
			ctaLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			ctaButton.setOnClickListener(clickListener);
			this.ctaLayout.addView(ctaButton, ctaLayoutParam);
			rootLayout.addView(ctaLayout);

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public CustomerSpotView createCustomerView() {
		CustomerSpotView ret = null;
		try {
			if (loadAd(2)) {
				if (loadFailed) {
					Logger.debug(ConstantStrings.showFailedMessage());
					if (listener != null) {
						listener.onShowFailed();
					}
				} else {
					if (this.customerSpotView == null) {
						this.customerSpotView = new CustomerSpotView(context,
								this, listener);
						this.customerSpotView.setId(10005);
						this.customerSpotView.setOnTouchListener(touchListener);
						this.customerSpotView
								.setOnClickListener(this.customerSpotView);
					}

					this.customerSpotView.setImageDrawable(imageDrawable);
					ctaLayout = this.customerSpotView.initCtaLayout();
					ret = this.customerSpotView;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void markShown() {
		saveShowTime();
		reportEvent(0);
	}

	/**
	 * hides the spot, animated where supported.
	 * 
	 * @return: true: success. false: failed.
	 */
	public synchronized boolean hideWithAnimation() {
		boolean result = true;
		try {
			int duration = ANIMATION_DURATION;
			if (this.closeButton != null) {
				this.closeButton.setVisibility(View.GONE);
			}
			if (this.ctaLayout != null) {
				this.ctaLayout.setVisibility(View.GONE);
			}
			if (!this.isClosing) {
				this.isShowing = false;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					AnimatorSet anim = null;
					if (animType == 2) {
						anim = AnimationHelper.scaleOut(context, adImageView,
								duration);
					} else if (animType == 1) {
						anim = AnimationHelper.rotateOut(context, adImageView,
								duration);
					}
					if (anim == null) {
						this.dismiss();
					} else {
						this.isClosing = true;
						anim.addListener(new HideAnimationListener(this));
					}
				} else {
					this.dismiss();
				}
			}
		} catch (Throwable e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	public void onContentClick() {
		try {
			if (adInfo.clickMode == 0) {
				onAdClicked();
			} else if (adInfo.clickMode == 1) {
				if (this.ctaLayout != null) {
					ctaLayout.setVisibility(View.VISIBLE);
				} else {
					onAdClicked();
				}
			} else if (adInfo.clickMode == 2) {
				if (NetworkInfo.getState(context) == NetworkInfo.TYPE_WIFI) {
					onAdClicked();
				} else if (this.ctaLayout != null) {
					ctaLayout.setVisibility(View.VISIBLE);
				} else {
					onAdClicked();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onAdClicked() {
		try {
			if (clickCallback != null) {
				if (!StringChecks.isEmpty(adInfo.url)) {
					clickCallback.onClicked();
				}
			}

			reportEvent(1);
			if (listener != null) {
				if (StringChecks.isEmpty(adInfo.url)) {
					listener.onSpotClick(false);
				} else {
					listener.onSpotClick(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startEnterAnimation() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (animType == 2) {
				AnimationHelper.scaleIn(context, this.adImageView,
						ANIMATION_DURATION);
			} else if (animType == 1) {
				AnimationHelper.rotateIn(context, adImageView,
						ANIMATION_DURATION);
			}
		}
	}

	public void releaseResources() {
		try {
			if (imageDrawable != null) {
				Bitmap bmp = imageDrawable.getBitmap();
				if (bmp != null)
					bmp.recycle();
				imageDrawable.setCallback(null);
				imageDrawable = null;
			}
			if (adInfo.isGif && adImageView != null) {
				if (adImageView instanceof GifImageView) {
					((GifImageView) adImageView).release();
					adImageView.destroyDrawingCache();
				}
			}
			if (customerSpotView != null) {
				customerSpotView.setImageDrawable(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void postShowTask() {
		try {
			SafeExecutor.post(showTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isCustomerViewAttached() {
		try {
			if (customerSpotView != null && customerSpotView.isAttachedOnWindow()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
