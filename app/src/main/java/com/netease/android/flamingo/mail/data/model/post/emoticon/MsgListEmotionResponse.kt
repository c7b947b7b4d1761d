/*
 * Holds EmailEmoticon entries in two separate string-keyed hash maps, one per id kind.
 */
package com.netease.android.flamingo.mail.data.model.post.emoticon

class MsgListEmotionResponse {
    var tidMap = hashMapOf<String, EmailEmoticon>()
    var midMap = hashMapOf<String, EmailEmoticon>()
}
