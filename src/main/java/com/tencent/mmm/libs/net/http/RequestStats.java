/*
 * Collects the figures of one HTTP request: start, end and elapsed times, status code, error code
 * and exception, body length, wait time, cache flag, response text and headers.
 * Transaction.execute fills the three times around doRequest, and ReportTask reads the record to
 * build a report. Time and length fields start at -1 so an unset value can be told from a real
 * zero, while code and errorCode start at 0.
 */
package com.tencent.mmm.libs.net.http;

import java.util.Map;

/**
 * 统计Http请求和请求结果的数据
 */
public class RequestStats {
    
    /**
     * 请求开始时间
     */
    private long startTime = -1;
    
    /**
     * 请求结束时间
     */
    private long endTime = -1;
    
    /**
     * 请求花费的时间
     */
    private long processTime = -1;
    
    /**
     * HTTP请求的返回码
     */
    private int code;
    
    /**
     * 请求时的错误码
     */
    private int errorCode = 0;
    
    /**
     * 请求错误时的异常信息
     */
    private Exception error;
    
    /**
     * 发送请求的数据包长度
     */
    private long bodyLength = -1;
    
    /**
     * 请求锁等待时间
     */
    private long waitTime = -1;
    
    /**
     * 错误的详细信息
     */
    private String errorMessage = null;
    
    /**
     * 返回是否缓存
     */
    private boolean cached = false;
    
    /**
     * HTTP请求的返回结果
     */
    private String responseText;
    
    /**
     * Http请求返回的头信息
     */
    protected Map responseHeaders;
    
    public RequestStats() {}
    
    /**
     * 0 means no status code has been stored.
     */
    public int getCode() {
        return this.code;
    }
    
    public void setCode(int code) {
        this.code = code;
    }
    
    /**
     * Stored as given and not checked against the two times; Transaction.execute passes end minus
     * start.
     */
    public void setProcessTime(long processTime) {
        this.processTime = processTime;
    }
    
    public void setError(Exception error) {
        this.error = error;
    }
    
    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }
    
    /**
     * 设置Http请求的回包头信息
     * 
     * @param responseHeaders Http请求的回包头信息
     */
    public void setResponseHeaders(Map responseHeaders) {
        // ReportTask reads this as Map<String, List<String>>, and entries of another shape make it
        // drop the whole response-header field.
        this.responseHeaders = responseHeaders;
    }
    
    public void setCached(boolean cached) {
        this.cached = cached;
    }
    
    /**
     * 获取请求的错误码
     * 
     * @return 错误码
     */
    public int getErrorCode() {
        // 0 unless setErrorCode or Transaction.recordError stored another value.
        return this.errorCode;
    }
    
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    
    /**
     * 获取请求回包的头信息
     * 
     * @return 请求回包的头信息
     */
    public Map getResponseHeaders() {
        return this.responseHeaders;
    }
    
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    
    /**
     * 获取请求的执行时间, 约为endTime-startTime
     * 
     * @return 请求的执行时间
     */
    public long getProcessTime() {
        // -1 until set; a start at 1000 and an end at 1250 make execute store 250.
        return this.processTime;
    }
    
    /**
     * 设置发送请求的数据包的长度
     * 
     * @param bodyLength 发送请求的数据包的长度
     */
    public void setBodyLength(long bodyLength) {
        this.bodyLength = bodyLength;
    }
    
    public long getStartTime() {
        return this.startTime;
    }
    
    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }
    
    public long getEndTime() {
        return this.endTime;
    }
    
    /**
     * 获取发送请求的数据包的长度
     * 
     * @return 发送请求的数据包的长度
     */
    public long getBodyLength() {
        return this.bodyLength;
    }
    
    /**
     * 获取错误的详细信息
     * 
     * @return 错误的详细信息
     */
    public String getErrorMessage() {
        return this.errorMessage;
    }
    
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    
    /**
     * 获取此请求是否已被缓存
     * 
     * @return 是否缓存
     */
    public boolean isCached() {
        return this.cached;
    }
    
    /**
     * Gives Object's default class name and hash; no figures are printed.
     */
    @Override
    public String toString() {
        return super.toString();
    }
    
}
