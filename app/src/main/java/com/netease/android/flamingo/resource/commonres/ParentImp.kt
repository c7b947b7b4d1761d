/*
 * Breadcrumb parent item that passes its name and id to ParentBreadItem.
 */
package com.netease.android.flamingo.resource.commonres

import com.netease.android.flamingo.resource.breadcrumbs.ParentBreadItem

class ParentImp(name: String, id: Long, data: Any) : ParentBreadItem(name, id) {

}
