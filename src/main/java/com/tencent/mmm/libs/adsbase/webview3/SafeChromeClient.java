/*
 * A WebChromeClient base that keeps page JavaScript dialogs from stalling or crashing when the
 * host cannot show them, and forwards progress and title events to the host's chrome listener.
 * When the host has no Activity, each JS dialog callback cancels the result and reports it
 * handled. Otherwise the callback defers to WebChromeClient and cancels the result if that throws.
 */
package com.tencent.mmm.libs.adsbase.webview3;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.mmm.libs.adsbase.web.view.host.WebHost;

class SafeChromeClient extends WebChromeClient
{
    /**
     * Subclasses read the Activity from this field. If it is null, the dialog checks throw, the
     * exception is caught, and the call falls through to the default handling.
     */
    protected WebHost host;

    SafeChromeClient(WebHost host) {
        this.host = host;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Starts as true, so an early or failing path tells WebView the dialog was handled and
        // WebView must not show its own.
        boolean handled = true;
        try {
            if (this.host.getActivity() == null) {
                // Cancelling answers the page's pending alert; returning true without an answer
                // would leave the script waiting.
                result.cancel();
                return handled;
            }
        }
        catch (Throwable ignorable) {
        }
        try {
            handled = super.onJsAlert(view, url, message, result);
        }
        catch (Throwable ignorable) {
            try {
                result.cancel();
            }
            catch (Throwable ignorable2) {
            }
        }
        return handled;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        boolean handled = true;
        try {
            if (this.host.getActivity() == null) {
                result.cancel();
                return handled;
            }
        }
        catch (Throwable ignorable) {
        }
        try {
            handled = super.onJsConfirm(view, url, message, result);
        }
        catch (Throwable ignorable) {
            try {
                result.cancel();
            }
            catch (Throwable ignorable2) {
            }
        }
        return handled;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean handled = true;
        try {
            if (this.host.getActivity() == null) {
                // Unlike the alert and confirm checks, cancel has its own try here, so a failing
                // cancel still returns handled instead of falling through to the default prompt.
                try {
                    result.cancel();
                }
                catch (Throwable ignorable2) {
                }
                return handled;
            }
        }
        catch (Throwable ignorable) {
        }
        try {
            handled = super.onJsPrompt(view, url, message, defaultValue, result);
        }
        catch (Throwable ignorable) {
            try {
                result.cancel();
            }
            catch (Throwable ignorable2) {
            }
        }
        return handled;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        try {
            // Forwarded only after WebChromeClient's own handling, and only when both the host and
            // its listener exist.
            if ((host != null) && (this.host.getChromeListener() != null)) {
                this.host.getChromeListener().onProgressChanged(view, newProgress);
            }
        }
        catch (Throwable ignorable) {
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        try {
            if ((host != null) && (this.host.getChromeListener() != null)) {
                this.host.getChromeListener().onReceivedTitle(view, title);
            }
        }
        catch (Throwable ignorable) {
        }
    }
}
