/*
 * Sheet callbacks; only onImgSelected must be implemented, and the other two do nothing by
 * default.
 */
package com.netease.android.flamingo.mail.message.writemessage.view.recentimg

import com.luck.picture.lib.entity.LocalMedia

interface CurrentImgAction {
    fun openImg() {}

    fun goTakePhoto() {}

    fun onImgSelected(selectedMedia: ArrayList<LocalMedia>)

}
