/*
 * Contract that turns a bridge, its host and a params string into a reply string.
 */
package com.tencent.mmm.libs.adsbase.js.base.bridge;

public interface Renderer {

	public String render(JsBridge bridge, BridgeHost host, String params);

}
