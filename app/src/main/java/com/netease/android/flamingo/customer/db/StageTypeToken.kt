/*
 * TypeToken subclass that gives Gson the Stage type for parsing in StageConverter.
 */
package com.netease.android.flamingo.customer.db

import com.google.gson.reflect.TypeToken
import com.netease.android.flamingo.customer.model.domain.Stage

class StageTypeToken : TypeToken<Stage>()
