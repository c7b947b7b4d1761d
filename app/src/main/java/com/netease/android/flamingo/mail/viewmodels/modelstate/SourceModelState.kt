/*
 * A single mutable field, defaulting to Net, that callers overwrite after each load.
 */
package com.netease.android.flamingo.mail.viewmodels.modelstate

/**
 * 记录最后一次的数据源
 */
class SourceModelState {
    var lastSource: DataSource = DataSource.Net

    enum class DataSource {
        Net, Local
    }
}
