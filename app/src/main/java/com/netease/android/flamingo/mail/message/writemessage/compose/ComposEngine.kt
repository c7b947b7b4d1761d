/*
 * Runs an ordered processor chain before sending: startSendMessage stops at the first processor
 * whose interceptor returns true, and dispatch, called when that step finishes, continues the
 * search after it.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

class ComposEngine {

  companion object {
    fun obtain() = ComposEngine()
  }

  private var processorList: ArrayList<ComposeProcessor> = arrayListOf()

  private var currentIndex: Int = 0


  fun dispatch() {
    // 从当前index之后查找下一个拦截的处理器
    for ((index, composeProcessor) in processorList.subList(
      currentIndex + 1,
      processorList.size
    ).withIndex()) {
      if (composeProcessor.interceptor()) {
        // indexOf returns the first matching entry, so a processor appended twice maps back to its
        // earlier position.
        currentIndex = processorList.indexOf(composeProcessor)
        break
      }
    }
  }

  fun startSendMessage() {
    for ((index, composeProcessor) in processorList.withIndex()) {
      if (composeProcessor.interceptor()) {
        currentIndex = index
        break
      }
    }
  }


  fun appendHandler(processor: ComposeProcessor) {
    processorList.add(processor)
  }


}
