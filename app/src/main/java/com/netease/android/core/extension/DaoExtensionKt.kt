/*
 * Inserts each entity first and, where insert returns -1 for a row, calls update for that row
 * instead.
 */
package com.netease.android.core.extension

private const val CODE_FAILURE = -1L

suspend fun <E> insertOrUpdate(entity: E, insert: suspend (E) -> Long, update: suspend (E) -> Int) {
    val result = insert(entity)
    if (result == CODE_FAILURE) {
        update(entity)
    }
}

suspend fun <E> insertOrUpdate(entities: List<E>, insert: suspend (List<E>) -> List<Long>, update: suspend (List<E>) -> Int) {
    val insertIds = insert(entities)
    val needUpdates = mutableListOf<E>()
    // Ids must match entities by index; update is called even when the list is empty.
    insertIds.forEachIndexed { index, id ->
        if (id == CODE_FAILURE) {
            needUpdates.add(entities[index])
        }
    }
    update(needUpdates)
}
