/*
 * Carries the outcome of a tag selection, a status plus the selected wrappers, and is Serializable
 * so it can be passed between components.
 */
package com.netease.android.flamingo.mail.message.tag

import java.io.Serializable

class TagSelectResponse(var status: SelectStatus, var selectData: List<SelectModelWrapper>) :
    Serializable {

    companion object {
        fun cancelResponse(selectData: List<SelectModelWrapper>): TagSelectResponse {
            // The argument is not used; a cancel response always holds an empty list.
            return TagSelectResponse(SelectStatus.CANCEL, listOf())
        }

        fun successResponse(selectData: List<SelectModelWrapper>): TagSelectResponse {
            return TagSelectResponse(SelectStatus.SUCCESS, selectData)
        }
    }
}
