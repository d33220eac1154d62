package com.tencent.mmm.libs.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmm.libs.adsbase.device.DeviceIdProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
