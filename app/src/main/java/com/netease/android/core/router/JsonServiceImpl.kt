/*
 * Serves as the ARouter serialization service at /book/json, converting objects to JSON and back
 * through EasyJson. json2Object and parseObject both return null when the input or target type is
 * null. Only parseObject also turns a parse exception into null; json2Object lets it propagate to
 * the caller.
 */
package com.netease.android.core.router

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.netease.android.core.util.EasyJson

import java.lang.reflect.Type

@Route(path = "/book/json")
class JsonServiceImpl : SerializationService {
    /**
     * Left empty because the service keeps no state to set up.
     */
    override fun init(context: Context?) {
    }

    override fun <T : Any?> json2Object(input: String?, clazz: Class<T?>?): T? {
        return if (input != null && clazz != null) {
            EasyJson.fromJson(input, clazz) as T?
        } else {
            null
        }
    }

    override fun object2Json(instance: Any?): String? {
        return EasyJson.toJson(instance)
    }

    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T? {
        return if (input != null && clazz != null) {
            // The Type itself is passed, so generic arguments such as List<Foo> are kept.
            try {
                EasyJson.gson().fromJson<T>(input, clazz)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
}
