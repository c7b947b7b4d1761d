/*
 * Holds a product name, device id, optional fingerprint string and debug-environment flag as one
 * mutable settings object; the constructor takes product and device id, and every setter returns
 * the same instance so calls can be chained.
 */
package com.netease.mail.bidapush.usefulentity;

public class BidaPushConfig {

    private String bidaFp;
    private String deviceId;
    private String product;
    /**
     * Stays false unless setDebugEnv(true) is called.
     */
    private boolean isDebugEnv = false;

    public BidaPushConfig(String product, String deviceId) {
        this.product = product;
        this.deviceId = deviceId;
    }

    public String getBidaFp() {
        return bidaFp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getProduct() {
        return product;
    }

    public boolean isDebugEnv() {
        return isDebugEnv;
    }

    public BidaPushConfig setBidaFp(String bidaFp) {
        this.bidaFp = bidaFp;
        return this;
    }

    public BidaPushConfig setDebugEnv(boolean debugEnv) {
        isDebugEnv = debugEnv;
        return this;
    }

    public BidaPushConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public BidaPushConfig setProduct(String product) {
        this.product = product;
        return this;
    }
}
