/*
 * Answers questions about packages through the context's PackageManager: isInstalled and query
 * both go through getPackageInfo, which turns a missing, null or empty name into null instead of
 * an exception. getAppInfo reads the label and icon either from an installed package or straight
 * from an APK file on disk. getInstallIntent builds the intent that hands such a file to the
 * system installer. None of the methods keeps state between calls.
 */
package com.tencent.mmm.libs.common.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.mmm.libs.common.app.PackageRecord;

import java.io.File;

/**
 * Installed packages and APK files: whether a package is installed, its info, and the intent
 * that installs an APK.
 */
public class PackageChecker {

    /** An app's label and icon. */
    public static class AppInfo {
        /**
         * The PackageManager's label for the app, turned into a String.
         */
        private final String label;
        /**
         * A resource id within that app's own resources, not this one's; 0 when the app declares
         * no icon.
         */
        private final int iconResId;

        AppInfo(String label, int iconResId) {
            this.label = label;
            this.iconResId = iconResId;
        }

        public String getLabel() {
            return label;
        }

        public int getIconResId() {
            return iconResId;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        // A null context or a null or empty name ends here with null, so such input never reaches
        // the PackageManager.
        if (context == null || packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            // Flags 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The label and icon of an installed package, or of an APK file when given its path. */
    public static AppInfo getAppInfo(Context context, String packageOrPath) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info;
        // Only an existing regular file counts as a path; any other string, including a path to a
        // missing file, is taken as a package name.
        if (new File(packageOrPath).isFile()) {
            PackageInfo archive = pm.getPackageArchiveInfo(packageOrPath, 0);
            if (archive == null) {
                throw new PackageManager.NameNotFoundException(packageOrPath);
            }
            info = archive.applicationInfo;
            // Both source paths are pointed at the file so that the label and icon can be loaded
            // from the APK's own resources.
            info.sourceDir = packageOrPath;
            info.publicSourceDir = packageOrPath;
        } else {
            // Throws NameNotFoundException when no package of that name is installed, which the
            // caller must handle.
            info = pm.getApplicationInfo(packageOrPath, 0);
        }
        return new AppInfo(String.valueOf(pm.getApplicationLabel(info)), info.icon);
    }

    public static PackageRecord query(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        if (info == null) {
            return null;
        }
        // Only the first install time, in milliseconds since the epoch, goes into the record; a
        // package that is not installed gives null.
        return new PackageRecord(info.firstInstallTime);
    }

    public static Intent getInstallIntent(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The new-task flag lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK MIME type is what makes the system offer its installer for this file URI.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        return intent;
    }
}
