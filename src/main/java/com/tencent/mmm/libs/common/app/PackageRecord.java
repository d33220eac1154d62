package com.tencent.mmm.libs.common.app;

/** What {@code PackageChecker.query} knows of an installed package: its first install time. */
public class PackageRecord {

    private final Object value;

    public PackageRecord(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
