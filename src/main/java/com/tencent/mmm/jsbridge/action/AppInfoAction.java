/*
 * Answers a page's query about an installed app. It scans the installed packages for the requested
 * name and returns the app's label, version name, version code and, when the flag is 1, its icon
 * as Base64 PNG text. A package that is missing or has an empty label gives errorJson(3), and any
 * exception gives null.
 */
package com.tencent.mmm.jsbridge.action;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONObject;

public class AppInfoAction extends TemplateRenderer {
	@Override
	public String render(JsBridge bridge, BridgeHost host, String data) {
		return super.render(bridge,
				host,
				data);
	}

	@Override
	protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
		JSONObject result = null;
		try {
			String pkgName = JsonUtils.getString(params, "", null);
			int flag = JsonUtils.getInt(params, "", 0);
			String appName = "";
			String appVersion = "";
			Drawable appIcon = null;
			int appVersionCode = 0;
			String iconData = "";
			// This is a linear scan over every installed package with flags 0, and which packages
			// are visible follows the platform's package-visibility rules.
			List<PackageInfo> packages = bridge.getContext().getPackageManager().getInstalledPackages(0);
			for(int i = 0; i < packages.size(); ++i) {
				PackageInfo pinfo = packages.get(i);
				// A null pkgName never matches, because equals(null) is false, so a missing name
				// ends in errorJson(3).
				if(pinfo.packageName.equals(pkgName)) {
					appName = pinfo.applicationInfo.loadLabel(bridge.getContext().getPackageManager()).toString();
					appVersion = pinfo.versionName;
					appVersionCode = pinfo.versionCode;
					appIcon = pinfo.applicationInfo.loadIcon(bridge.getContext().getPackageManager());
					break;
				}
			}
			// An empty app name signals that the package was not found, so an installed app with
			// an empty label is reported the same way.
			if(appName.equals("")) {
				result = errorJson(3);
				return result;
			}
			if(flag == 1) {
				Bitmap iconBmp;
				if(appIcon instanceof BitmapDrawable) {
					iconBmp = ((BitmapDrawable)appIcon).getBitmap();
				} else {
					// an adaptive or vector icon is drawn onto a bitmap of its own size
					iconBmp = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
					// The bounds must cover the whole bitmap, or draw would paint nothing into it.
					appIcon.setBounds(0, 0, iconBmp.getWidth(), iconBmp.getHeight());
					appIcon.draw(new Canvas(iconBmp));
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT
				// breaks the output into lines.
				iconBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] rawData = baos.toByteArray();
				iconData = Base64.encodeToString(rawData, Base64.DEFAULT);
			}
			// The success body is errorJson(0) extended with the app object. iconData stays empty
			// unless the flag was 1.
			result = errorJson(0);
			JSONObject app = new JSONObject();
			app.put("", appName);
			app.put("", appVersion);
			app.put("", appVersionCode);
			app.put("", iconData);
			result.put("", app);
		} catch (Throwable t) {
			result = null;
		}
		return result;
	}
}
