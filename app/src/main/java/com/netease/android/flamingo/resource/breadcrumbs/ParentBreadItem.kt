package com.netease.android.flamingo.resource.breadcrumbs

/**
 * 父级面包屑项
 */
abstract class ParentBreadItem(val name: String, val id: Long)
