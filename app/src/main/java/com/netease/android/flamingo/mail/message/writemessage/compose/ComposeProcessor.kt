/*
 * One chain step: interceptor claims the send, process resumes the engine afterward.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

abstract class ComposeProcessor(engine: ComposEngine) {

    var engine: ComposEngine? = engine

    abstract fun interceptor(): Boolean

    fun process() {
        engine?.dispatch()
    }
}
