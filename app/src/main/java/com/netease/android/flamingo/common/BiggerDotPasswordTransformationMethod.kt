/*
 * Swaps the small password mask dot for a larger one by wrapping the masked text that
 * PasswordTransformationMethod produces, and reading each character through get.
 */
package com.netease.android.flamingo.common

import android.text.method.PasswordTransformationMethod
import android.view.View

class BiggerDotPasswordTransformationMethod : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return PasswordCharSequence(super.getTransformation(source, view))
    }

    class PasswordCharSequence(private val sequence: CharSequence) : CharSequence {
        val dot = '•'
        val bigDot = '●'

        override fun get(index: Int): Char {
            // Only the small dot is replaced; any other character passes through as is.
            return if (sequence[index] == dot) bigDot else sequence[index]
        }

        override val length: Int
            get() = sequence.length

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return sequence.subSequence(startIndex, endIndex)
        }
    }
}
