/*
 * A singleton function object that returns a new search-result grader on every invocation.
 */
package com.netease.android.flamingo.contact.viewmodels

import com.netease.android.flamingo.contact.ContactSearchResultGrader

/**
 * 联系人搜索结果排序组件
 */
internal object ResultComparatorFactory : () -> ContactSearchResultGrader {
    override fun invoke(): ContactSearchResultGrader {
        return ContactSearchResultGrader()
    }
}
