/*
 * Event kinds: refresh, close the page, or close and use.
 */
package com.netease.android.flamingo.mail.template

enum class TemplateEventType {
    REFRESH,
    CLOSE_PAGE,
    CLOSE_PAGE_AND_USE_TEMPLATE
}
