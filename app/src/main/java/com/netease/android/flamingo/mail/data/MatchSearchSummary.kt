package com.netease.android.flamingo.mail.data

object MatchSearchSummary {

    fun findKeySummary(key: String, content: String, summary: String): String {
        // The summary is used only if it contains key (case-sensitive). Otherwise content is used.
        val newDigest: String = if (summary.isBlank() || summary.indexOf(key) == -1) {
            content
        } else {
            summary
        }
        if (newDigest.isBlank()) {
            return ""
        }
        val chartArr = listOf(',', '.', '。', '，', '!', '?', '？')
        val index = newDigest.indexOf(key, 0)
        if (index == -1) {
            return ""
        }
        // Walk back at most 10 chars looking for the start of the sentence
        var start = index
        // Stops just after punctuation. For example, key at 25 with no punctuation nearby gives
        // start 15.
        while (start > 0 && index - start < 10) {
            if (chartArr.contains(newDigest[start])) {
                start++
                break
            }
            start--
        }
        // If start falls before index 0, it is clamped to 0.
        if (start < 0) {
            start = 0
        }
        // The snippet ends 60 chars past the key's first char, cut off at the text's end.
        return if ((index + 60) < newDigest.length) {
            newDigest.substring(start, (index + 60))
        } else {
            newDigest.substring(start, newDigest.length)
        }
    }

}
