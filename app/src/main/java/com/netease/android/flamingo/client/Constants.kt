/*
 * Length limits for client detail editing: contact name 25, name 50, remark 200.
 */
package com.netease.android.flamingo.client

class Constants {
    interface ClientDetail {
        companion object {
            //联系人名称限制
            const val CONTACT_NAME_LIMIT = 25

            //名称限制
            const val NAME_LIMIT = 50

            //备注限制
            const val REMARK_LIMIT = 200
        }
    }
}
