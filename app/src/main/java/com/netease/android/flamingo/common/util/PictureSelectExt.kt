/*
 * Builds a new PictureSelectorStyle for the picture selector library from app resources. It sets a
 * brand-colored title bar and a bottom bar with its text colors and selection-count background. A
 * main style covers selection markers, the list background and the completion label. The three
 * sub-styles are made first and then attached to the returned object.
 */
package com.netease.android.flamingo.common.util

import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.R

fun customStyle(): PictureSelectorStyle {
    val titleBarStyle = TitleBarStyle().apply {
        titleBackgroundColor = getColor(R.color.color_brand_6)
    }

    // Configured here, then attached as the bottom bar style of the result.
    val bubbleStyle = BottomNavBarStyle().apply {
        // 预览时底部原图文字色值
        bottomPreviewNormalTextColor = getColor(R.color.color_text_2)
        // 预览时底部已完成色值
        bottomPreviewSelectTextColor = getColor(R.color.color_brand_6)
        // 底部栏背景色值
        bottomNarBarBackgroundColor = getColor(R.color.white)
        // 选择图片样式0/9
        bottomSelectNumResources = R.drawable.common_bg_picture_select_act
        // 底部编辑文字色值
        bottomEditorTextColor = getColor(R.color.color_text_2)
        // 原图文字色值
        bottomOriginalTextColor = getColor(R.color.color_text_2)
    }

    val selectMainStyle = SelectMainStyle().apply {
        // 状态栏色值
        statusBarColor = getColor(R.color.color_brand_6)
        // 相册列表勾选图标
        setSelectNumberStyle(true)
        // 预览界面选择图标样式
        setPreviewSelectNumberStyle(true)
        // 相册列表勾选背景样式
        selectBackground = R.drawable.common_bg_picture_selector
        // 预览界面标题勾选背景样式
        previewSelectBackground = R.drawable.common_bg_picture_selector
        // 相册列表背景色值
        mainListBackgroundColor = getColor(R.color.white)
        // 未选中文字色值
        selectNormalTextColor = getColor(R.color.color_text_2)
        // 选中文字色值
        selectTextColor = getColor(R.color.color_brand_6)
        // 已完成文字
        selectText = getString(R.string.core__s_complete)
    }

    return PictureSelectorStyle().apply {
        // this. is needed because the local vals share these property names and would shadow them
        // inside apply; bottomBarStyle has no such clash.
        this.titleBarStyle = titleBarStyle
        bottomBarStyle = bubbleStyle
        this.selectMainStyle = selectMainStyle
    }
}
