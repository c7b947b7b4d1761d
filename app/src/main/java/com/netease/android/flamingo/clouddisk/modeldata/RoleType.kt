/*
 * Each role carries a numeric code; NO_PERMISSION's 101 sits between MANAGE and UPLOAD
 * numerically.
 */
package com.netease.android.flamingo.clouddisk.modeldata

enum class RoleType(val value :Long){
    MANAGE(100),
    UPLOAD(200),
    DOWNLOAD(201),
    UPLOAD_DOWNLOAD(202),
    VIEW(203),
    EDIT(204),
    NO_PERMISSION(101)
}
