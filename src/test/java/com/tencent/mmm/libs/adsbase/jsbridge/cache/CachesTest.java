/*
 * Covers the bridge's storage. AppCacheStore saves several CacheItems in one call, and the two
 * URL-keyed string caches, PersistentStringCache and KeyValueCache, return what was put until its
 * lifetime runs out.
 */
package com.tencent.mmm.libs.adsbase.jsbridge.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CachesTest {

    @Test
    public void pageStoreSavesABatch() {
        AppCacheStore store = AppCacheStore.getInstance(RuntimeEnvironment.getApplication());
        CacheItem a = new CacheItem("a");
        a.setSerializedValue("alpha");
        CacheItem b = new CacheItem("b");
        b.setSerializedValue("beta");
        b.setValidCacheTime(60000);
        // The third item has a one-space key and no value, yet saveEntries still returns true and
        // both real entries load back.
        assertTrue(store.saveEntries(Arrays.asList(a, b, new CacheItem(" "))));
        assertEquals("alpha", store.loadEntry("a").getSerializedValue());
        assertEquals("beta", store.loadEntry("b").getSerializedValue());
    }

    @Test
    public void urlCachesKeepValuesUntilTheyExpire() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/script.js";
        assertTrue(PersistentStringCache.putCachedString(app, url, "var a;", 60000));
        // A lifetime of -1 is accepted, and the value reads back at once.
        assertTrue(KeyValueCache.putCachedString(app, url, "{\"k\":1}", -1));
        assertEquals("var a;", PersistentStringCache.getCachedString(app, url, "none"));
        assertEquals("{\"k\":1}", KeyValueCache.getCachedString(app, url));

        // Writing again replaces both entries with ones that live 1 ms. After a 10 ms sleep both
        // count as expired: PersistentStringCache returns the given default and KeyValueCache
        // returns null.
        assertTrue(PersistentStringCache.putCachedString(app, url, "var b;", 1));
        assertTrue(KeyValueCache.putCachedString(app, url, "old", 1));
        Thread.sleep(10);
        assertEquals("none", PersistentStringCache.getCachedString(app, url, "none"));
        assertNull(KeyValueCache.getCachedString(app, url));
    }
}
