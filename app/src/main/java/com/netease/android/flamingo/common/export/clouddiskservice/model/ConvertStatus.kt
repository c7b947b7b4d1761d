/*
 * Names three conversion states, each paired with its lowercase string value.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

enum class ConvertStatus(val status: String) {
    WAITING("waiting"),
    COMPLETED("completed"),
    FAILED("failed"),
}
