package com.netease.android.core.mapper

/**
 * Covariant in O, so a Mapper<I, Sub> can serve as Mapper<I, Super>.
 */
interface Mapper<I, out O> {

    fun map(input: I): O
}
