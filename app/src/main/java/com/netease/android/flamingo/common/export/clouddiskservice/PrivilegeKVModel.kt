/*
 * Mutable holder for one privilege response, null until assigned.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

class PrivilegeKVModel {
    var privilegeData: PrivilegeResponseData? = null
}
