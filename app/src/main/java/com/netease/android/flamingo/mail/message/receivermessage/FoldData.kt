/*
 * Holds the ids of the system mail folders together with their display names, two tinted icons
 * each, and a shared current folder id. Names and icons are built once, when the object is first
 * accessed, so AppContext must be able to resolve strings by then and the values reflect resources
 * at that moment. Ids at or above 100 count as custom folders. Negative ids such as RedFlag,
 * DummyTagFold, LaterTask, Unread and TaskFold are never custom by that test.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.core.AppContext
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.resource.tool.tintSvg

/**
 * 所有系统邮箱目录的Id列表极其名字、icon
 */
object FoldData {
    /**
     * vip邮箱
     */
    const val Subscriber = 18

    /**
     * Has a name and icon below and shares its drawable with HasChecked; MailMarkHelper gives it
     * all three mark items.
     */
    const val NotChecked = 17
    const val HasChecked = 19

    /**
     * 星标邮件
     */
    const val RedFlag = -1

    /**
     * 标签邮件
     */
    const val DummyTagFold = -2

    /**
     * 收件箱
     */
    const val ReceiveFold = 1

    /**
     * 草稿箱
     */
    const val DraftFold = 2

    /**
     * 已发送邮件
     */
    const val HasSendFold = 3

    /**
     * 已删除
     */
    const val HasDeleteFold = 4

    /**
     * 垃圾邮件
     */
    const val GarbageFold = 5

    /**
     * 默认文件夹
     */
    const val DefFold = 6

    /**
     * 广告邮件
     */
    const val ADFold = 7

    /**
     * Negative, like the other virtual folders, so isCustomFold is false for it.
     */
    const val TaskFold = -9
    /**
     * 稍后处理
     */
    internal const val LaterTask = -3

    /**
     * 系统文件夹最大id,大于等于该值的为自定义文件夹
     */
    private const val SYSTEM_FOLDER_MAX_ID = 100

    /**
     * 未读邮件
     */
    const val Unread = -4

    /**
     * 备份
     */
    const val Backup = 20

    /**
     * Maps 14 folder ids to display strings; DummyTagFold and Backup have no entry, so looking
     * them up yields null.
     */
    val foldNameMap: Map<Int, String> = mapOf(
        TaskFold to AppContext.getString(R.string.mail__s_task_email),
        RedFlag to AppContext.getString(R.string.core__s_mail_redflag),
        ReceiveFold to AppContext.getString(R.string.core__s_receive_box),
        DraftFold to AppContext.getString(R.string.mail__s_draft_box),
        HasSendFold to AppContext.getString(R.string.mail__s_has_send),
        HasDeleteFold to AppContext.getString(R.string.core__s_has_delete),
        GarbageFold to AppContext.getString(R.string.mail__s_garbage_email),
        ADFold to AppContext.getString(R.string.mail_box_ad),
        DefFold to AppContext.getString(R.string.mail_box_def),
        NotChecked to AppContext.getString(R.string.mail__s_pending_review_folder),
        HasChecked to AppContext.getString(R.string.mail__s_has_review_folder),
        LaterTask to AppContext.getString(R.string.mail__s_later_deal),
        Subscriber to AppContext.getString(R.string.core__s_subsriber_box),
        Unread to AppContext.getString(R.string.mail__s_unread_mail)
    )

    /**
     * Example: 100 and 250 are custom, while 99 and any negative id are not.
     */
    fun isCustomFold(folderId: Int): Boolean = folderId >= SYSTEM_FOLDER_MAX_ID

