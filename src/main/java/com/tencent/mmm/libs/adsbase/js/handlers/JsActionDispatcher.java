/*
 * Maps the action id of a page's bridge call to the renderer that handles it, for protocol version
 * 5 only. resolve checks isSupported first, so any other version yields null. An id outside 0 to
 * 33 also yields null. Each call builds a fresh renderer, so per-call state such as
 * OpenPageAction's image fields is never shared between two requests.
 */
package com.tencent.mmm.libs.adsbase.js.handlers;

import com.tencent.mmm.libs.adsbase.js.ad.AdLoader;
import com.tencent.mmm.libs.adsbase.js.ad.DeviceStatus;
import com.tencent.mmm.libs.adsbase.js.ad.FixedStatus;
import com.tencent.mmm.libs.adsbase.js.ad.ReadValue;
import com.tencent.mmm.libs.adsbase.js.ad.SubmitAdRequest;
import com.tencent.mmm.libs.adsbase.js.base.api.Dispatcher;
import com.tencent.mmm.libs.adsbase.js.base.bridge.Renderer;
import com.tencent.mmm.libs.adsbase.js.bridge.action.OpenPageAction;
import com.tencent.mmm.libs.adsbase.js.bridge.action.CanLoadAction;
import com.tencent.mmm.libs.adsbase.js.bridge.action.CloseActivityAction;
import com.tencent.mmm.libs.adsbase.js.bridge.action.OpenDialogAction;
import com.tencent.mmm.libs.adsbase.js.bridge.action.ShareAction;
import com.tencent.mmm.libs.adsbase.js.bridge.action.OpenPanelAction;
import com.tencent.mmm.libs.adsbase.js.bridge.action.ReloadAction;
import com.tencent.mmm.libs.adsbase.js.cache.CacheCheck;
import com.tencent.mmm.libs.adsbase.js.cache.CacheInfo;
import com.tencent.mmm.libs.adsbase.js.cache.CacheSave;
import com.tencent.mmm.libs.adsbase.js.cache.CacheSaveBatch;
import com.tencent.mmm.libs.adsbase.js.device.CacheDirInfo;
import com.tencent.mmm.libs.adsbase.js.device.SystemInfo;
import com.tencent.mmm.libs.adsbase.js.handler.dialog.ShowDownloadDialog;
import com.tencent.mmm.libs.adsbase.js.handler.notification.CancelNotification;
import com.tencent.mmm.libs.adsbase.js.handler.notification.ShowNotification;
import com.tencent.mmm.libs.adsbase.js.handler.system.DownloadFileAction;
import com.tencent.mmm.libs.adsbase.js.handler.system.PlaySoundAction;
import com.tencent.mmm.libs.adsbase.js.handler.system.GetSdkInfo;

/**
 * The actions of adsbase/js, version 5; a new renderer for each call. AdLoadHandler and
 * ImageLoadHandler hand their ad types on to the ResultFactory as (5, 2) and (5, 3).
 */
public class JsActionDispatcher extends Dispatcher {
    @Override
    public boolean isSupported(int version) {
        // Only version 5 is accepted.
        return version == 5;
    }

    @Override
    public Renderer resolve(int version, int id) {
        // Checked here as well, so callers that go straight to resolve still get null for other
        // versions.
        if (!isSupported(version)) {
            return null;
        }
        // The ids are the numbers callers pass in. For example, resolve(5, 7) gives a ReloadAction
        // and resolve(5, 34) falls through to null. Renumbering a case changes which action every
        // caller with that id reaches.
        switch (id) {
        case 0: return new OpenPageAction();
        case 1: return new OpenDialogAction();
        case 2: return new AdLoadHandler();
        case 3: return new ImageLoadHandler();
        case 4: return new OpenPanelAction();
        case 5: return new CloseActivityAction();
        case 6: return new CanLoadAction();
        case 7: return new ReloadAction();
        case 8: return new ShareAction();
        // Ids 9 to 16 name classes that are not imported, so they live in this same package.
        case 9: return new AppDownloadAction();
        case 10: return new AppOpenHandler();
        case 11: return new AppExistsHandler();
        case 12: return new AppInstalledHandler();
        case 13: return new AppVersionHandler();
        case 14: return new PackageInfoAction();
        case 15: return new InstalledPackagesAction();
        case 16: return new DeviceInfoHandler();
        case 17: return new GetSdkInfo();
        case 18: return new DownloadFileAction();
        case 19: return new PlaySoundAction();
        case 20: return new ShowDownloadDialog();
        case 21: return new ShowNotification();
        case 22: return new CancelNotification();
        case 23: return new DeviceStatus();
        case 24: return new CacheDirInfo();
        case 25: return new SystemInfo();
        case 26: return new AdLoader();
        case 27: return new SubmitAdRequest();
        case 28: return new ReadValue();
        case 29: return new FixedStatus();
        case 30: return new CacheCheck();
        case 31: return new CacheInfo();
        case 32: return new CacheSave();
        case 33: return new CacheSaveBatch();
        }
        // An unknown id returns null rather than throwing, so the caller must handle a missing
        // renderer.
        return null;
    }
}
