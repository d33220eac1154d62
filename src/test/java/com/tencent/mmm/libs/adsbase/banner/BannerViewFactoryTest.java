package com.tencent.mmm.libs.adsbase.banner;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BannerViewFactoryTest {

    @Test
    public void plainToastsShowTheirTextWhereAsked() {
        Application app = RuntimeEnvironment.getApplication();
        BannerViewFactory.createBottomPlain(app, "已保存", 1).show();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        BannerViewFactory.createPlain(app, "居中", 0, Gravity.CENTER, 0, 0).show();
        assertEquals("居中", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }
}
