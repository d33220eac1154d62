/*
 * Both methods fetch the TelephonyManager from the context on each call and catch any Throwable,
 * such as a missing service, returning false or an empty string instead.
 */
package com.tencent.mmm.libs.common.telephony.sim;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM card: whether one is ready, and its operator (MCC and MNC, e.g. "46000"; "" without one).
 */
public class SimInfo {

    private static TelephonyManager manager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean hasSimCard(Context context) {
        try {
            // Only the ready state counts; a locked, absent or still loading card gives false.
            return manager(context).getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getOperatorType(Context context) {
        try {
            String operator = manager(context).getSimOperator();
            return operator == null ? "" : operator;
        } catch (Throwable e) {
            return "";
        }
    }
}
