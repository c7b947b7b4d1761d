/*
 * Carries one colleague for the UI, with a Room @ColumnInfo name on each property.
 */
package com.netease.android.flamingo.customer.model.ui

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

/**
 * The iconUrl column feeds avatarUrl, and allEmail and unitIds hold lists rather than single
 * strings.
 */
data class ColleagueUiModel(
    @ColumnInfo(name = "accId") val accId: String,
    @ColumnInfo(name = "allEmail") val allEmail: List<String>,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "nickname") val nickname: String,
    @ColumnInfo(name = "unitIds") val unitIds: List<String>,
    @ColumnInfo(name = "iconUrl") val avatarUrl: String
) : BaseModel
