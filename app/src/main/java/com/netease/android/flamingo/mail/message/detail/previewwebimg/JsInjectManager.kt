/*
 * Adds behaviour and styling to a mail-detail WebView by running javascript: snippets, kept as
 * string fields, against the page already loaded, through loadUrl or evaluateJavascript. The
 * snippets set click handlers on images, @-mention elements and IM notice elements. Those handlers
 * call native objects named imagelistener, AtClickListener, AtEventTrigger, jumpToIM and
 * webContent; of these, only AtClickListener and jumpToIM are registered here, with
 * addJavascriptInterface. The binding snippets touch only elements already in the DOM, so they
 * must run after the mail HTML has rendered. Other snippets add a viewport meta tag, a style
 * sheet, an optional script and a quote toggle.
 */
package com.netease.android.flamingo.mail.message.detail.previewwebimg

import android.webkit.WebView

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.detail.messagedetail.JumpToIMInterface

import org.json.JSONObject

object JsInjectManager {

    /**
     * Gives every IM notice "more" button and every message box an onclick that calls
     * window.jumpToIM.jumpToIMFunc(). Returning false stops the element's default action, such as
     * following a link. Assigning onclick replaces any earlier handler, so running the snippet
     * twice still fires one call per click.
     */
    private const val imUnreadEmailClick = """
    javascript:(function(){ 
        var btnElements = window.document.getElementsByClassName("qiyesu-im-notice-more-btn");
        for (var z =0; z < btnElements.length; z++){
            var item = btnElements[z];
            item.onclick=function() { 
                window.jumpToIM.jumpToIMFunc();
                return false;
            } 
        }
         
        var boxElements = window.document.getElementsByClassName("qiyesu-im-notice-message-box");
        for (var z =0; z < boxElements.length; z++){
            var item = boxElements[z];
            item.onclick=function() { 
                window.jumpToIM.jumpToIMFunc();
                return false;
            } 
        }
    })()
    """

    /**
     * Public for callers outside this object. On a click it passes an empty first argument and the
     * element's mail-address attribute to window.AtEventTrigger.onAtClick. Because it uses
     * addEventListener, every injection adds one more listener, and a click fires once per
     * injection.
     */
    const val composeAtClick = """
    javascript:(function(){ 
         var atElements = window.document.getElementsByClassName("divNeteaseSiriusATContact");
         for (var z =0; z < atElements.length; z++){
            var item = atElements[z];
            item.addEventListener("click",function(e){
                window.AtEventTrigger.onAtClick("",this.getAttribute("mail-address"));
            });
         }
    })()
    """

    /**
     * Sends the page's documentElement client width and body scroll height to
     * window.webContent.resize. That argument order matches
     * WebContentHeightInterface.resize(clientWidth, scrollHeight).
     */
    private const val webContent = """
        javascript:(function(){ 
            console.log('documentElementClientWidth: ' + document.documentElement.clientWidth)
            console.log('documentBodyClientWidth: ' + document.body.clientWidth)
            window.webContent.resize(document.documentElement.clientWidth, document.body.scrollHeight)
        })()
        """

    /**
     * Walks each img up to the document root and skips any that has an A ancestor, so images
     * inside links keep their link behaviour. All handlers share one imgAar, which is filled
     * completely before any click can happen. With three images where the second sits inside a
     * link, a click on the first calls openImage(src1, [src1, src3]).
     */
    private var injectImgClickEventCommand ="""
     javascript:(function(){
         var imgElements = document.getElementsByTagName('img');
         let imgAar = [];
         for(var i=0;i<imgElements.length;i++){
                 var currentNode = imgElements[i];
                 var parentEls = [];
                    while (currentNode) {
                        parentEls.unshift(currentNode);
                        currentNode = currentNode.parentNode;
                    }
            if(parentEls.filter(e => e.nodeName == 'A').length == 0){
                console.log(imgElements[i]);
                console.log(imgAar);
                imgAar.push(imgElements[i].src);
                imgElements[i].onclick=function() { 
                window.imagelistener.openImage(this.src, imgAar); 
                } 
             }
         }
     })()
     """

    private var injectImgClickEventCommondInComposs ="""
     javascript:(function(){
                 var imgElements = document.getElementsByTagName('img');
                 for(var i=0;i<imgElements.length;i++){
					     var curentNode = imgElements[i];
						 var parentEls = [];
							while (curentNode) {
							    parentEls.unshift(curentNode);
							    curentNode = curentNode.parentNode;
							}
					if(parentEls.filter(e => e.nodeName == 'A').length == 0){
						console.log(imgElements[i]);
 						imgElements[i].addEventListener("click",function(e){
                            window.imagelistener.openImage(this.src); 
                        }); 
                     }
                 }
             })()
             """

