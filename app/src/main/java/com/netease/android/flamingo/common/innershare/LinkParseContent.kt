/*
 * Immutable BaseModel record of an item's ids, name, path, timestamps, types, roles, space id,
 * size and online document URL.
 */
package com.netease.android.flamingo.common.innershare

import com.netease.android.core.model.BaseModel

data class LinkParseContent(
  val id: Long,
  val parentId: Long,
  val name: String,
  val path: String,
  val createTime: Long,
  val updateTime: Long,
  val bizCode: String,
  val fileType: String,
  val identity: String,
  val roles: List<Role>,
  val spaceId: Long,
  val resourceType: String,
  val onlineDocUrl: String,
  val size: Long
) : BaseModel
