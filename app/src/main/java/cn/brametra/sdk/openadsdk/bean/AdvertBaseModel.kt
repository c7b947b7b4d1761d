package cn.brametra.sdk.openadsdk.bean

import java.io.Serializable

/**
 * Base of the ad SDK's data models.
 */
interface AdvertBaseModel : Serializable
