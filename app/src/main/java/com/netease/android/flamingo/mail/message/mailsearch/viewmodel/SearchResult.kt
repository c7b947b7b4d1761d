/*
 * Packages one search outcome for the UI: which source answered, which list-load state applies,
 * the messages and a total count. The companion factories fix dataSource and searchState for each
 * case, so callers pick a factory instead of building the combinations themselves. Only
 * obtainLoadLocalSuccess reports a Local source; every other factory reports Net.
 */
package com.netease.android.flamingo.mail.message.mailsearch.viewmodel

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.viewmodels.ListLoadState
import com.netease.android.flamingo.mail.viewmodels.modelstate.SourceModelState.DataSource

/**
 * totalCount and dataSource are var and can be changed after construction; the other fields are
 * fixed.
 */
data class SearchResult(
    var totalCount: Int = 0,
    var dataSource: DataSource,
    val searchState: ListLoadState,
    val msg:String?,
    val data: List<MessageListModel>?
) :BaseModel{
    companion object {

        /**
         * The net refresh factories default totalCount to 0. All of them except the error case
         * leave msg empty, whereas the local and load-more factories set the literal "message".
         */
        fun obtainNetReFreshSuccess(totalCount: Int = 0, data: List<MessageListModel>?) =
            SearchResult(
                dataSource = DataSource.Net,
                searchState = ListLoadState.RefreshSuccess,
                data = data,
                totalCount = totalCount, msg = ""
            )

        /**
         * Requires a non-null list, unlike the net factories, whose data may be null.
         */
        fun obtainLoadLocalSuccess(totalCount: Int, msgList: List<MessageListModel>) =
            SearchResult(
                dataSource = DataSource.Local,
                searchState = ListLoadState.RefreshSuccess,
                data = msgList, totalCount = totalCount, msg = "message"
            )

        /**
         * This is the only factory that puts caller text into msg; data is an empty list rather
         * than null.
         */
        fun obtainNetReFreshError(totalCount: Int = 0, message: String) =
            SearchResult(
                dataSource = DataSource.Net,
                searchState = ListLoadState.RefreshError,
                data = emptyList(), totalCount = totalCount, msg = message
            )

        fun obtainNetReFreshNotFull(totalCount: Int = 0, data: List<MessageListModel>?) =
            SearchResult(
                dataSource = DataSource.Net,
                searchState = ListLoadState.RefreshNotFull,
                data = data, totalCount = totalCount,  msg = ""
            )

        fun obtainNetReFreshEmpty(totalCount: Int = 0, data: List<MessageListModel>?) =
            SearchResult(
                dataSource = DataSource.Net,
                searchState = ListLoadState.RefreshEmpty,
                data = data, totalCount = totalCount,msg = ""
            )

        fun obtainLoadMoreSuccess(totalCount: Int, data: List<MessageListModel>?) =
            SearchResult(
                dataSource = DataSource.Net,
                searchState = ListLoadState.LoadMoreSuccess,
                data = data, totalCount = totalCount, msg = "message"
            )

        /**
         * Takes no list and supplies an empty one, the same as the refresh error.
         */
        fun obtainLoadMoreError(totalCount: Int) =
            SearchResult(
                dataSource = DataSource.Net,
                searchState = ListLoadState.LoadMoreError,
                data = emptyList(), totalCount = totalCount, msg = "message"
            )

        fun obtainLoadMoreNotFull(totalCount: Int, data: List<MessageListModel>?) =
            SearchResult(
                dataSource = DataSource.Net,
                searchState = ListLoadState.LoadMoreNotFull,
                data = data, totalCount = totalCount,msg = "message"
            )

        fun obtainLoadMoreEmpty(totalCount: Int, data: List<MessageListModel>?) =
            SearchResult(
                dataSource = DataSource.Net,
                searchState = ListLoadState.LoadMoreEmpty,
                data = data, totalCount = totalCount, msg = "message"
            )

        /**
         * Produces the same LoadMoreEmpty state as obtainLoadMoreEmpty, but always with an empty
         * list instead of the caller's data.
         */
        fun obtainLoadEmpty(totalCount: Int) = SearchResult(
            dataSource = DataSource.Net,
            searchState = ListLoadState.LoadMoreEmpty,
            data = emptyList(), totalCount = totalCount, msg = "message"
        )
    }
}
