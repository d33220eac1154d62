/*
 * Holds the name, title, url, icon url, label, target page and extra text of a web shortcut. Each
 * setter except setName normalizes empty strings to null.
 */
package com.tencent.mmm.libs.adsbase.js.bridge;

import com.tencent.mmm.libs.common.util.StringChecks;

public class JsShortcutInfo {
    /**
     * A fixed default name that setName keeps unless it is given a non-empty value.
     */
    private String name = "网页快捷方式";
    private String title;
    private String url;
    private String iconUrl;
    private String label;
    private String targetPage;
    private String extra;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        try {
            name = StringChecks.emptyToNull(name);
            // Null or empty input leaves the current name in place; if the check itself throws,
            // the given value is assigned unchanged.
            if(name == null) {
                return;
            }
        } catch (Throwable t) {
        }

        this.name = name;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = StringChecks.emptyToNull(title);
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = StringChecks.emptyToNull(url);
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = StringChecks.emptyToNull(iconUrl);
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = StringChecks.emptyToNull(label);
    }

    public String getTargetPage() {
        return this.targetPage;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = StringChecks.emptyToNull(targetPage);
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = StringChecks.emptyToNull(extra);
    }

    public boolean hasTitle() {
        // Checks both null and length, so a title holding an empty string also counts as absent.
        return this.title != null && this.title.length() > 0;
    }
}
