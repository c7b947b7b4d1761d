/*
 * Holds one breadcrumb's label, id, view and commit id together.
 */
package com.netease.android.flamingo.resource.breadcrumbs

class BreadItem(val name: String, val breadID: Long, val breadItemView: BreadItemView?, val commitID: Int)
