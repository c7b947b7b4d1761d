/*
 * Supplies search data of type T as a Deferred that the caller awaits.
 */
package com.netease.android.flamingo.contact

import kotlinx.coroutines.Deferred

interface ISearchSource<T> {

    fun provideSource(): Deferred<T>
}
