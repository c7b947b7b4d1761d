/*
 * Builds the request maps for updating conversations: each builder puts the target ids under "ids"
 * and the change under "attrs". The read, red-flag and top builders nest a "flags" map inside
 * attrs, while FidBuilder writes fid directly into attrs. Values are kept until build, so setters
 * can be chained in any order before it.
 */
package com.netease.android.flamingo.mail.data

object ConvsInfoUpdatePara {
    fun newFidBuilder() = FidBuilder()
    fun newReadBuilder() = ReadFlagBuilder()
    fun newRedFlagBuilder() = RedFlagBuilder()
    fun newTopFlagBuilder() = TopFlagBuilder()

    class RedFlagBuilder() {
        private var ids = listOf<Long>()
        private var flagRed = true

        // A red flag is sent twice, as label0 (1 or 0) in attrs and as flags.flagged. For example,
        // flagRed(false) gives label0 = 0 and flagged = false. Putting flags into attrs after
        // attrs is already in result still works, because result holds the same map object.
        fun build(): HashMap<String, Any> {
            val result = HashMap<String, Any>()
            val attrs = HashMap<String, Any>()
            val flags = HashMap<String, Any>()
            result["ids"] = ids
            attrs["label0"] = if (flagRed) 1 else 0
            flags["flagged"] = flagRed
            result["attrs"] = attrs
            attrs["flags"] = flags
            return result
        }

        fun flagRed(isRed: Boolean): RedFlagBuilder {
            flagRed = isRed
            return this
        }

        fun ids(ids: List<Long>): RedFlagBuilder {
            this.ids = ids
            return this
        }
    }

    class TopFlagBuilder() {
        /**
         * Produces ids plus attrs.flags.top. Because top defaults to false, calling build without
         * top(true) sends top = false.
         */
        fun build(): HashMap<String, Any> {
            val result = HashMap<String, Any>()
            val attrs = HashMap<String, Any>()
            val flags = HashMap<String, Any>()
            result["ids"] = ids
            result["attrs"] = attrs
            attrs["flags"] = flags
            flags["top"] = top
            return result
        }

        var ids = listOf<Long>()
            set(value) {
                field = value
            }
        var top = false //是否置顶

        fun ids(ids: List<Long>): TopFlagBuilder {
            this.ids = ids
            return this
        }

        fun top(top: Boolean): TopFlagBuilder {
            this.top = top
            return this
        }
    }

    class ReadFlagBuilder {
        private var read = false
        private var ids = listOf<Long>()

        fun read(read: Boolean): ReadFlagBuilder {
            this.read = read
            return this
        }

        fun ids(ids: List<Long>): ReadFlagBuilder {
            this.ids = ids
            return this
        }

        /**
         * The initial capacities match the key counts: two top-level keys, one key in attrs and
         * one in flags.
         */
        fun build(): HashMap<String, Any> {
            val result = HashMap<String, Any>(2)
            val attrs = HashMap<String, Any>(1)
            val flags = HashMap<String, Any>(1)

            result["ids"] = ids
            result["attrs"] = attrs
            attrs["flags"] = flags
            flags["read"] = read

            return result
        }
    }

    class FidBuilder {
        var ids = listOf<Long>()
        var fid = 1

        fun ids(ids: List<Long>): FidBuilder {
            this.ids = ids
            return this
        }

        fun willFid(fid: Int): FidBuilder {
            this.fid = fid
            return this
        }

        /**
         * fid is 1 when willFid is never called. No flags map is added here.
         */
        fun build(): HashMap<String, Any> {
            val result = HashMap<String, Any>()
            val attr = HashMap<String, Any>()
            attr["fid"] = fid

            result["ids"] = ids
            result["attrs"] = attr
            return result
        }
    }
}
