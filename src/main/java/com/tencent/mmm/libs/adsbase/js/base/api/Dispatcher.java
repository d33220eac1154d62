/*
 * Serializable contract that picks a Renderer for a mode and route pair and reports which api
 * values it supports.
 */
package com.tencent.mmm.libs.adsbase.js.base.api;

import com.tencent.mmm.libs.adsbase.js.base.bridge.Renderer;

import java.io.Serializable;

public abstract class Dispatcher implements Serializable {

	public abstract Renderer resolve(int mode, int route);

	public abstract boolean isSupported(int api);

}
