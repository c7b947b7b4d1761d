// Stand-in for the IM SDK's internal MixPushManifestException: the manifest lacks a component mix push needs.
package com.netease.nimlib.mixpush;

public class MixPushManifestException extends Exception {
    public MixPushManifestException(String message) {
        super(message);
    }
}
