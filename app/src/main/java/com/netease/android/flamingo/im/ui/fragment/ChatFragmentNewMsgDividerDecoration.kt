/*
 * Each read of this property builds a new NewMsgDividerDecoration.
 */
package com.netease.android.flamingo.im.ui.fragment

import com.netease.android.flamingo.im.decoration.NewMsgDividerDecoration

internal val ChatFragmentNewMsgDividerDecoration: NewMsgDividerDecoration
    get() = NewMsgDividerDecoration()
