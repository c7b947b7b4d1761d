/*
 * Holds the immutable settings for one web page screen: an optional URL and title, plus five flags
 * for the title bar, web-supplied title, menu, opening in an outside browser and copying the URL.
 * Both constructors are private, so instances come only from Builder.build or from a Parcel
 * through CREATOR. The Builder starts with every flag true and the title null, and each setter
 * returns the builder so calls can be chained. writeToParcel and the Parcel constructor must agree
 * on field order: two strings, then five flags.
 */
package com.netease.android.core.webview

import android.os.Parcel
import android.os.Parcelable

import com.netease.android.core.extension.writeBool

class WebPageConfig : Parcelable, Cloneable {
    val url: String?
    val title: String?
    val isShowTitleBar: Boolean
    val isUseReceivedWebTitle: Boolean
    val isShowMenu: Boolean
    val canOpenByThirdPartyBrowser: Boolean
    val canCopyUrl: Boolean

    private constructor(builder: Builder) {
        url = builder.url
        title = builder.title
        isShowTitleBar = builder.showTitleBar
        isUseReceivedWebTitle = builder.useReceivedWebTitle
        isShowMenu = builder.showMenu
        canOpenByThirdPartyBrowser = builder.canOpenByThirdPartyBrowser
        canCopyUrl = builder.canCopyUrl
    }

    /**
     * Object.clone makes a shallow copy, and every field is a val holding a String or Boolean, so
     * the copy and the original share nothing mutable.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(this@WebPageConfig.url)
            writeString(this@WebPageConfig.title)
            writeBool(this@WebPageConfig.isShowTitleBar)
            writeBool(this@WebPageConfig.isUseReceivedWebTitle)
            writeBool(this@WebPageConfig.isShowMenu)
            writeBool(this@WebPageConfig.canOpenByThirdPartyBrowser)
            writeBool(this@WebPageConfig.canCopyUrl)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering or adding a field
     * on one side only shifts every later value.
     */
    private constructor(parcel: Parcel) {
        url = parcel.readString()
        title = parcel.readString()
        // Only a positive byte reads as true, so 1 gives true while 0 or any negative byte gives
        // false.
        isShowTitleBar = parcel.readByte() > 0
        isUseReceivedWebTitle = parcel.readByte() > 0
        isShowMenu = parcel.readByte() > 0
        canOpenByThirdPartyBrowser = parcel.readByte() > 0
        canCopyUrl = parcel.readByte() > 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<WebPageConfig> {
        override fun createFromParcel(parcel: Parcel): WebPageConfig {
            return WebPageConfig(parcel)
        }

        override fun newArray(size: Int): Array<WebPageConfig?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * The URL is non-null here, but the config's url field is nullable because readString may give
     * null when reading from a Parcel.
     */
    class Builder(val url: String) {
        internal var title: String? = null
        internal var showTitleBar: Boolean = true
        internal var useReceivedWebTitle: Boolean = true
        internal var showMenu: Boolean = true
        internal var canOpenByThirdPartyBrowser: Boolean = true
        internal var canCopyUrl: Boolean = true

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setShowTitleBar(showTitleBar: Boolean): Builder {
            this.showTitleBar = showTitleBar
            return this
        }

        fun setUseReceivedWebTitle(useReceivedWebTitle: Boolean): Builder {
            this.useReceivedWebTitle = useReceivedWebTitle
            return this
        }

        fun setShowMenu(showMenu: Boolean): Builder {
            this.showMenu = showMenu
            return this
        }

        fun setCanOpenByThirdPartyBrowser(canOpenByThirdPartyBrowser: Boolean): Builder {
            this.canOpenByThirdPartyBrowser = canOpenByThirdPartyBrowser
            return this
        }

        fun setCanCopyUrl(canCopyUrl: Boolean): Builder {
            this.canCopyUrl = canCopyUrl
            return this
        }

        fun build(): WebPageConfig {
            return WebPageConfig(this)
        }
    }
}