    /**
     * Appends a width=device-width viewport meta tag to the first head element, so the mail is
     * laid out at device width instead of a desktop default.
     */
    private var injectMetaElementCommand ="""
      javascript:(function(){ 
        var meta = window.document.createElement("meta");
        meta.name = "viewport";
        meta.content = "width=device-width";
          window.document.getElementsByTagName("head")[0].appendChild(meta);
      })()
    """

    /**
     * At injection time this reports each mention's mail-address and element id to
     * filterAtElement. On a click it sends only the address to onAtClick. Both calls go to the
     * AtClickListener object, which injectJavaInterface registers.
     */
    private var injectAtElementClickCommand="""
    javascript:(function(){ 
         var atElements = window.document.getElementsByClassName("divNeteaseSiriusATContact");
         for (var z =0; z < atElements.length; z++){
            var item = atElements[z];
            item.addEventListener("click",function(e){
                window.AtClickListener.onAtClick(this.getAttribute("mail-address"));
            });
          window.AtClickListener.filterAtElement(item.getAttribute("mail-address"),item.id);
         }
    })()
    """
    
    /**
     * The javascript: URLs run in the current page in call order: image handlers first, then
     * mention handlers.
     */
    fun injectAtAndImgClickEvent(webView: WebView){
        webView.loadUrl(injectImgClickEventCommand)
        webView.loadUrl(injectAtElementClickCommand)
    }

    /**
     * Adds a script tag that loads the mail-reading script into the head. The script loads only
     * when the local optimizeMailDetailsHtml flag is on and the account is not a CoreMail account;
     * in every other case this does nothing.
     */
    fun injectMailStyleJs(webView: WebView) {
        if (MailConfigManager.mailLocalConfig.optimizeMailDetailsHtml && !AccountManager.isCoreMailAccount()){
            webView.loadUrl("""
        javascript:(function() {
            var script = window.document.createElement('script');
            script.setAttribute('type','text/javascript'); 
            script.setAttribute('src', 'https://local/mobile-read-mail.js');
            window.document.getElementsByTagName("head")[0].appendChild(script);
        })()
        """)
        }
    }

    /**
     * The two labels are resolved through AppContext when this object is first initialised, and
     * stay fixed in the string after that. The script acts only on the first button and quote
     * block that match. It exits if either one is missing. A missing text element falls back to {}
     * so that setting its label does not throw.
     */
    private var injectToggerQuoteSpan = """
   javascript:( function () {
    var btnEl = document.querySelector('.toggle-block-quote-btn');
    var blockQuoteEl = document.querySelector('.lx-block-quote-toggle');
    var btnTextEl = document.querySelector('.toggle-block-quote-btn-text') || {};
    if (!btnEl || !blockQuoteEl) {
        return;
    }
    var SHOW_TEXT = '${AppContext.getString(R.string.mail__s_qoute_expand)}';
    var HIDE_TEXT = '${AppContext.getString(R.string.mail__s_qoute_fold)}';
    var blockQuoteElAdjusted = false;
    var currentText = SHOW_TEXT;
    btnTextEl.innerText = SHOW_TEXT;

    btnEl.addEventListener('click', function () {
        if (!btnTextEl) return;
        var isHidden = (currentText == SHOW_TEXT);
        if (isHidden) {
            currentText = HIDE_TEXT;
            btnTextEl.innerText = HIDE_TEXT;
            blockQuoteEl.style.display = "contents";
            if (!blockQuoteElAdjusted) {
                try {
                    if (window.adjustContent && typeof window.adjustContent === 'function') {
                        setTimeout(function () {
                            window.adjustContent(blockQuoteEl);
                        }, 16);
                    }
                } catch (ex) {
                    console.error('adjustContent error', ex);
                }
                blockQuoteElAdjusted = true;
            }
        } else {
            currentText = SHOW_TEXT;
            btnTextEl.innerText = SHOW_TEXT;
            blockQuoteEl.style.display = 'none';
        }
    })
})() 
    """


    /**
     * Runs the viewport meta snippet first, then sets up the quote expand/collapse toggle.
     */
    fun injectViewPortMeta(webView: WebView){
        webView.loadUrl(injectMetaElementCommand)
        webView.loadUrl(injectToggerQuoteSpan)
    }
    
