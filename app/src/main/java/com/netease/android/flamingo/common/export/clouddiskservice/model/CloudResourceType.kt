package com.netease.android.flamingo.common.export.clouddiskservice.model

/**
 * Maps the two resource kinds to the type strings DIRECTORY and FILE.
 */
enum class CloudResourceType(val type: String) {
    DIR("DIRECTORY"),
    FILE("FILE")
}
