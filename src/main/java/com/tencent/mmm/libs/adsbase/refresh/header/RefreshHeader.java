package com.tencent.mmm.libs.adsbase.refresh.header;

/**
 * 刷新头部标记接口
 *
 */
public interface RefreshHeader {

}
