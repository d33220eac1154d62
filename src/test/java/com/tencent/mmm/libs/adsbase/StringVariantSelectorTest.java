package com.tencent.mmm.libs.adsbase;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StringVariantSelectorTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        StringVariantSelector.setMode(2);
    }

    @Test
    public void picksByModeAndLocale() {
        assertEquals(AdsConfig.getDefaultLocalString(), StringVariantSelector.selectDefault());
        StringVariantSelector.setMode(1);
        assertEquals(AdsConfig.getSenaryRemoteString(), StringVariantSelector.selectSenary());
        StringVariantSelector.setMode(0);
        Locale.setDefault(Locale.CHINA);
        assertEquals(AdsConfig.getSecondaryRemoteString(), StringVariantSelector.selectSecondary());
        Locale.setDefault(new Locale("zh"));
        assertEquals(AdsConfig.getSecondaryLocalString(), StringVariantSelector.selectSecondary());
    }
}
