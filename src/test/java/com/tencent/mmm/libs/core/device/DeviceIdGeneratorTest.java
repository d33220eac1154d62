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

        String provided = DeviceIdProvider.getDeviceId(app);
        assertTrue(provided, provided.length() > 0);
        assertEquals(provided, DeviceIdProvider.getDeviceId(app));
    }
}
