/*
 * Singleton StarType whose value "1" selects a contact as the target.
 */
package com.netease.android.flamingo.contact.http

object ContactStarType : StarType("1")
