/*
 * Records which DataSource a list uses, Net or Local, starting as Net.
 */
package com.netease.android.flamingo.mail.viewmodels.ModelState

class ListModelState {

    var dataSource : DataSource = DataSource.Net

    /**
     * 当前数据源
     */
    enum class DataSource{
        Net,

        Local,
    }

}
