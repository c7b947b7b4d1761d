/*
 * Keeps the mail reading style sheet and two javascript: snippets as compile-time string
 * constants. insertHeader embeds mailStyle through a string template, which is allowed because
 * both are const. The resulting snippet adds one style element to the first head element of the
 * page it runs in. insertScript adds the mail-reading script tag. It has no conditions of its own,
 * so any check on when to load it is left to the caller.
 */
package com.netease.android.flamingo.mail.message.detail.previewwebimg

object MailStyleManager {

    /**
     * Most rules use !important so they override the mail's own inline and embedded styles. Images
     * get height auto and max-width 100%, so wide pictures shrink while keeping their aspect
     * ratio. Iframes are hidden.
     */
    private const val mailStyle = """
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
        """

    /**
     * Fails on a page with no head element, because index 0 of the head list is then undefined.
     */
    const val insertHeader = """
        javascript:(function(){ 
            var style = document.createElement('style');
            style.type = 'text/css';
            style.appendChild(document.createTextNode('$mailStyle'));
            document.getElementsByTagName('head')[0].appendChild(style);
        })()
        """

    const val insertScript = """
        javascript:(function() {
            var script = window.document.createElement('script');
            script.setAttribute('type','text/javascript'); 
            script.setAttribute('src', 'https://local/mobile-read-mail.js');
            window.document.getElementsByTagName("head")[0].appendChild(script);
        })()
        """

}
