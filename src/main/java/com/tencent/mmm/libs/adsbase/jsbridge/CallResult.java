/*
 * Lists three outcomes of a bridge call: unsupported, success, or exception.
 */
package com.tencent.mmm.libs.adsbase.jsbridge;

public enum CallResult {
   UnSupport,
   Success,
   Exception
}
