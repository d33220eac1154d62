/*
 * Extends the base request data with what the bridge needs to carry out and answer a request. This
 * covers page type and pid, a callback name, a dispatcher, a result factory, a load checker, title
 * bar data, display gravity and mode, a priority and a state code. Apart from the gravity default
 * and isActive, which treats state codes 1 to 4 as active, the members are plain stored values.
 */
package com.tencent.mmm.libs.adsbase.js.bridge;

import android.view.Gravity;

import com.tencent.mmm.libs.adsbase.AdsConfig;
import com.tencent.mmm.libs.adsbase.js.base.api.Dispatcher;
import com.tencent.mmm.libs.adsbase.js.base.api.ResultFactory;
import com.tencent.mmm.libs.adsbase.checker.ContextChecker;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarData;

public class JsRequestInfo extends JsBaseInfo {
    /**
     * Read once from AdsConfig when the class is initialized, so later config changes do not
     * affect it.
     */
    public static final String EXTRA_KEY = AdsConfig.getDefaultHost();
    private String callbackName;
    private ContextChecker loadChecker;
    private Dispatcher dispatcher;
    private int priority;
    private ResultFactory resultFactory;
    private int pageType;
    private int mode;
    private int gravity;
    private int pid;
    private int state;
    private TitleBarData titleBar;

    public JsRequestInfo(int pageType, int pid) {
        this.pid = 100;
        this.pageType = 0;
        // Gravity starts centred, and mode and state start at 0, an inactive state; the page type
        // and pid passed in replace their defaults.
        this.gravity = Gravity.CENTER;
        this.mode = 0;
        this.state = 0;
        this.pageType = pageType;
        this.pid = pid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLoadChecker(ContextChecker loadChecker) {
        this.loadChecker = loadChecker;
    }

    public void setTitleBar(TitleBarData titleBar) {
        this.titleBar = titleBar;
    }

    public void setResultFactory(ResultFactory resultFactory) {
        this.resultFactory = resultFactory;
    }

    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public boolean isActive() {
        // Only states 1, 2, 3 and 4 count as active; 0, the initial value, and any other code do
        // not.
        return this.state == 2 || this.state == 1 || this.state == 4 || this.state == 3;
    }

    public String getCallbackName() {
        return this.callbackName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getState() {
        return this.state;
    }

    // 0 falls back to Gravity.CENTER
    public void setGravity(int gravity) {
        this.gravity = gravity == 0?Gravity.CENTER:gravity;
    }

    public int getMode() {
        return this.mode;
    }

    public int getPid() {
        return this.pid;
    }

    public int getPageType() {
        return this.pageType;
    }

    public int getGravity() {
        return this.gravity;
    }

    public Dispatcher getDispatcher() {
        return this.dispatcher;
    }

    public ResultFactory getResultFactory() {
        return this.resultFactory;
    }

    public int getPriority() {
        return this.priority;
    }

    public TitleBarData getTitleBar() {
        return this.titleBar;
    }

    public ContextChecker getLoadChecker() {
        return this.loadChecker;
    }
}
