/*
 * Request body that adds a delete list of strings to the ids it passes to UpDataTagsPostModel.
 */
package com.netease.android.flamingo.mail.data.model.post.tag

class DelTagsPostModel(ids: MutableList<String>, delete: MutableList<String>) : UpDataTagsPostModel(ids) {
  var delete: MutableList<String>

    init {
        this.delete = delete
    }

}
