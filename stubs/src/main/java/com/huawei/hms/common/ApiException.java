// Stand-in for Huawei Mobile Services' ApiException: a failed call to the services.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
