/*
 * Request body for the intelligent inbox switch, which is on by default.
 */
package com.netease.android.flamingo.mail.data.model.post

class SmartSwitchPara(val intelligent_inbox : Boolean = true) : Operation
