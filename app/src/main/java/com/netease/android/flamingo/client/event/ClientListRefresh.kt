/*
 * Declares ClientListRefresh, an empty class with no fields or methods.
 */
package com.netease.android.flamingo.client.event

class ClientListRefresh()
