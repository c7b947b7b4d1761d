/*
 * Singleton with no state, used as an event that carries no data.
 */
package com.netease.android.flamingo.mail.stanger

object CloseStrangerTipEvent
