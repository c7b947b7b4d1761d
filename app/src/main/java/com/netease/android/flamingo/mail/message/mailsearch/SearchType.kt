/*
 * Defines the two match modes, include (0) and exact (1). Elsewhere, type == 1 selects exact-match
 * highlighting.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.annotation.IntDef

@IntDef(SearchType.INCLUDE, SearchType.EXACT)
@Retention(AnnotationRetention.RUNTIME)
annotation class SearchType {
    companion object {
        const val INCLUDE = 0
        const val EXACT = 1
    }
}
