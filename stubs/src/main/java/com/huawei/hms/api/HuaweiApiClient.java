// Stand-in for Huawei Mobile Services' HuaweiApiClient: a connection to the services, which is never made here.
package com.huawei.hms.api;

public class HuaweiApiClient {
    public void disconnect() {
    }
}
