/*
 * Enumerates schedule operations and turns each into an integer status code through getPartStat.
 */
package com.netease.android.flamingo.common.model

import com.netease.android.core.model.BaseModel

enum class OperateScheduleEnum : BaseModel {
    NEW,
    UPDATE,
    DELETE,
    JOIN,
    REFUSE,
    PENDING;

    /**
     * JOIN gives 2, REFUSE 3 and PENDING 4, while NEW, UPDATE and DELETE all fall through to 1.
     */
    fun getPartStat(): Int {
        return if (this == JOIN) 2 else if (this == REFUSE) 3 else if (this == PENDING) 4 else 1
    }
}
