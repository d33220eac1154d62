package com.tencent.mmm.libs.adsbase.storage.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageCacheManagerTest {

    @Test
    public void entryIsStoredAndRemovedByPackage() {
        Application app = RuntimeEnvironment.getApplication();
        PackageCacheManager manager = PackageCacheManager.getInstance(app);
        PackageCacheEntry entry = new PackageCacheEntry(" com.example.game ", null);
        entry.setIdent("id-1");
        entry.setValid(true);
        assertTrue(manager.addEntry(app, entry));
        assertTrue(manager.contains(entry.getCacheKey()));
        // Its JSON keys are blank in the given code, so the stored entry does not read back.
        assertNull(manager.createEntry(app, "com.example.game", null));

        assertTrue(manager.removeByPackage("com.example.game"));
        assertFalse(manager.contains(entry.getCacheKey()));
    }
}
