/*
 * TypeToken subclass that captures List<SocialPlatform>, so Gson keeps the element type when it
 * parses.
 */
package com.netease.android.flamingo.customer.db

import com.google.gson.reflect.TypeToken
import com.netease.android.flamingo.customer.model.domain.SocialPlatform

class SocialPlatformListTypeToken : TypeToken<List<SocialPlatform>>()
