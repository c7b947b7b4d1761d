/*
 * Holds a tab's tag, sort value and inMore flag, and can be serialized.
 */
package com.netease.android.core.base.ui

import java.io.Serializable

class TabOrder(val tag: String, val sort: Int, val inMore: Boolean) : Serializable {

}
