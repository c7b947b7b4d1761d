/*
 * Event object carrying a folder parent id, which defaults to -1 when none is given.
 */
package com.netease.android.flamingo.mail.message.event

class LoadFolderEvent(val newFolderParentId: Int = -1)
