/*
 * Holds four on/off flags, named control, compose, reply and forward.
 */
package com.netease.android.flamingo.mail.signature.model

import com.netease.android.core.model.BaseModel

data class DefaultItem(var control: Boolean, var compose: Boolean, var reply: Boolean, var forward: Boolean) :
    BaseModel
