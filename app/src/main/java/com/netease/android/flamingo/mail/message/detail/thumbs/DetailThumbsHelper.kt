package com.netease.android.flamingo.mail.message.detail.thumbs

/**
 * 邮件详情点赞帮助类
 */
object DetailThumbsHelper
