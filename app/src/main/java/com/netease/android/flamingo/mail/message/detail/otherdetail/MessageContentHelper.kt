/*
 * Renders an HTML string in a MessageWebView. render first initialises the view with this helper
 * passed in, then loadContent uses Jsoup to strip every element of class divNeteaseSiriusHidden
 * and loads the result as base64 data.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail

import android.util.Base64
import com.netease.android.flamingo.mail.message.detail.MessageWebEvent
import com.netease.android.flamingo.mail.views.MessageWebView
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

class MessageContentHelper : MessageWebEvent {
    override fun provideMailId(): String {
        return ""
    }

    override fun provideContent(): String {
        return ""
    }

    override fun onPageFinished() {
    }

    override fun onAtSelfClick() {
    }

    private fun loadContent(content: String?, messageWebView: MessageWebView) {
        // Null content loads nothing.
        content?: return
        val doc = Jsoup.parse(content)
        val elements = doc.getElementsByClass("divNeteaseSiriusHidden")
        val listIterator = elements.iterator()
        while (listIterator.hasNext()) {
            (listIterator.next() as Element).remove()
        }

        val content = doc.html()
        content?.let {
            // Base64 keeps characters such as # or % in the HTML from being read as URL syntax by
            // loadData.
            val data = Base64.encodeToString(content.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            messageWebView.loadData(data, "text/html;charset=UTF-8", "base64")
        }
    }

    fun render(messageWebView: MessageWebView, model: String) {
        messageWebView.doInit(false, this, true)
        loadContent(model, messageWebView)
    }
}
