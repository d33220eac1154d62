/*
 * Keeps a named, ordered list of requests; getItem casts back to JsRequestInfo and throws
 * IndexOutOfBoundsException for an index outside the list.
 */
package com.tencent.mmm.libs.adsbase.js.bridge;

import java.io.Serializable;
import java.util.ArrayList;

public class JsRequestList implements Serializable {
    private String name;
    private ArrayList items = new ArrayList();

    public JsRequestInfo getItem(int index) {
        return (JsRequestInfo)this.items.get(index);
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean addItem(JsRequestInfo item) {
        return this.items.add(item);
    }

}
