/*
 * Captures the PushNavigation.PushData type so Gson can deserialize it generically.
 */
package com.netease.lx.android.jpush

import com.google.gson.reflect.TypeToken

class PushDataTypeToken : TypeToken<PushNavigation.PushData>()
