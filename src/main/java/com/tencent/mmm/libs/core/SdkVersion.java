/*
 * Reports this SDK's fixed version code, 610.
 */
package com.tencent.mmm.libs.core;

import com.tencent.mmm.libs.base.VersionBase;

public class SdkVersion extends VersionBase {

    public static int getVersionCode() {
        return 610;
    }
}
