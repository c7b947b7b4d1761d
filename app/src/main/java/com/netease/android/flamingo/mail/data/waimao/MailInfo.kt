/*
 * Parses content into a Jsoup Document once, at construction, and turns off pretty-printing so
 * doc's output keeps the input's layout.
 */
package com.netease.android.flamingo.mail.data.waimao

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class MailInfo(val owner: String, val mid: String, val content: String) {

  var doc: Document

  init {
    doc = Jsoup.parse(content)
    doc.outputSettings().prettyPrint(false)
  }
}
