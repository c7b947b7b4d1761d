/*
 * Lists four failure kinds: token, missing file, cancellation and unknown.
 */
package com.netease.android.flamingo.feedback

enum class FailReason {
    TOKEN_FAILED, FILE_NOT_FOUND, CANCEL, UNKNOWN
}
