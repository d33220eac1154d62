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

import java.util.List;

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
        List left = RecordStore.getInstance(app).loadAll();
        for (int i = 0; i < 100 && left != null && left.size() == 2; i++) {
            Thread.sleep(100);
            left = RecordStore.getInstance(app).loadAll();
        }
        assertEquals(1, left.size());
        assertEquals("m2", ((CacheEntry) left.get(0)).getKey());
        for (int i = 0; i < 100 && left != null; i++) {
            Thread.sleep(100);
            left = RecordStore.getInstance(app).loadAll();
        }
        assertNull(left);
        scheduler.stop();
    }
}
