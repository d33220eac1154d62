/*
 * Runs one HTTP request through a subclass's doRequest and times it into a RequestStats that the
 * constructor creates. execute records the start time, calls doRequest, then records the end time
 * and the difference, so subclasses supply only the request work and cancel. Subclasses can store
 * failures through recordError.
 */
package com.tencent.mmm.libs.net.http;

import android.content.Context;

/**
 * Http请求及其结果
 */
public abstract class Transaction {
    
    /**
     * 执行请求的Android上下文对象
     */
    protected Context context;
    
    /**
     * Http请求对象
     */
    protected HttpRequest request;
    
    /**
     * Http请求及其结果的统计对象
     */
    protected RequestStats stats;
    
    /**
     * 构造函数
     * 
     * @param context Android上下文对象
     * @param request Http请求对象
     * @throws NullPointerException 如果参数有null
     */
    public Transaction(Context context, HttpRequest request) {
        if (context == null || request == null) {
            throw new NullPointerException();
        }
        // Keeping the application context avoids holding a shorter-lived one, such as an Activity,
        // for the life of the transaction.
        this.context = context.getApplicationContext();
        this.request = request;
        this.stats = new RequestStats();
    }
    
    /**
     * 获取Http请求对象
     * 
     * @return Http请求对象
     */
    public HttpRequest getRequest() {
        return this.request;
    }
    
    /**
     * 通过异常来设置Http请求的结果 {@link RequestStats#setErrorCode(int)} 
     * 和{@link RequestStats#setError(Exception)} 
     *
     * @param errorCode 错误码
     * @param e 异常对象
     */
    protected void recordError(int errorCode, Exception e) {
        // Does nothing when stats is null; otherwise both values overwrite earlier ones.
        if (this.stats != null) {
            this.stats.setErrorCode(errorCode);
            this.stats.setError(e);
        }
    }
    
    /**
     * 获取Http请求及其结果的统计对象
     * 
     * @return Http请求及其结果的统计对象
     */
    public RequestStats getStats() {
        return this.stats;
    }
    
    /**
     * 执行Http请求
     */
    public synchronized void execute() {
        // The method is synchronized, so two execute calls on one instance run one after another.
        // If doRequest throws, the exception passes out and only the start time is recorded.
        long now = System.currentTimeMillis();
        this.stats.setStartTime(now);
        this.doRequest();
        long end = System.currentTimeMillis();
        this.stats.setEndTime(end);
        this.stats.setProcessTime(end - now);
    }
    
    protected abstract void doRequest();
    
    /**
     * 取消Http请求
     */
    public abstract void cancel();
    
}
