/*
 * Holds a required category and location string; neither may be null.
 */
package cn.brametra.sdk.openadsdk.bean

class NetEaseContent(val category: String, val location: String) : AdvertBaseModel