    /**
     * Registers under the name AtClickListener, the same window object that
     * injectAtElementClickCommand calls.
     */
    private fun injectAtHandleClickInterface(webView: WebView,selfInterface: LingxiAtSelfInterface){
        webView.addJavascriptInterface(LingxiAtClickInterface(webView,selfInterface),"AtClickListener")
    }

    /**
     * If no element has the given id, getElementById returns null and the script throws inside the
     * page, so no style is applied. The result callback is null, so that outcome is never seen on
     * the Kotlin side.
     */
    fun updateAtStyleCommand(id: String, webView: WebView){
        // The id comes from the mail content, so it is passed as an escaped JS string literal
        webView.evaluateJavascript("""
             javascript:(function(){ 
            
                var itemStyle = window.document.getElementById(${JSONObject.quote(id)}).style;
                itemStyle.background = "#4c6aff";
                itemStyle.borderRadius = "4px";
                itemStyle.cursor = "pointer";
                itemStyle.color = "#FFF";
                itemStyle.margin = "1px 0";
                itemStyle.padding = "2px 4px";
                itemStyle.display = "inline-block";
             
             })()
        """,null)
    }

    /**
     * Its CSS is the same text as MailStyleManager.mailStyle. Among other rules, it forces a white
     * background, scales images to the container width, hides iframes and forces text wrapping
     * with !important.
     */
    fun injectHeaderCssMetaData(webView: WebView) {
        webView.loadUrl("""
        javascript:(function(){ 
            var style = document.createElement('style');
            style.type = 'text/css';
            style.appendChild(document.createTextNode('
            body {
                background: #fff !important;
            }
            blockquote {
                  display: contents;
                  margin: 0 !important;
            }
            * {
                white-space: normal !important;
                word-break: break-word !important;
            }
            table a,td {
                word-break: normal !important;
                overflow: unset !important;
            }
            table td {
                padding-left: 5px !important;
                padding-right: 5px !important;
            }
            img { 
                border: 0; 
                -ms-interpolation-mode: bicubic; 
                height: auto !important; 
                max-width: 100% !important; 
                overflow: auto !important;
            } 
            p {
                margin-right: 0px !important;
                margin-left: 0px !important;
            }
            a, span{ 
                max-width: 100% !important;
            }
            pre {
                white-space: pre-wrap !important;
            }
            iframe {
               display:none !important;
            }
            .minfo-letter {
                width: 100% !important;
                margin: 0 !important;
            }
            .minfo-letter-content {
                background: #fff;
                padding: 15px !important;
                margin: 0px !important;
            }
            .bottom-words {
                padding: 0px 0px !important;
            }
             
            .pm_font_larger { 
                font-size: 1.8em; 
            } 
            .schedule-container {
                width: 100%;
                margin: 0 auto;
                box-sizing: border-box;
                border-radius: 6px;
                box-shadow: 0px 4px 8px rgba(38, 42, 51, 0.1);
                border: 0.5px solid rgba(38, 42, 51, 0.2);
                background: #fff;
                overflow: hidden;
            }
            .invitee-container{ max-height: fit-content !important;}
            .schedule-container{margin-bottom: 15px;}
        '));
            document.getElementsByTagName('head')[0].appendChild(style);
        })()
        """)
    }

    /**
     * Sets up only the image click handlers. Unlike injectAtAndImgClickEvent, it leaves mention
     * elements untouched.
     */
    fun injectImgClickEvent(webView: WebView) {
        webView.loadUrl(injectImgClickEventCommand)
    }


    /**
     * This is the public entry for registering the mention bridge. Call it before the page loads,
     * so the object is there when handlers run.
     */
    fun injectJavaInterface(webView: WebView,selfInterface: LingxiAtSelfInterface){
        injectAtHandleClickInterface(webView,selfInterface)
    }

    /**
     * Exposes a JumpToIMInterface as window.jumpToIM, which the imUnreadEmailClick handlers call.
     */
    fun injectJumpToIMClickInterface(webView: WebView){
        webView.addJavascriptInterface(JumpToIMInterface(),"jumpToIM")
    }

    /**
     * The null callback means the script's return value is ignored. The height comes back only
     * through the webContent.resize bridge call.
     */
    fun injectWebContentHeight(webView: WebView){
        webView.evaluateJavascript(webContent,null)
    }

    /**
     * Sets the IM notice click handlers. jumpToIM has to be registered by
     * injectJumpToIMClickInterface for those clicks to reach native code.
     */
    fun loadJumpToImJS(webView: WebView){
        webView.evaluateJavascript(imUnreadEmailClick,null)
    }


}
