/*
 * Empty class with no state; only its type carries meaning.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

class PrivilegeArriveEvent
