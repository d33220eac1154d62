package com.tencent.mmm.libs.core.config;

/**
 * The base of the SDK's configuration managers.
 */
public class BaseConfigManager {
}
