/*
 * Wraps a single required slot id string, which may not be null.
 */
package cn.brametra.sdk.openadsdk.bean

class TTContent(val slotId: String) : AdvertBaseModel
