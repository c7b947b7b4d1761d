package com.netease.framework.oxpecker

/**
 * The reply of the report server: its code (OxHttpClient.RESPONSE_SUCCESS on success) and message.
 */
class OxResponse(override var code: Int, override var message: String?) : IApiResponse {

    override fun isSuccess(): Boolean = code == OxHttpClient.RESPONSE_SUCCESS
}
