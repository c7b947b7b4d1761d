/*
 * Builds the parameter map for a conversation-list request. Callers get a Builder from newBuilder,
 * chain setters that change its private fields, then call toConvListPara, which copies every field
 * into a new HashMap. Each setter returns the same Builder. A later call to fids, start or limit
 * replaces the earlier value, while tag adds to what is already there.
 */
package com.netease.android.flamingo.mail.data

object ConvsListRqsParaProducer {
    /**
     * The constant names are sent as the mode value, because toConvListPara calls toString on the
     * enum, which returns its name.
     */
    enum class ConvsMode {
        count, listId, listinfo
    }

    fun newBuilder(): Builder {
        return Builder()
    }

    class Builder {
        private var openReadFilter: Boolean = false
        private var openRedFilter: Boolean = false
        private var returnTid: Boolean = false// 是否返回会话id
        /**
         * fids() replaces this field with the caller's own list reference, so the map holds that
         * same list and any later change to it shows up there.
         */
        private var fids = ArrayList<Int>(1)
        private var recursive: String = ""
        private var topFirst: Boolean = true
        private var topFlag: String = "top"
        private var returnTag: Boolean = true
        private var start: String = "0"
        private var limit: String = "100"
        private var summaryWindowSize: Int = 100
        private var skipLockedFolders: Boolean = true
        private var returnAttachments: Boolean = true
        private var tag = ArrayList<String>(1)
        /**
         * Starts as count; only threadInfoMode changes it, to listinfo.
         */
        private var mode = ConvsMode.count
        private var returnTotal = true // 是否返回总数

        /**
         * Sets the page size and the summary window together: limit(20) gives limit "20" as a
         * string and summaryWindowSize 20 as an Int.
         */
        fun limit(limit: Int): Builder {
            this.limit = limit.toString()
            this.summaryWindowSize = limit
            return this
        }

        /**
         * Each call builds a new map from the current state, so calling it twice gives equal maps.
         * order and desc are always fixed, while tag and filterFlags appear only when set.
         */
        fun toConvListPara(): HashMap<String, Any> {
            val hashMap = HashMap<String, Any>()
            hashMap["fids"] = fids
            hashMap["recursive"] = recursive
            hashMap["topFirst"] = topFirst
            hashMap["topFlag"] = topFlag
            hashMap["returnTag"] = "true"
            hashMap["start"] = start
            hashMap["limit"] = limit
            hashMap["summaryWindowSize"] = summaryWindowSize
            hashMap["skipLockedFolders"] = skipLockedFolders
            hashMap["returnAttachments"] = returnAttachments
            hashMap["mode"] = mode.toString()
            hashMap["returnTotal"] = returnTotal
            hashMap["returnTid"] = returnTid
            hashMap["order"] = "date"
            // 默认都是按时间降序
            hashMap["desc"] = "true"
            // With no tag given, the key is left out rather than sent as an empty list.
            if (tag.isNotEmpty()) {
                hashMap["tag"] = tag
            }
            // filterFlags appears only when a filter is on. With both on it holds read=false and
            // label0=1, so both conditions are sent in one nested map.
            if (openReadFilter || openRedFilter) {
                val filterFlagMap = HashMap<String, Any>()
                if (openReadFilter) {
                    filterFlagMap["read"] = false
                }
                if (openRedFilter) {
                    filterFlagMap["label0"] = 1
                }
                hashMap["filterFlags"] = filterFlagMap
            }

            return hashMap
        }


        fun fids(fids: ArrayList<Int>): Builder {
            this.fids = fids
            return this
        }

        fun openReadFilter(): Builder {
            this.openReadFilter = true
            return this
        }

        fun openRedFilter(): Builder {
            this.openRedFilter = true
            return this
        }

        /**
         * Stored as a string, like limit, so start(100) is sent as "100".
         */
        fun start(start: Int): Builder {
            this.start = start.toString()
            return this
        }

        /**
         * Only the first element of each list is appended: tag(listOf("a", "b")) adds just "a",
         * and an empty list changes nothing. Repeated calls add to the same list.
         */
        fun tag(tag: List<String>): Builder {
            tag.firstOrNull()?.let {
                this.tag.add(it)
            }
            return this
        }

        fun threadInfoMode(): Builder {
            this.mode = ConvsMode.listinfo
            return this
        }
    }
}
