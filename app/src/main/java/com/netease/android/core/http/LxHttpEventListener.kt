/*
 * OkHttp calls these overrides as one call moves through DNS, connect, TLS, request and response.
 * Each start event stores an elapsedRealtime stamp in its own field, and the matching end event
 * writes the elapsed milliseconds into the shared model. Failure events clear the model's success
 * flags. The stamps and the model are instance state, so an instance tracks one call at a time,
 * and callEnd or callFailed hands the model to report().
 */
package com.netease.android.core.http

import android.os.SystemClock
import com.netease.android.core.log.IApmDotClient

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Times the phases of one call into an [EventModel] and, when the call ends, reports it to
 * [dotClient] under the api path, unless [EventModel.ignore] says it is not worth keeping.
 */
class LxHttpEventListener(private val dotClient: IApmDotClient) : EventListener() {

    /**
     * Collects the durations, byte counts and success flags that report() sends.
     */
    private val model = EventModel()

    private var callStart = 0L
    private var dnsStart = 0L
    private var connectStart = 0L
    private var secureConnectStart = 0L
    private var requestStart = 0L
    private var responseStart = 0L

    /**
     * elapsedRealtime is monotonic, so a wall-clock change during the call cannot skew a duration.
     */
    private fun now() = SystemClock.elapsedRealtime()

    /**
     * For example, start 1000 and now 1250 give 250 ms; the difference is narrowed to Int.
     */
    private fun since(start: Long) = (now() - start).toInt()

    override fun callStart(call: Call) {
        callStart = now()
        model.url = call.request().url
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsStart = now()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        model.dnsDuration = since(dnsStart)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStart = now()
    }

    override fun secureConnectStart(call: Call) {
        secureConnectStart = now()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        model.secureConnectDuration = since(secureConnectStart)
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        model.connectDuration = since(connectStart)
    }

    override fun connectFailed(
        call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException
    ) {
        // A failed attempt still records how long it took; when OkHttp tries another route,
        // connectStart stamps again and a later connectEnd overwrites this value.
        model.connectDuration = since(connectStart)
        model.connectionSuccess = false
    }

    override fun requestHeadersStart(call: Call) {
        requestStart = now()
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        model.requestDuration = since(requestStart)
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        // Overwrites the headers-only value, so with a body the duration covers headers plus body;
        // without a body the headers value stays.
        model.requestDuration = since(requestStart)
        model.requestByteCount = byteCount
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        model.requestSuccess = false
    }

    override fun responseHeadersStart(call: Call) {
        responseStart = now()
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        model.responseDuration = since(responseStart)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        // Overwrites the headers-only value, so the response duration runs until the body is fully
        // read.
        model.responseDuration = since(responseStart)
        model.responseByteCount = byteCount
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        model.responseSuccess = false
    }

    override fun callEnd(call: Call) {
        report()
    }

    /**
     * Failed calls are reported too; the cleared success flags mark them.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        report()
    }

    private fun report() {
        // Set before ignore() is consulted, so the total is in the model for that check and in the
        // props.
        model.callDuration = since(callStart)
        if (!model.ignore()) {
            // With no url in the model the entry goes under an empty path.
            dotClient.dotBatch(model.url?.encodedPath ?: "", model.propsMap())
        }
    }
}
