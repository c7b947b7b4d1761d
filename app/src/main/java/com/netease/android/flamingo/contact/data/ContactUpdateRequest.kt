package com.netease.android.flamingo.contact.data

import com.netease.android.core.http.IApiResponse

/**
 * 更新联系人信息
 * @param accountId 联系人账号
 * @param comment 备注
 * @param emailList 账号邮件列表
 * @param name 联系人名字
 * @param phoneList 电话列表
 * @param groupIdList 分组列表
 * @param marked 标记
 */
internal suspend fun ContactRepository.updateContactRequest(
    accountId: String?,
    comment: String,
    emailList: List<String>,
    name: String?,
    phoneList: List<String>?,
    groupIdList: List<String>?,
    marked: Int? = null
): IApiResponse<PersonalContactDomainModel> = contactApi.updateContact(
    accountId.orEmpty(), comment, emailList, name.orEmpty(), phoneList.orEmpty(), groupIdList, marked
)
