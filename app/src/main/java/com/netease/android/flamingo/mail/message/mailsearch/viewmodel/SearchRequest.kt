/*
 * Holds the mutable parameters for one mail search, which start as defaults and are then reshaped
 * by a filter setter. Each setter overwrites conditionList, fids and searchFiled together, so
 * presets never combine and the last setter called wins. The setters leave startPage, limit,
 * sourceMode and searchKeyItem alone.
 */
package com.netease.android.flamingo.mail.message.mailsearch.viewmodel

import com.netease.android.flamingo.mail.data.model.post.Conditions
import com.netease.android.flamingo.mail.message.mailsearch.SearchKeyItem
import java.util.UUID

class SearchRequest(
    var searchKeyItem: SearchKeyItem = SearchKeyItem(""),
    var sourceMode: SearchSourceMode = SearchSourceMode.Local,
    var startPage: Int = 0,
    var limit: Int = 3000,// 默认值为3000
    var conditionList: List<Conditions> = emptyConditions,
    var searchFiled: String = "from,to,subj,cont,aname", // 默认value为所有条件
    var fids: List<Int> = emptyList(), //要搜索的文件夹id
    var uuid: String = UUID.randomUUID().toString(),
):ISearchRequest{
    override fun setAllFilter() {
        //所有邮件
        conditionList = emptyConditions
        // Folder ids are re-read from FolderManager on every call, so fids matches the folders
        // known when the filter is set; before any setter runs, fids stays empty.
        fids = fetchAllFolds()
        searchFiled = "from,to,subj,cont,aname"
    }

    override fun setSubjectFilter() {
       //主题
        conditionList = emptyConditions
        fids = fetchAllFolds()
        searchFiled = "subj"
    }

    override fun setContentFilter() {
        //正文
        conditionList = emptyConditions
        fids = fetchAllFolds()
        searchFiled = "cont"
    }

    override fun setHasSendFilter() {
       //我发送的
        conditionList = emptyConditions
        fids = fetchAllFolds()
        searchFiled = "from"
    }

    override fun setReceiveFilter() {
        //我接收的
        conditionList = emptyConditions
        fids = fetchAllFolds()
        searchFiled = "to"

    }

    override fun setHasAttachmentFilter() {
        //有附件
        conditionList = attachmentConditions
        fids = fetchAllFolds()
        searchFiled = "from,to,subj,cont,aname"
    }

    override fun setRedFlagFilter() {
       // 红旗邮件
        conditionList = redFlagConditions
        fids = fetchAllFolds()
        searchFiled = "from,to,subj,cont,aname"
    }

    companion object{
        fun obtain() = SearchRequest()
    }
}
