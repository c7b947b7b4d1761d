/*
 * Pairs an optional title with the required content text.
 */
package com.netease.android.flamingo.todo.data

data class SourceContent(val title: String?, val content: String)
