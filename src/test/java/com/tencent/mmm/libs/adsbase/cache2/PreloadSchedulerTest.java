package com.tencent.mmm.libs.adsbase.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mmm.libs.core.crypto.XorCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreloadSchedulerTest {

    @Test
    public void storedMessagesAreReplayedInTurnAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new CacheDbHelper(app).getWritableDatabase();
        for (String key : new String[]{"m1", "m2"}) {
            ContentValues row = new ContentValues();
            row.put("a", XorCodec.encode(key, "Android"));
            row.put("b", XorCodec.encode("message " + key, "Android"));
            db.insert(CacheDbHelper.TABLE_NAME, null, row);
        }
        db.close();
        assertEquals(2, RecordStore.getInstance(app).loadAll().size());

        PreloadScheduler scheduler = PreloadScheduler.getInstance(app);
        scheduler.start();
        Thread.sleep(3700);
        assertEquals("m2", ((CacheEntry) RecordStore.getInstance(app).loadAll().get(0)).getKey());
        Thread.sleep(3500);
        assertNull(RecordStore.getInstance(app).loadAll());
        scheduler.stop();
    }
}
