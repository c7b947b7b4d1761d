/*
 * Single-method contract for pushing one item of type T onto a stack.
 */
package com.netease.android.flamingo.contact

interface IFragmentStack<T> {

    fun pushFragment(item: T)
}
