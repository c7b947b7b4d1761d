/*
 * Singleton StarType whose value "2" selects a group as the target.
 */
package com.netease.android.flamingo.contact.http

object GroupStarType : StarType("2")
