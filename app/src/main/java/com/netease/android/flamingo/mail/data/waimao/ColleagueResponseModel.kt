/*
 * Response wrapper that holds a list of MessageListModel entries in emailInfos.
 */
package com.netease.android.flamingo.mail.data.waimao

import com.netease.android.flamingo.mail.data.model.MessageListModel

data class ColleagueResponseModel(val emailInfos: List<MessageListModel>)
