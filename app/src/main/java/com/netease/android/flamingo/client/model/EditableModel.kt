/*
 * Lets a model report whether the user has entered no content at all.
 */
package com.netease.android.flamingo.client.model

interface EditableModel {
    fun isContentEmpty(): Boolean
}
