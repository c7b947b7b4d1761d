/*
 * Records the metrics of one network request: its URL, DNS, connect, secure-connect, request,
 * response and whole-call durations, byte counts, and success flags for three stages. Every field
 * is mutable and has a default, so a fresh record reads as fully successful with zero timings
 * until its fields are set. propsMap turns it into numeric properties, toString renders a readable
 * table, and ignore tells whether it was a fast, fully successful call.
 */
package com.netease.android.core.http

import okhttp3.HttpUrl

data class EventModel(
    var url: HttpUrl? = null,
    var dnsDuration: Int = 0,
    var connectDuration: Int = 0,
    var secureConnectDuration: Int = 0,
    var callDuration: Int = 0,
    var requestByteCount: Long = 0,
    var requestDuration: Int = 0,
    var responseDuration: Int = 0,
    var responseByteCount: Long = 0,
    var params: String = "",
    var requestSuccess: Boolean = true,
    var responseSuccess: Boolean = true,
    var connectionSuccess: Boolean = true
) {
    /**
     * Booleans become 1 or 0 so every value is a Number; url and params are left out, and
     * secureConnectDuration goes under the key secure_connect.
     */
    fun propsMap(): Map<String, Number> {
        return hashMapOf(
            "request_success" to if (requestSuccess) 1 else 0,
            "response_success" to if (responseSuccess) 1 else 0,
            "connection_success" to if (connectionSuccess) 1 else 0,
            "dns_duration" to dnsDuration,
            "connect_duration" to connectDuration,
            "secure_connect" to secureConnectDuration,
            "request_byte_count" to requestByteCount,
            "request_duration" to requestDuration,
            "response_byte_count" to responseByteCount,
            "response_duration" to responseDuration,
            "call_duration" to callDuration
        )
    }

    /**
     * The leading blank line starts the table on a fresh line, and trimIndent removes the shared
     * indentation.
     */
    override fun toString(): String {
        return """
            
            -------------------------------------------------------------------------------------------------------------------------------------------------------------
            | api               : $url
            -------------------------------------------------------------------------------
            | requestSuccess    : $requestSuccess                                          
            | responseSuccess   : $responseSuccess                                         
            | connectionSuccess : $connectionSuccess                                       
            | dnsDuration       : $dnsDuration                                            
            | connectDuration   : $connectDuration                                        
            | secureConnect     : $secureConnectDuration                                  
            | requestByteCount  : $requestByteCount                                        
            | requestDuration   : $requestDuration                                      
            | responseByteCount : $responseByteCount                                          
            | responseDuration  : $responseDuration                                        
            | callDuration      : $callDuration                                            
            -------------------------------------------------------------------------------
        """.trimIndent()
    }

    /**
     * True only when all three flags are true and callDuration is below 200; a success taking 150
     * gives true, one taking 200 gives false, and any failure gives false whatever the duration.
     */
    fun ignore(): Boolean {
        return requestSuccess && responseSuccess && connectionSuccess && callDuration < 200
    }
}
