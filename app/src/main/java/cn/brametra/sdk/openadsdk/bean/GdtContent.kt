package cn.brametra.sdk.openadsdk.bean

/**
 * Content of an ad from the GDT source; this build renders none of its fields.
 */
class GdtContent : AdvertBaseModel
