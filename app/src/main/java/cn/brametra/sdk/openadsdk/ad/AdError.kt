package cn.brametra.sdk.openadsdk.ad

/**
 * Why an ad could not be shown; listeners get its code and message through onError.
 */
enum class AdError(val code: Int, val message: String) {
    AD_SERVICE_ERROR(1001, "ad service error"),
    AD_LIST_EMPTY(1002, "no ad for this space"),
    AD_CONTENT_EMPTY(1003, "ad content is empty"),
    THIRD_ERROR(2001, "third-party ad failed to load"),
    THIRD_CONVERT_ERROR(2002, "third-party ad content could not be read"),
}
