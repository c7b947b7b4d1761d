/*
 * Six constants, each paired with a fixed display string that the constructor stores and
 * getVerName returns unchanged.
 */
package com.netease.android.flamingo.common.config.model;

public enum Version {
    SIRIUS("灵犀版"),
    ULTIMATE("旗舰版"),
    EDUCATION("校园版"),
    STANDARD_1G("标准版"),
    STANDARD_3G("商务版"),
    OTHERS("其他");

    Version(String verName) {
        this.verName = verName;
    }

    private final String verName;

    public final String getVerName() {
        return verName;
    }
}
