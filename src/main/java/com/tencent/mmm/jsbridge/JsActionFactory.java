/*
 * Maps a bridge protocol version and an action id to a new renderer. Only version 103 is accepted,
 * and ids 0 to 3 select the app-info, resize, report and forward actions.
 */
package com.tencent.mmm.jsbridge;

import com.tencent.mmm.jsbridge.action.AppInfoAction;
import com.tencent.mmm.jsbridge.action.ForwardAction;
import com.tencent.mmm.jsbridge.action.ReportAction;
import com.tencent.mmm.jsbridge.action.ResizeAction;
import com.tencent.mmm.libs.adsbase.js.base.api.Dispatcher;
import com.tencent.mmm.libs.adsbase.js.base.bridge.Renderer;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;

public class JsActionFactory extends Dispatcher {
	@Override
	public boolean isSupported(int version) {
		return version == 103;
	}

	@Override
	public Renderer resolve(int version, int id) {
		TemplateRenderer action = null;
		if(isSupported(version)) {
			switch(id) {
			case 0:
				action = new AppInfoAction();
				break;
			case 1:
				action = new ResizeAction();
				break;
			case 2:
				action = new ReportAction();
				break;
			case 3:
				action = new ForwardAction();
				break;
			}
		}
		// Returns null for an unsupported version or an id outside 0 to 3. Each call creates a new
		// instance, so actions keep no state between calls.
		return action;
	}
}
