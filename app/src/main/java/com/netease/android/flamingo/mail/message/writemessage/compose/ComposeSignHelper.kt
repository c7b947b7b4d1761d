/*
 * Builds and edits the HTML containers that hold personal and company signatures in the rich-text
 * compose editor. The wrap and fetch methods produce div strings whose ids match the id constants,
 * so later calls can find them. replacePersonalSign rewrites the personal div through page
 * JavaScript, and removePersonalAttribution strips its editor-only attributes before the document
 * is serialized. Clicks on the personal signature reach native code through a JavaScript interface
 * object that forwards to a SignClickCallBack.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.text.Html
import android.webkit.JavascriptInterface
import android.webkit.WebView

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import jp.wasabeef.richeditor.RichEditor

import org.jsoup.nodes.Document

object ComposeSignHelper {

    const val sign_arrow_html =
        "<img width= \" 24px\" height= \" 24px\" style=\"position: absolute; right: 0px\" id=\"id_sign_arrow\" alt=\"Embedded Image\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAD2SURBVHgB7dixCoJQFMbxo81OKpTQAzj3/o8QzT5AGaFTQtDg7X5R0OAQeM53l/OD4NLi9+cuoohzzjnnXHpte9jhJ2QbUYDhIYQmHou6bmQY+klIclEwz3P2PSOEeRMqNzCO13tZbrOo+PxFuwmVAEgVoRYAKSJUA4AdoR4AzAiTAGBFmAUAI8I0AKwjzAPAMoISAEsRVbV/DsP5ISuovEr8/bA8D6KMdgM/L3xv8dx33fEmK2VCsDz+dBEF5gGW48E0wHo8mAUwxoNJAGs8qAcwx4NqAHs8qAWkGA8qAanGg8VXCdp4UP0qEY8Tc7xzzjnn3Eovf07ixOYuXYoAAAAASUVORK5CYII=\" />"

    const val srcData =
        "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAD2SURBVHgB7dixCoJQFMbxo81OKpTQAzj3/o8QzT5AGaFTQtDg7X5R0OAQeM53l/OD4NLi9+cuoohzzjnnXHpte9jhJ2QbUYDhIYQmHou6bmQY+klIclEwz3P2PSOEeRMqNzCO13tZbrOo+PxFuwmVAEgVoRYAKSJUA4AdoR4AzAiTAGBFmAUAI8I0AKwjzAPAMoISAEsRVbV/DsP5ISuovEr8/bA8D6KMdgM/L3xv8dx33fEmK2VCsDz+dBEF5gGW48E0wHo8mAUwxoNJAGs8qAcwx4NqAHs8qAWkGA8qAanGg8VXCdp4UP0qEY8Tc7xzzjnn3Eovf07ixOYuXYoAAAAASUVORK5CYII="
    const val div_person_sign_id = "divNeteaseSiriusPersonalSign"
    const val div_company_sign_id = "divNeteaseSiriusEnterpriseSign"
    const val sign_right_arrow_id = "id_sign_arrow"
    const val compose_sign_object_name = "compose_sign_object_name"

    /**
     * Null passes through unchanged. Otherwise Html.fromHtml parses the markup and toString keeps
     * only its text, so tags are dropped and entities such as &amp; become characters.
     */
    fun translation(content: String?): String? {
        if (content == null) {
            return content
        }
        return Html.fromHtml(content).toString()
    }

    /**
     * Three line breaks come first to separate the signature from the body. The div is marked
     * non-editable so the editor treats it as one block, and a click calls the page function
     * onPersonalSignClick with signId.
     */
    fun wrapPersonalSign(signId: Long, personalSign: String): String {
        return "<br><br><br>" +
            "<div id =\"divNeteaseSiriusPersonalSign\" contentEditable= \"false\" onClick=\"onPersonalSignClick($signId)\"style=position:relative;disabled:false;readonly:true;>" +
            translation(personalSign) + "</div>"
    }

    fun fetchPersonSignContainerWithSign(personalSign: String): String {
        return "<div id =\"divNeteaseSiriusPersonalSign\" onClick=\"onPersonalSignClick()\"" +
            "contentEditable= \"false\" >" + personalSign + "</div>"
    }

    fun fetchPersonSignContainerWithSignNoDivID(personalSign: String): String {
        return "<div>$personalSign</div>"
    }

    fun fetchCompanyContainerWithSign(companySign: String): String {
        return "<div id =\"divNeteaseSiriusEnterpriseSign\" >$companySign</div>"
    }

    fun fetchCompanyContainerWithSignNoID(companySign: String): String {
        return "<div>$companySign</div>"
    }

    /**
     * Same shape as wrapPersonalSign, but with the enterprise id and onCompanySignClick.
     */
    fun wrapCompanySign(signId: Long, companySign: String): String {
        return "<br><br><br>" +
            "<div id =\"divNeteaseSiriusEnterpriseSign\" contentEditable= \"false\" onClick=\"onCompanySignClick($signId)\"" +
            "style=position:relative;zoom:1;disabled:false;readonly:true;>" + translation(
                companySign
            ) + "</div>"
    }

    /**
     * The text is URL-encoded as UTF-8 so quotes and line breaks cannot end the single-quoted
     * JavaScript argument. URLEncoder writes spaces as '+', which the page side has to decode. If
     * encoding throws, an empty string is passed.
     */
    fun replacePersonalSign(editWebView: RichEditor, personalSignText: String) {
        var encodeStr: String? = ""
        val srcNodeContent = "" + personalSignText
        try {
            encodeStr = URLEncoder.encode(srcNodeContent, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        editWebView.evaluateJavascript("javascript:RE.replaceSignContent('" + div_person_sign_id + "' , '" + encodeStr + "')", null)
    }

    /**
     * Returns the whole serialized document. If the personal div is absent, only serialization
     * happens, and any exception yields an empty string.
     */
    fun removePersonalAttribution(htmlDocument: Document): String {
        return try {
            htmlDocument.getElementById(div_person_sign_id)?.apply {
                this.removeAttr("contenteditable")
                this.removeAttr("onClick")
            }
            htmlDocument.toString()
        } catch (e: Exception) {
            ""
        }
    }

    fun addPersonSingClickListener(webView: WebView, callBack: SignClickCallBack) {
        // Page script reaches the listener under the name compose_sign_object.
        webView.addJavascriptInterface(OnPersonalSignListener(callBack), "compose_sign_object")
    }


    class OnPersonalSignListener(val callBack: SignClickCallBack) {
        /**
         * Called from page script on a WebView background thread, so the callback must switch
         * threads before touching views.
         */
        @JavascriptInterface
        fun onPersonalSignClick() {
            callBack.onClick()
        }
    }

    interface SignClickCallBack {
        fun onClick()
    }
}
