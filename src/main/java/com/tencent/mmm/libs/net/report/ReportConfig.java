/*
 * Holds report settings, with fallback values applied in the package-private getters.
 */
package com.tencent.mmm.libs.net.report;

/**
 * Http请求报告的配置对象
 */
public class ReportConfig {
    
    /** 上报的sv字段, 未设置时为100 */
    private int pid;
    
    /** 产品名称, 未设置时上报"not set" */
    private String product = "";
    
    /** 是否启用 */
    private boolean enabled = true;
    
    /** 调用方标识, 固定为SDK */
    private String caller = "SDK";
    
    /** 标签, 未设置时上报"not set" */
    private String tag;
    
    /**
     * 构造函数
     */
    public ReportConfig() {}
    
    String getCaller() {
        return this.caller;
    }
    
    public void setPid(int pid) {
        this.pid = pid;
    }
    
    public void setProduct(String product) {
        this.product = product;
    }
    
    int getPid() {
        // A pid of 0, the default, is reported as 100.
        return this.pid == 0 ? 100 : this.pid;
    }
    
    public void setTag(String tag) {
        this.tag = tag;
    }
    
    String getProduct() {
        // The field starts as the empty string, so "not set" appears only after setProduct(null).
        return this.product == null ? "not set" : this.product;
    }
    
    public boolean isEnabled() {
        // No setter changes enabled, so this returns true.
        return this.enabled;
    }
    
    /**
     * The tag starts as null, so it reads as "not set" until setTag gives a non-null value.
     */
    String getTag() {
        return this.tag == null ? "not set" : this.tag;
    }
    
}
