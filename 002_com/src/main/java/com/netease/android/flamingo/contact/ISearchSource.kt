package com.netease.android.flamingo.contact

import kotlinx.coroutines.j0_2

/**
 * Implementations provide the data a search runs over, typed by T.
 */
interface ISearchSource<T> {

    fun provideSource(): j0_2<T>
}
