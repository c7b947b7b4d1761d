/*
 * Separates the two row kinds the star list renders: single contacts and groups.
 */
package com.netease.android.flamingo.contact.business.star

enum class StartContactType {
    CONTACT,
    GROUP
}
