/*
 * Holds settings TitleBarView reads once at construction; backgroundColor -1 selects its default
 * color.
 */
package com.tencent.mmm.libs.adsbase.titlebar;

import java.io.Serializable;

public class TitleBarData
implements Serializable {
    public int visibilityFlags;
    public String points;
    public String pointsUnit;
    public int backgroundColor = -1;
    public boolean autoShow = true;
    public String title;
}
