/*
 * Fills an avatar view from a mail's address list. No address gives a default image, several
 * addresses give a tinted group icon, and one address gives a loaded avatar.
 */
package com.netease.android.flamingo.mail.message

import android.widget.ImageView
import com.netease.android.core.views.AvatarView
import com.netease.android.flamingo.common.account.model.data.Avatar
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.generateAvatarBackColorRes
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.resource.tool.tintSvg

fun buildDefaultAvatar(headView: AvatarView) {
    headView.setImageResource(R.drawable.default_head)
    headView.setDecorate(null)
}

fun dealHeadImage(
    addressList: List<MailAddress>,
    headView: AvatarView,
    urlMap: HashMap<String, Avatar>?
) {
    // Reset first so no earlier background colour carries into any branch below.
    headView.setAvatarBackgroundColor(0)

    if (addressList.isEmpty()) {
        //如果没有from，也没有添加头像
        buildDefaultAvatar(headView)
        return
    }

    // 取任意一个才算头像
    val mailAddress = addressList.firstOrNull()
    if (mailAddress == null) {
        //如果没有from，也没有添加头像
        buildDefaultAvatar(headView)
        return
    }
    if (addressList.size > 1) {
        //多联系人
        headView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        headView.setAvatar(null)
        headView.setDecorate(null)
        // The tint comes from the first address only.
        val drawable = tintSvg(
            R.drawable.im_touxiang_qunzu_default,
            generateAvatarBackColorRes(mailAddress.address)
        )
        // A null drawable leaves the image untouched.
        drawable?.let { headView.setImageDrawable(drawable) }

    } else {
        // With no map, or no entry for this address, null urls are passed and load works from the
        // address alone.
        val url = urlMap?.get(mailAddress.address)
        headView.load(
            url?.avatarUrl,
            mailAddress,
            url?.decorateUrl,
            true
        )
    }
}
