/*
 * Holds one integer user setting, pref_smtp_max_num_rcpts, as a model.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class UserConfig(val pref_smtp_max_num_rcpts: Int) : BaseModel
