/*
 * Builds PagedContactPost bodies for either one page of a company's contacts or a keyword search
 * whose sub-filters sit under QuickFilter's default OR relation.
 */
@file:JvmName("PagedContactPostKt")

package com.netease.android.flamingo.customer.business.model.post

fun obtainCustomerContactListBody(
    companyID: String,
    page: Int = 1,
    pageSize: Int = 100
) =
    PagedContactPost(
        company_id = companyID,
        search_request = SearchRequest(page = page, page_size = pageSize)
    )

fun obtainCustomerContactSearchBody(
    companyID: String,
    key: String
): PagedContactPost {
    val condition = ConditionItem(value = key)
    // Both subs share one ConditionItem, so changing its value changes both; the first keeps
    // SubItem's default id, the second is set to email.
    val subs =
        listOf(SubItem(condition = condition), SubItem(id = "email", condition = condition))
    val quickFilter = QuickFilter(subs = subs)

    return PagedContactPost(
        company_id = companyID,
        search_request = SearchRequest(quickFilter = quickFilter)
    )
}