    /**
     * Covers the same 14 ids as foldNameMap. Index 0 of each array is the drawable tinted with
     * color_fill_7 and index 1 is the same drawable tinted with app_color. DefFold and Subscriber
     * share a drawable, as do NotChecked and HasChecked.
     */
    val iconResource = mapOf(
        ReceiveFold to arrayOf(
            tintSvg(R.drawable.youxiang_youxiang_20, R.color.color_fill_7),
            tintSvg(R.drawable.youxiang_youxiang_20, R.color.app_color)
        ),
        DraftFold to arrayOf(
            tintSvg(R.drawable.youxiang_caogao_20, R.color.color_fill_7),
            tintSvg(R.drawable.youxiang_caogao_20, R.color.app_color)
        ),
        HasSendFold to arrayOf(
            tintSvg(R.drawable.youxiang_fajianxiang_20, R.color.color_fill_7),
            tintSvg(R.drawable.youxiang_fajianxiang_20, R.color.app_color)
        ),
        HasDeleteFold to arrayOf(
            tintSvg(R.drawable.youxiang_shanchu_20, R.color.color_fill_7),
            tintSvg(R.drawable.youxiang_shanchu_20, R.color.app_color)
        ),
        GarbageFold to arrayOf(
            tintSvg(R.drawable.yunwendang_xiangxixinxi_20, R.color.color_fill_7),
            tintSvg(R.drawable.yunwendang_xiangxixinxi_20, R.color.app_color)
        ),
        RedFlag to arrayOf(
            tintSvg(R.drawable.youxiang_hongqiyoujian_20, R.color.color_fill_7),
            tintSvg(R.drawable.youxiang_hongqiyoujian_20, R.color.app_color)
        ),
        NotChecked to arrayOf(
            tintSvg(R.drawable.youxiang_daishenhe_20, R.color.color_fill_7),
            tintSvg(R.drawable.youxiang_daishenhe_20, R.color.app_color)
        ),
        HasChecked to arrayOf(
            tintSvg(R.drawable.youxiang_daishenhe_20, R.color.color_fill_7),
            tintSvg(R.drawable.youxiang_daishenhe_20, R.color.app_color)
        ),
        DefFold to arrayOf(
            tintSvg(R.drawable.gonggong_wenjianjia_20, R.color.color_fill_7),
            tintSvg(R.drawable.gonggong_wenjianjia_20, R.color.app_color)
        ),
        LaterTask to arrayOf(
            tintSvg(R.drawable.im_shaohouchuli_20, R.color.color_fill_7),
            tintSvg(R.drawable.im_shaohouchuli_20, R.color.app_color)
        ),
        TaskFold to arrayOf(
            tintSvg(R.drawable.youxiang_renwu_20, R.color.color_fill_7),
            tintSvg(R.drawable.youxiang_renwu_20, R.color.app_color)
        ),
        ADFold to arrayOf(
            tintSvg(R.drawable.youxiang_guanggaoyoujian_20, R.color.color_fill_7),
            tintSvg(R.drawable.youxiang_guanggaoyoujian_20, R.color.app_color)
        ),
        Subscriber to arrayOf(
            tintSvg(R.drawable.gonggong_wenjianjia_20, R.color.color_fill_7),
            tintSvg(R.drawable.gonggong_wenjianjia_20, R.color.app_color)
        ),
        Unread to arrayOf(
            tintSvg(R.drawable.mail__ic_unread_message, R.color.color_fill_7),
            tintSvg(R.drawable.mail__ic_unread_message, R.color.app_color)
        )
    )

    /**
     * Read-only view of the single folder id shared by every caller of this object; it changes
     * only through setFolderId.
     */
    val fid: Int
        get() = mFid

    /**
     * Starts at ReceiveFold until setFolderId is called.
     */
    private var mFid = ReceiveFold

    /**
     * Decides from the folder's own system flag, not from the id range used by isCustomFold, so
     * the answer does not depend on the id.
     */
    fun isSystemFold(folder: Folder): Boolean {
        return folder.flags.system
    }

    /**
     * Stores the id with no check, so any value, including ids absent from the maps, becomes the
     * shared fid.
     */
    fun setFolderId(fid: Int) {
        mFid = fid
    }
}
