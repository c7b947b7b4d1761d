/*
 * Builds the parameter map for conversation info requests through a chainable Builder.
 * newThreadInfo asks for conversation info only. newMsgListInThreadPara asks for a thread's
 * message list from offset 0 with limit 100, which adds paging keys to the map.
 */
package com.netease.android.flamingo.mail.data

object ConvsInfoParaProducer {
    fun newMsgListInThreadPara() = Builder().returnMsgListInConv(0, 100)
    fun newThreadInfo() = Builder().returnConvInfo()

    class Builder() {
        private var returnConvInfo = true
        private var start = 0
        private var limit = -1
        private var ids = ArrayList<Long>(1)
        private var summaryWindowSize = 1
        private var order = ""
        private var desc = true
        private var returnTag = true
        private var returnTotal = true
        private var returnTid = true

        // start and limit are written only when returnConvInfo is false. That state is reached
        // only through returnMsgListInConv, which also sets limit, so the default -1 is never
        // sent.
        fun build(): HashMap<String, Any> {
            val result = HashMap<String, Any>()
            result["returnConvInfo"] = returnConvInfo
            result["returnAttachments"] = true
            result["ids"] = ids
            result["summaryWindowSize"] = summaryWindowSize
            result["desc"] = desc
            result["returnTag"] = returnTag
            result["returnTotal"] = returnTotal
            result["returnTid"] = returnTid
            if (!returnConvInfo) {
                result["limit"] = limit
                result["start"] = start
            }
            return result
        }

        fun returnMsgListInConv(start: Int, limit: Int): Builder {
            this.start = start
            this.limit = limit
            this.returnConvInfo = false
            return this
        }

        // The list is stored by reference and the window size follows its length. A later
        // windowSize call overrides it: three ids followed by windowSize(1) sends 1.
        fun threadIds(ids: ArrayList<Long>): Builder {
            this.ids = ids
            summaryWindowSize = ids.size
            return this
        }

        fun returnConvInfo(): Builder {
            returnConvInfo = true
            return this
        }

        fun windowSize(windowSize: Int): Builder {
            this.summaryWindowSize = windowSize
            return this
        }
    }
}
