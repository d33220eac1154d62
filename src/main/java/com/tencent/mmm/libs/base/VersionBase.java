package com.tencent.mmm.libs.base;

/**
 * The base of the SDK's version classes.
 */
public class VersionBase {
}
