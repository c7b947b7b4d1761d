/*
 * Supplies one fixed stylesheet for rendered mail bodies and a builder that wraps it in script for
 * injection into a page. mailStyle holds the CSS as a compile-time constant, and
 * insertHeaderStyleStatements splices it into a javascript: URL string. When that string runs in a
 * loaded page, it appends a style element carrying the CSS to the document head. Nothing is
 * mutated, so calls may come in any order and always yield the same text.
 */
package com.netease.android.flamingo.mail.message.detail

/**
 * A singleton holding no mutable state; both members are read-only.
 */
object MailStyleManager {

    /**
     * Normalizing rules plus overrides for mail content: long text breaks outside tables but wraps
     * normally inside them, images scale down to the container width, and quoted blocks show a
     * left rule that is dropped from the third nesting level on. Table heights are forced to auto.
     * The !important marks let these win over non-important inline styles in the mail HTML, and
     * the schedule-container classes style a card with a green header bar.
     */
    const val mailStyle = """article,aside,details,figcaption,figure,footer,header,hgroup,nav,section,summary {
    display: block;
}

audio,canvas,video {
    display: inline-block;
}

audio:not([controls]) {
    display: none;
    height: 0;
}

[hidden] {
    display: none;
}

html {
    font-size: 100%;
}

button,html,input,select,textarea {
    font-family: -apple-system,sans-serif;
}

body {
    font-family: -apple-system,Helvetica,Arial,sans-serif;
    font-weight: 400;
    margin: 0;
    width: 100%;
    box-sizing: border-box;
    color: #505061;
    /* outside of tables we force wrap long text */
    word-break: break-word;
}

table * {
    /* inside of tables we use detault wrapping for best formatting (such as Amazon reciept emails) */
    word-break: initial;
}

table a, table p {
    word-break: break-word;
}

blockquote {
    padding: 0 0 0 0.6rem !important;
    margin: 0 !important;
    border: 1px solid #ccc !important;
    border-width: 0 0 0 1px !important;
    -webkit-margin-before: 1rem !important;
    -webkit-margin-after: 2rem !important;
    -webkit-margin-start: 0 !important;
    -webkit-margin-end: 0 !important;
}

blockquote blockquote blockquote {
    padding: 0 !important;
    border: none !important;
}

a:focus {
    outline: dotted thin;
}

a:active,a:hover {
    outline: 0;
}

h1 {
    font-size: 2em;
    margin: .67em 0;
}

h2 {
    font-size: 1.5em;
    margin: .83em 0;
}

h3 {
    font-size: 1.17em;
    margin: 1em 0;
}

h4 {
    font-size: 1em;
    margin: 1.33em 0;
}

h5 {
    font-size: .83em;
    margin: 1.67em 0;
}

h6 {
    font-size: .75em;
    margin: 2.33em 0;
}

h1, h2, h3, h4, h5, h6 {
    line-height: 120%;
}

abbr[title] {
    border-bottom: 1px dotted;
}

b,strong {
    font-weight: 700;
}

dfn {
    font-style: italic;
}

mark {
    background: #ff0;
    color: #000;
}

p,pre {
    margin: 1em 0;
}

code,kbd,pre,samp {
    font-family: monospace,serif;
    font-size: 1em;
}

pre {
    white-space: pre;
    white-space: pre-wrap;
    word-wrap: break-word;
}

* {
    caret-color: red !important;
    
    /* debug only */
        /* margin: 0 !important;
        position: static !important;
        float: none !important; */
    /* end debug */
}

q {
    quotes: none;
}

q:after,q:before {
    content: none;
}

small {
    font-size: 80%;
}

sub,sup {
    font-size: 75%;
    line-height: 0;
    position: relative;
    vertical-align: baseline;
}

sup {
    top: -.5em;
}

sub {
    bottom: -.25em;
}

dl,menu,ol,ul {
    margin: 1em 0;
}

dd {
    margin: 0 0 0 40px;
}

menu,ol,ul {
    padding: 0 0 0 40px;
}

nav ol,nav ul {
    list-style: none;
}

img {
    border: 0;
    display: block;
    -ms-interpolation-mode: bicubic;
    height: auto !important;
    max-width: 100%;
    max-height: 100%;
}

td {
    max-width: 100%;
}

table {
    /* Some html newsletters set up inline style for tables to take 100% of height and then add footer contents like Unsubscribe button and credits. This practice breaks MessageBodyViewController layout: webView does not include footer into contentSize because consider it to be scrollable. No matter what, webView will place footer below the bottomline of the view in order to make users scroll for it. Since we do not want webViews to be scrollable (in order to support conversation mode), we have to override this styling practice and let table take as much space as its content really needs and place the footer just below. */
    height: auto !important;
    min-height: auto !important;
}

svg:not(:root) {
    overflow: hidden;
}

figure,form {
    margin: 0;
}

fieldset {
    border: 1px solid silver;
    margin: 0 2px;
    padding: .35em .625em .75em;
}

legend {
    border: 0;
    padding: 0;
    white-space: normal;
}


.pm_font_larger {
    font-size: 1.8em;
}

.schedule-container {
    width: 100%;
    margin: 0 auto;
    box-sizing: border-box;
    color: #333;
    font-size: 14px;
    line-height: 20px;
    border-radius: 4px;
    background: #fff;
    overflow: hidden;
}

.schedule-container-header {
    line-height: 32px;
    background: #25BD71;
    color: #fff;
    padding-left: 23px;
}

.schedule-container-body {
    padding: 16px 16px 16px;
    border: 1px solid #EBEBEB;
    border-radius: 0 0 4px 4px;
    border-top: none;
}

.schedule-container-body-title {
    font-size: 20px;
    color: #333333;
    line-height: 28px;
    font-weight: 500;
    margin-bottom: 20px;
}

.schedule-container-body-content p {
    color: #666;
    line-height: 20px;
    margin: 8px 0;
}

.schedule-container-body-content p span {
    width: 68px;
    color: #333;
    float: left;
}

.schedule-container-body-content p a {
    display: block;
    margin-left: 68px;
}
a,button,input,div{-webkit-tap-highlight-color:rgba(255,0,0,0); text-align:justify; text-justify:inter-ideograph;}"""

    /**
     * The result must run after the document is parsed, since the script looks up the existing
     * head element rather than creating one.
     */
    fun insertHeaderStyleStatements(): String {
        val script = StringBuilder()
        // The javascript: prefix lets the whole string be loaded as a URL that runs in the current
        // page.
        script.append("javascript:(function() { ")
        script.append(" var style = document.createElement('style');")
        script.append(" style.type = 'text/css';")
        // mailStyle is spliced unescaped between single quotes, so a single quote inside it would
        // end the JavaScript literal early and a backslash would start an escape.
        script.append(" style.appendChild(document.createTextNode('")
        script.append(mailStyle)
        script.append("  '));")
        // Appending at the end of head places these rules after any earlier head stylesheets, so
        // they win ties of equal specificity.
        script.append(" document.getElementsByTagName('head')[0].appendChild(style);")
        // The immediately invoked function keeps style out of the page's global scope and
        // evaluates to undefined, so loading the URL does not replace the document.
        script.append("})()")
        return script.toString()
    }
}
