/*
 * Checked exception for the push layer that pairs a message with one of the integer codes declared
 * below, so callers can branch on getErrorCode() instead of parsing text.
 */
package com.netease.mail.push.core.exception;

public class BidaPushException extends Exception {


    /**
     * 成功
     */
    public static final int NO_ERROR = 0;

    /**
     * 未知错误
     */
    public static final int UNKNOWN_ERROR = 1;

    /**
     * 网络/IO异常
     */
    public static final int NET_IO_ERROR = 2;

    /**
     * 证书不受信任
     */
    public static final int CER_TRUST_ERROR = 3;

    /**
     * 期望 http code 返回值与实际不符
     */
    public static final int EXPECTED_HTTP_CODE_FAILED = 4;

    /**
     * 本地保存 sp 时出错
     */
    public static final int SHARED_PREFS_FAILED = 5;

    /**
     * fp 为空
     */
    public static final int BIDA_FP_REQUIRED = 6;

    /**
     * fp 非法
     */
    public static final int BIDA_FP_INVALID = 7;

    /**
     * 第三方推送 sdk 错误或存在错误提示
     */
    public static final int THIRD_PARTY_SDK_ERROR = 8;

    /**
     * Set once at construction and expected to be one of the constants above, though any int is
     * stored unchanged.
     */
    private final int mErrorCode;

    public BidaPushException(int errorCode, String errorMessage) {
        super(errorMessage);
        mErrorCode = errorCode;
    }

    public BidaPushException(int errorCode) {
        // Passes an empty string rather than null, so getMessage() returns "" for code-only
        // exceptions.
        this(errorCode, "");
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
