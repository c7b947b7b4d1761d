/*
 * Supplies a new, empty ArrayList of SignatureDetailEditModel each time it is invoked as a
 * no-argument function.
 */
package com.netease.android.flamingo.mail.signature.viewmodel

import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel
import java.util.ArrayList

object SignatureDetailEditingFactory : () -> ArrayList<SignatureDetailEditModel> {
    override fun invoke(): ArrayList<SignatureDetailEditModel> = ArrayList()
}
