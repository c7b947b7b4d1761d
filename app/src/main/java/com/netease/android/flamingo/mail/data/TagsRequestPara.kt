/*
 * A builder collects message ids and tag names and turns them into the parameter map for a tag
 * request.
 */
package com.netease.android.flamingo.mail.data

object TagsRequestPara {
    fun newBuilder(): Builder = Builder()

    class Builder {
        private var ids: List<Long> = emptyList()
        private var tags: List<String> = emptyList()

        fun ids(ids: List<Long>): Builder {
            this.ids = ids
            return this
        }

        fun tags(tags: List<String>): Builder {
            this.tags = tags
            return this
        }

        /**
         * 构建标签的请求参数
         */
        fun build(): HashMap<String, Any> {
            // The keys are "ids" and "set", and a field never set gives an empty list. For
            // example, calling tags(listOf("a")) alone builds {ids=[], set=[a]}.
            val paramsMap = hashMapOf<String, Any>()
            paramsMap["ids"] = ids
            paramsMap["set"] = tags
            return paramsMap
        }
    }
}
