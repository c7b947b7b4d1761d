/*
 * Measures elapsed time for calendar loading stages and reports it through ApmDotClient.dotValue.
 * Each metric has a private start field, a method ending in A that stores the current time in it,
 * and a method ending in Z that reports the current time minus that field under the metric's key.
 * A must run before Z for the same metric. Z does not reset the field, and all callers share this
 * single object, so a second A call overwrites the start.
 */
package com.netease.android.flamingo.calender.utils

import com.netease.android.flamingo.common.track.ApmDotClient

/**
 * 日历的 APM 打点工具类
 */
object CalendarApmTool {
    private const val loadCostKey = "calendar_load_cost_time"
    /**
     * Stays 0 until initCostA runs, so an earlier initCostZ reports the full current epoch millis
     * as the cost.
     */
    private var initCostTime = 0L
    fun initCostA() {
        initCostTime = System.currentTimeMillis()
    }

    /**
     * Only this metric takes a caller-chosen subKey. The other metrics report with an empty
     * subKey.
     */
    fun initCostZ(subKey: String, parameter: Map<String, String> = emptyMap()) {
        val loadCostTime = System.currentTimeMillis() - initCostTime
        ApmDotClient.dotValue(loadCostKey, subKey, loadCostTime, parameter)
    }

    private const val netCostKey = "calendar_net_cost_time"
    private var initNetCostTime = 0L
    fun initNetCostA() {
        initNetCostTime = System.currentTimeMillis()
    }

    /**
     * Reports without extra parameters, as refreshNetCostZ also does.
     */
    fun initNetCostZ() {
        val loadCostTime = System.currentTimeMillis() - initNetCostTime
        ApmDotClient.dotValue(netCostKey, "", loadCostTime)
    }

    private const val listLoadCostKey = "list_calendar_refresh_load_link_cost"
    private var listLoadCostTime = 0L
    fun listLoadCostA() {
        listLoadCostTime = System.currentTimeMillis()
    }

    /**
     * Calling this again without listLoadCostA measures from the same start, so the reported
     * values keep growing.
     */
    fun listLoadCostZ(parameter: Map<String, String> = emptyMap()) {
        val loadCostTime = System.currentTimeMillis() - listLoadCostTime
        ApmDotClient.dotValue(listLoadCostKey, "", loadCostTime, parameter)
    }

    private const val monthLoadCostKey = "month_calendar_turn_page_load_link_cost"
    private var monthLoadCostTime = 0L
    fun monthLoadCostA() {
        monthLoadCostTime = System.currentTimeMillis()
    }

    fun monthLoadCostZ(parameter: Map<String, String> = emptyMap()) {
        val loadCostTime = System.currentTimeMillis() - monthLoadCostTime
        ApmDotClient.dotValue(monthLoadCostKey, "", loadCostTime, parameter)
    }

    private const val updateLoadCostKey = "calendar_update_trigger_load_list_link_cost"
    private var updateLoadCostTime = 0L
    fun updateLoadCostA() {
        updateLoadCostTime = System.currentTimeMillis()
    }

    fun updateLoadCostZ(parameter: Map<String, String> = emptyMap()) {
        val loadCostTime = System.currentTimeMillis() - updateLoadCostTime
        ApmDotClient.dotValue(updateLoadCostKey, "", loadCostTime, parameter)
    }

    private const val refreshNetCostKey = "calendar_refresh_net_cost_time"
    private var refreshNetCostTime = 0L
    fun refreshNetCostA() {
        refreshNetCostTime = System.currentTimeMillis()
    }

    fun refreshNetCostZ() {
        val loadCostTime = System.currentTimeMillis() - refreshNetCostTime
        ApmDotClient.dotValue(refreshNetCostKey, "", loadCostTime)
    }
}
