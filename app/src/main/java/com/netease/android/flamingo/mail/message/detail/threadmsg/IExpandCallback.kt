/*
 * Joins the attachment, person detail, reply and sent extra callbacks into one type.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

interface IExpandCallback : IAttachDetail, IPersonDetail, IReplyOpt, ISentExtra
