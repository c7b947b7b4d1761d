/*
 * One id pair for a request; mid and tid both default to empty strings.
 */
package com.netease.android.flamingo.mail.data.model.post.emoticon

data class EmotionRequestID(var mid: String = "", var tid: String = "")
