/*
 * Lists the two operations a mail message change notice can carry: adding or deleting.
 */
package com.netease.android.flamingo.im.bean.customnotification

enum class Op {
    ADD,
    DELETE
}
