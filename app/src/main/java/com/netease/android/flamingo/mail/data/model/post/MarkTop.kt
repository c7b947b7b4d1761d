/*
 * An Operation holding one Boolean, top, which gives the requested top state.
 */
package com.netease.android.flamingo.mail.data.model.post

data class MarkTop(val top: Boolean) : Operation
