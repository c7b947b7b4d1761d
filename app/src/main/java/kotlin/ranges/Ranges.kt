/*
 * Wraps standard clamping and range reversal for Dp, Int, Long and Float values.
 */
package kotlin.ranges

import androidx.compose.ui.unit.Dp

import kotlin.SinceKotlin

/**
 * Lifts value up to the floor other, so 4.dp with 8.dp gives 8.dp.
 */
fun a(value: Dp, other: Dp): Dp = value.coerceAtLeast(other)

fun b(value: Int, range: IntRange): Int = value.coerceIn(range)

fun c(value: Long, range: LongRange): Long = value.coerceIn(range)

@SinceKotlin("1.1")
fun d(value: Float, range: ClosedFloatingPointRange<Float>): Float = value.coerceIn(range)

fun e(range: IntRange): IntProgression = range.reversed()
