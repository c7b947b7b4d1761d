/*
 * The four kinds of contact data the app distinguishes.
 */
package com.netease.android.flamingo.contact.data

enum class ContactDataType {
    ORGANIZATION,
    COMPANY,
    PERSONAL,
    PERSONAL_GROUP
}
