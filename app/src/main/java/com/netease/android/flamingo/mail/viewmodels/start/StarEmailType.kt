/*
 * The four filter categories that OrgParaOwner holds as its current star type, with All as its
 * default.
 */
package com.netease.android.flamingo.mail.viewmodels.start

enum class StarEmailType {
    All, UN_READ, Sent, Receive
}
