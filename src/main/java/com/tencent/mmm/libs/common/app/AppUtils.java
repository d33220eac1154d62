package com.tencent.mmm.libs.common.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.tencent.mmm.libs.common.system.PackageChecker;

import java.io.File;

/**
 * Apps and links a page asks for: whether an app is installed (at a version), launching it,
 * opening a link, an intent URI or a downloaded file, and a launcher shortcut to a link.
 */
public class AppUtils {

    public static boolean appExists(Context context, String packageName) {
        return PackageChecker.isInstalled(context, packageName);
    }

    /** Installed with at least the given version code. */
    public static boolean isAppInstalled(Context context, String packageName, int versionCode) {
        PackageInfo info = PackageChecker.getPackageInfo(context, packageName);
        return info != null && info.versionCode >= versionCode;
    }

    /** Installed, but older than the given version code. */
    public static boolean checkAppVersion(Context context, String packageName, int versionCode) {
        PackageInfo info = PackageChecker.getPackageInfo(context, packageName);
        return info != null && info.versionCode < versionCode;
    }

    /** Starts the app's launcher activity, or the named one, with the given intent flags. */
    public static boolean openApp(Context context, String packageName, int flags, String activity) {
        Intent intent;
        if (activity != null && activity.length() > 0) {
            intent = new Intent().setComponent(new ComponentName(packageName, activity));
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        return intent != null && start(context, intent, flags);
    }

    /** An intent URI ("intent:...#Intent;...;end") or a link. */
    public static boolean open(Context context, String uri) {
        return openIntentUri(context, uri, 0);
    }

    public static boolean openIntentUri(Context context, String uri, int flags) {
        try {
            return start(context, Intent.parseUri(uri, Intent.URI_INTENT_SCHEME), flags);
        } catch (Exception e) {
            return false;
        }
    }

    /** A link, shown by the app that views it. */
    public static boolean openLink(Context context, String uri, int flags) {
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), flags);
    }

    /** A file: its path, or its name in the folder dir of the app's external files. */
    public static boolean openFile(Context context, String path, int flags, String dir) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            File folder = context.getExternalFilesDir(dir);
            file = new File(folder != null ? folder : new File(context.getFilesDir(), dir), path);
        }
        if (!file.isFile()) {
            return false;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        if ("apk".equals(MimeTypeMap.getFileExtensionFromUrl(file.getName()))) {
            type = "application/vnd.android.package-archive";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
        return start(context, intent, flags);
    }

    /** Asks the launcher for a shortcut named name, with the icon, that opens link. */
    public static boolean addShortcut(Context context, String name, String link, Bitmap icon) {
        try {
            Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ShortcutManager manager = context.getSystemService(ShortcutManager.class);
                ShortcutInfo info = new ShortcutInfo.Builder(context, link).setShortLabel(name)
                        .setIcon(Icon.createWithBitmap(icon)).setIntent(target).build();
                return manager != null && manager.requestPinShortcut(info, null);
            }
            Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            add.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            add.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
            context.sendBroadcast(add);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean start(Context context, Intent intent, int flags) {
        try {
            intent.addFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
