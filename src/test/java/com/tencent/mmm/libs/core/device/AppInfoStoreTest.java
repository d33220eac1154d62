package com.tencent.mmm.libs.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.tencent.mmm.libs.base.storage.SecurePrefs;
import com.tencent.mmm.libs.core.ConfigKeys;
import com.tencent.mmm.libs.core.crypto.XorCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoStoreTest {

    @Test
    public void aValueWrittenUnderASaltKeyReadsBackOnlyWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        SecurePrefs.putString(app, ConfigKeys.getPrefsName(), ConfigKeys.getDeviceIdSaltKey(), "wx5e0a7c", ConfigKeys.getMetaValueKey());
        assertEquals("wx5e0a7c", AppInfoStore.getImsi(app));
        String stored = app.getSharedPreferences(ConfigKeys.getPrefsName(), 0).getString(ConfigKeys.getDeviceIdSaltKey(), null);
        assertFalse(stored.contains("wx5e0a7c"));
        assertFalse("wx5e0a7c".equals(SecurePrefs.getString(app, ConfigKeys.getPrefsName(), ConfigKeys.getDeviceIdSaltKey(), "other salt", null)));

        AppInfoStore.setPort(app, 70000);
        AppInfoStore.setPort(app, 8080);
        assertEquals(8080, AppInfoStore.getPort(app));
    }

    @Test
    public void xorCodecRoundTripsAndRejectsBadInput() {
        String coded = XorCodec.encode(" 下载 data ", "key");
        assertEquals(22, coded.length());
        assertEquals("下载 data", XorCodec.decode(coded, "key"));
        assertEquals("", XorCodec.encode("data", ""));
        assertEquals("", XorCodec.encode(null, "key"));
        assertNull(XorCodec.decode(coded.substring(1), "key"));
        assertNull(XorCodec.decode(coded, null));
    }
}
