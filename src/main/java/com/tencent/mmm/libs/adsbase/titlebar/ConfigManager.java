/*
 * Lazily creates one shared ConfigManager; getInstance is synchronized so concurrent first calls
 * cannot create two.
 */
package com.tencent.mmm.libs.adsbase.titlebar;

import com.tencent.mmm.libs.core.config.BaseConfigManager;

public class ConfigManager
extends BaseConfigManager {
    private static ConfigManager instance = null;

    public static synchronized ConfigManager getInstance() {
        if (null == instance) {
            instance = new ConfigManager();
        }
        return instance;
    }
}
