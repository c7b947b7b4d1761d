/*
 * Request body that adds an add list of strings to the ids it passes to UpDataTagsPostModel.
 */
package com.netease.android.flamingo.mail.data.model.post.tag

class AddTagsPostModel(ids: MutableList<String>, add: MutableList<String>) : UpDataTagsPostModel(ids) {
  var add: MutableList<String>

    init {
        this.add = add
    }

}
