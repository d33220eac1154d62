/*
 * Checks the ids from DeviceIdGenerator and DeviceIdProvider on Robolectric's default device.
 * There the generator gives 13 characters from letters, digits, "_" and "-", and repeats the same
 * id in a new instance; the provider gives 16 lowercase hex digits and repeats them on a second
 * call. The second test blanks the Wi-Fi MAC, ANDROID_ID and serial so that the generator has to
 * make up an id. That id is kept in a ".properties" file in the files folder: it survives a new
 * generator while the file exists and changes once the file is deleted.
 */
package com.tencent.mmm.libs.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.tencent.mmm.libs.adsbase.device.DeviceIdProvider;
import com.tencent.mmm.libs.core.ConfigKeys;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdGeneratorTest {

    @Test
    public void givesOneStableIdPerDevice() {
        Application app = RuntimeEnvironment.getApplication();
        String id = new DeviceIdGenerator(app).getDeviceId();
        assertTrue(id, id.matches("[0-9a-zA-Z_-]{13}"));
        assertEquals(id, new DeviceIdGenerator(app).getDeviceId());

        // without a real MAC address the provider makes up 16 hex digits once per process
        String provided = DeviceIdProvider.getDeviceId(app);
        assertTrue(provided, provided.matches("[0-9a-f]{16}"));
        assertEquals(provided, DeviceIdProvider.getDeviceId(app));
    }

    @Test
    public void withoutAnyIdentifierAGeneratedIdIsKeptAndReused() {
        Application app = RuntimeEnvironment.getApplication();
        // A shadowed WifiInfo with an empty MAC is set as the connection info, so the generator
        // reads no MAC address.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        ShadowBuild.setSerial(Build.UNKNOWN);
        // The file name is the prefs file name from ConfigKeys plus ".properties".
        File kept = new File(app.getFilesDir(), ConfigKeys.getPrefsFileName() + ".properties");

        String id = new DeviceIdGenerator(app).getDeviceId();
        assertTrue(kept.isFile());
        assertEquals(id, new DeviceIdGenerator(app).getDeviceId());
        // Deleting the file removes the only record of the id, so the next generator produces a
        // different one.
        kept.delete();
        assertNotEquals(id, new DeviceIdGenerator(app).getDeviceId());

        // as a phone gives them: the hidden MAC address and no Android id
        shadowOf(info).setMacAddress("02:00:00:00:00:00");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        kept.delete();
        // Constructing the generator alone is enough to write the file again, which shows that the
        // placeholder MAC and a null Android id also count as having no identifier.
        new DeviceIdGenerator(app);
        assertTrue(kept.isFile());
    }
}
