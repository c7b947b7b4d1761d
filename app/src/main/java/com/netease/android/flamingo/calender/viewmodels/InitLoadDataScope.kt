/*
 * Runs the initial calendar load on the IO dispatcher by passing every constructor argument
 * unchanged to a new InitLoadDataInner and invoking it, so this class only picks the thread and
 * bundles the inputs.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.End
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.Start
import com.netease.android.flamingo.calender.model.StateEnum

import kotlinx.coroutines.Dispatchers

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.withContext


/**
 * list and dataResult are shared with the caller and filled in place. top and bottom are read as
 * they stand when the cache query runs.
 */
internal class InitLoadDataScope(
    private val viewModel: CalendarViewModel,
    private val state: StateEnum,
    private val uid: String,
    private val top: Ref.LongRef,
    private val bottom: Ref.LongRef,
    private val list: ArrayList<ScheduleListItem>,
    private val dataResult: CalendarViewModel.DataResult,
    private val end: End,
    private val start: Start
) {

    suspend fun invoke() {
        // withContext suspends the caller until InitLoadDataInner returns, so reads of list and
        // dataResult made after invoke completes see what it wrote.
        withContext(Dispatchers.IO) {
            // A new InitLoadDataInner is built on each call, so nothing carries over between
            // invocations except through the shared arguments.
            InitLoadDataInner(
                viewModel = viewModel,
                state = state,
                uid = uid,
                top = top,
                bottom = bottom,
                list = list,
                dataResult = dataResult,
                end = end,
                start = start
            ).invoke()
        }
    }

}
