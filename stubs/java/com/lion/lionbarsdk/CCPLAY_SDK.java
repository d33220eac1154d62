/*
 * Stand-in for the CCPlay bar SDK (outside code, not this project's): only the call the spot makes.
 * ClickAd() tells whether the bar wants a tap on the spot's close button taken as a tap on the ad;
 * here the host decides through clickAd, false by default.
 */
package com.lion.lionbarsdk;

public class CCPLAY_SDK {

    public static boolean clickAd = false;

    public static boolean ClickAd() {
        return clickAd;
    }
}
