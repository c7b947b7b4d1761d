/*
 * Requests one mail's detail by id, returning image sizes, headers and the topic id, with link and
 * image filtering off by default. encoding is not a constructor parameter, so equals, copy and
 * toString ignore it, and it stays null until set.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class MailDetailPostModel(
    val id: String,
    val mode: String = "both",
    val autoName: Boolean = true,
    val supportTNEF: Boolean = true,//是否支持TNEF格式
    var level: Int = 32,
    val returnImageInfo: Boolean = true,//是否返回图片的实际尺寸大小，包括行内图和附件的图片
    val returnHeaders: ReturnHeaders = ReturnHeaders(),
    val header: Boolean = true,//返回用户代理头、log头等信息，包括邮件访问端的ua，以及邮件投递的相关信息
    val returnTid: Boolean = true,//返回邮件的话题ID
    val filterLinks: Boolean = false, //过滤邮件正文里带加粗服务器链接
    val filterImages: Boolean = false)  //过滤邮件正文里的有尺寸隐藏的图片
    : BaseModel {

    // 邮件的字符编码类型。如果邮件没有指定编码类型，使用指定的编码类型进行解码
    var encoding: String? = null
}
