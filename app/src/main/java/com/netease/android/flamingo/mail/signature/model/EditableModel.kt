/*
 * Lets a model report whether its content is currently empty.
 */
package com.netease.android.flamingo.mail.signature.model

interface EditableModel {

    fun isContentEmpty(): Boolean

}
