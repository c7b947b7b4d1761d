/*
 * An Operation holding one Boolean, flagged, which gives the requested red-flag state.
 */
package com.netease.android.flamingo.mail.data.model.post

data class MarkAsRedFlag(val flagged: Boolean) : Operation
