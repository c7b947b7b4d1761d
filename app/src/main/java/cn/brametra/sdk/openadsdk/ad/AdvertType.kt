package cn.brametra.sdk.openadsdk.ad

/**
 * The kinds of ad space an ad view shows: splash screen, icon, single picture and picture carousel.
 */
enum class AdvertType {
    SCREEN,
    ICON,
    PIC,
    CAROUSEL_PIC,
}
