// Stand-in for the NOS upload SDK's InvalidParameterException (NetEase, not served): an upload asked for without file, bucket, object or token.
package com.netease.cloud.nos.android.exception;

public class InvalidParameterException extends Exception {
    public InvalidParameterException(String message) {
        super(message);
    }
}
