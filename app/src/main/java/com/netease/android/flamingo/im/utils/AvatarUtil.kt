/*
 * Fills ImageViews with person and team avatars, falling back to generated images when there is no
 * URL or the load fails. Person fallbacks are letter bitmaps from LetterBitmap. Team fallbacks are
 * TeamHelper's default drawable, or a fixed drawable for teams that TeamHelperEx.isMailTeam
 * reports. setSessionAvatar picks the person or team path by session type, and
 * getAvatarUrlFromYunxin looks up a stored URL.
 */
package com.netease.android.flamingo.im.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.generateAvatarBackColor
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.android.flamingo.im.uikit.business.team.TeamHelper
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

object AvatarUtil {

    /**
     * The background color is keyed on email, so one address keeps its color whatever the display
     * name. When email is null or empty, the avatar letters are used instead.
     */
    private fun getLetterAvatarBitmap(userName: String?, email: String?, width: Int, height: Int, textSize: Float): Bitmap {
        val avatarName = LetterBitmap.getAvatarName(userName)
        return LetterBitmap.generateBitmap(
            avatarName,
            generateAvatarBackColor(if (email.isNullOrEmpty()) avatarName else email),
            width,
            height,
            Color.WHITE,
            textSize
        )
    }

    /**
     * 根据 sessionId sessionType 获取云信中保存的头像，如有返回头像地址，没有返回空
     */
    fun getAvatarUrlFromYunxin(sessionId: String, sessionType: SessionTypeEnum): String? {
        // P2P reads the user avatar by account id. Team and SUPER_TEAM read the icon from their
        // own providers and give null when the team is not cached. Every other type gives null.
        return when (sessionType) {
            SessionTypeEnum.P2P -> {
                UserInfoHelper.getUserAvatar(sessionId)
            }
            SessionTypeEnum.Team -> NimUIKit.getTeamProvider().getTeamById(sessionId)?.icon
            SessionTypeEnum.SUPER_TEAM -> NimUIKit.getSuperTeamProvider().getTeamById(sessionId)?.icon
            else -> null
        }
    }

    /**
     * @param textSize 文字大小
     */
    fun setPersonAvatar(context: Context, avatarUrl: String?, name: String?, email: String?, imageView: ImageView, width: Int, height: Int, textSize: Float = 0f) {
        // The letter bitmap is built before the Glide request starts, even when the load then
        // succeeds, and it is shown only on error.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(context)
                .load(avatarUrl)
                .apply(
                    RequestOptions()
                        .error(BitmapDrawable(context.resources,
                            getLetterAvatarBitmap(name, email, width, height, textSize))
                        )
                )
                .into(imageView)
        } else {
            imageView.setImageBitmap(getLetterAvatarBitmap(name, email, width, height, textSize))
        }
    }

    fun setSessionAvatar(context: Context, sessionId: String?, sessionType: SessionTypeEnum, avatar: String?, name: String?, email: String?, imageView: ImageView) {
        if (sessionType == SessionTypeEnum.P2P) {
            // P2P avatars use one dimension resource for both width and height, and the default
            // textSize of 0f.
            val size = context.resources.getDimension(R.dimen.height_session_avatar).toInt()
            setPersonAvatar(context, avatar, name, email, imageView, size, size)
        } else {
            // Every non-P2P type, super teams included, takes the team path with sessionId as the
            // team id.
            setTeamAvatar(context, avatar, sessionId, imageView)
        }
    }

    /**
     * 设置团队头像
     * @param avatarUrl 团队头像地址
     * @param teamId 团队id
     * @param imageView
     */
    fun setTeamAvatar(context: Context, avatarUrl: String?, teamId: String?, imageView: ImageView) {
        // Mail-team detection applies only when the URL is empty. A failed URL load shows
        // TeamHelper's default even for mail teams.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(context)
                .load(avatarUrl)
                .apply(RequestOptions()
                    .error(TeamHelper.getTeamDefaultAvatar(teamId))
                )
                .into(imageView)
        } else if (TeamHelperEx.isMailTeam(teamId)) {
            imageView.setImageResource(R.drawable.gonggong_touxiang_taolunzu)
        } else {
            imageView.setImageDrawable(TeamHelper.getTeamDefaultAvatar(teamId))
        }
    }
}
