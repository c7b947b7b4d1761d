/*
 * Reuses the common-notification parsing and digest logic under the COMPAT type code.
 */
package com.netease.android.flamingo.im.custommsg.compat

import com.netease.android.flamingo.im.custommsg.CustomMsgRegister
import com.netease.android.flamingo.im.custommsg.common.CommonAttachment

class CompatAttachment : CommonAttachment(CustomMsgRegister.COMPAT.type)
