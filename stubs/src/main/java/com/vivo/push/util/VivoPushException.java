// Stand-in for the vivo push SDK's VivoPushException: thrown when the manifest or the settings are wrong.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
