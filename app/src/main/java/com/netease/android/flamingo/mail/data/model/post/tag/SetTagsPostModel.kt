/*
 * Request body that carries ids together with set, add and delete lists, all four mutable.
 */
package com.netease.android.flamingo.mail.data.model.post.tag

import com.netease.android.core.model.BaseModel

data class SetTagsPostModel(
  var ids: MutableList<String>,
  var set: MutableList<String>,
  var add: MutableList<String>,
  var delete: MutableList<String>
) : BaseModel
