/*
 * Holds one personal address-book contact with optional name, remark, phone and email lists, plus
 * a mutable pinyin name mapped to the pinyin_name column.
 */
package com.netease.android.flamingo.mail.data.simple_data

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel
import java.util.Locale

/**
 *  个人通讯录
 */
data class PersonalForWeb(

    val name: String?,
    val remark: String?,
    val phoneList: List<String>?,
    val emailList: List<String>?,
    @ColumnInfo(name = "pinyin_name")
    var pinyinName: String?,
) : BaseModel {

    /**
     * Returns null when pinyinName is null; the default locale is used, so casing follows the
     * device locale.
     */
    fun getPinyinNameUpperCase() = pinyinName?.uppercase(Locale.getDefault())
}
