/*
 * Wraps a single non-null pullToken string as a base model.
 */
package com.netease.android.flamingo.common.account.model

import com.netease.android.core.model.BaseModel

data class Osid(val pullToken: String) : BaseModel
