/*
 * Holds one calendar's id together with a State and a system flag. The companion splits lists of
 * these into id lists, by State (PLUS or REDUCE) and by isSystem. Every helper keeps the input
 * order and leaves the input list unchanged.
 */
package com.netease.android.flamingo.common.model

import com.netease.android.core.model.BaseModel

class CalendarCheckStateModel constructor(
    var cid: String,
    var state: State,
    var isSystem: Boolean,
) : BaseModel {

    override fun toString(): String {
        return "CalendarCheckStateModel(cid='$cid', state=$state, isSystem=$isSystem)"
    }

    companion object {
        /**
         * The system and net helpers split each state by isSystem, so systemPlusIds and netPlusIds
         * together hold the same ids as plusIds.
         */
        fun systemPlusIds(ids: ArrayList<CalendarCheckStateModel>): List<String> {
            return ids.filter { it.state == State.PLUS && it.isSystem }.map { it.cid }
        }

        fun systemReduceIds(ids: ArrayList<CalendarCheckStateModel>): List<String> {
            return ids.filter { it.state == State.REDUCE && it.isSystem }.map { it.cid }
        }

        fun netPlusIds(ids: ArrayList<CalendarCheckStateModel>): List<String> {
            return ids.filter { it.state == State.PLUS && !it.isSystem }.map { it.cid }
        }

        fun netReduceIds(ids: ArrayList<CalendarCheckStateModel>): List<String> {
            return ids.filter { it.state == State.REDUCE && !it.isSystem }.map { it.cid }
        }

        /**
         * plusIds and reduceIds ignore isSystem. An entry with any State other than PLUS or REDUCE
         * appears in none of these lists.
         */
        fun plusIds(ids: ArrayList<CalendarCheckStateModel>): List<String> {
            return ids.filter { it.state == State.PLUS }.map { it.cid }
        }

        fun reduceIds(ids: ArrayList<CalendarCheckStateModel>): List<String> {
            return ids.filter { it.state == State.REDUCE }.map { it.cid }
        }
    }
}
