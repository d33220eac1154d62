/*
 * Empty marker type; BaseRenderer keeps one as its target.
 */
package com.tencent.mmm.libs.adsbase.js.base.bridge;

public interface JsTarget {
}
