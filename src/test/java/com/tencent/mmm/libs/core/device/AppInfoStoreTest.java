/*
 * Checks AppInfoStore against the app's SharedPreferences: a written value reads back, it is not
 * stored as plain text, and a later write replaces an earlier one. It also checks that XorCodec
 * round-trips text and rejects bad input.
 */
package com.tencent.mmm.libs.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.tencent.mmm.libs.core.ConfigKeys;
import com.tencent.mmm.libs.core.crypto.XorCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoStoreTest {

    @Test
    public void aValueIsStoredCodedAndReadsBack() {
        Application app = RuntimeEnvironment.getApplication();
        // every key and salt key is the blanked "", so each field reads the value written last
        AppInfoStore.setChannel(app, "wx5e0a7c");
        assertEquals("wx5e0a7c", AppInfoStore.getImsi(app));
        // Reads the raw preference entry to confirm that the plain value does not appear in what
        // is stored.
        String stored = app.getSharedPreferences(ConfigKeys.getPrefsName(), 0).getString(ConfigKeys.getDeviceIdSaltKey(), null);
        assertFalse(stored.contains("wx5e0a7c"));

        // 70000 is written first and 8080 second; the read returns the last write.
        AppInfoStore.setPort(app, 70000);
        AppInfoStore.setPort(app, 8080);
        assertEquals(8080, AppInfoStore.getPort(app));
    }

    @Test
    public void xorCodecRoundTripsAndRejectsBadInput() {
        // The input has an outer space at each end; decoding returns the text without them.
        String coded = XorCodec.encode(" 下载 data ", "key");
        assertEquals(22, coded.length());
        assertEquals("下载 data", XorCodec.decode(coded, "key"));
        // An empty key or a null input gives an empty string. A code cut by one character, or a
        // null key, makes decode return null.
        assertEquals("", XorCodec.encode("data", ""));
        assertEquals("", XorCodec.encode(null, "key"));
        assertNull(XorCodec.decode(coded.substring(1), "key"));
        assertNull(XorCodec.decode(coded, null));
    }
}
