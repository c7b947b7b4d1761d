/*
 * Forwards refresh and load-more requests for a sub-mail list straight to the given
 * ColleagueViewModel, passing the sub-mail and filter type through unchanged.
 */
package com.netease.android.flamingo.mail.data.waimao

object WaimaoMailLoaderHelper {

    fun freshSubMailList(
        subMail: String,
        type: SubTopFilterType,
        viewModel: ColleagueViewModel
    ) {
        viewModel.refreshColleagueMailList(subMail, type)
    }

    fun loadMoreSubMailList(
        subMail: String,
        type: SubTopFilterType,
        viewModel: ColleagueViewModel
    ) {
        viewModel.loadMoreColleagueMailList(subMail, type)
    }
}
