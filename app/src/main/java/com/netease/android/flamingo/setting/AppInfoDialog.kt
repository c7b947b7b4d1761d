/*
 * Dialog that shows build and push identity details as one text block: version name and code, the
 * push device ID and its MD5 digest. It closes on the OK button or on a tap outside.
 */
package com.netease.android.flamingo.setting

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.netease.android.core.AppContext
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.push.BusinessPush
import com.netease.android.flamingo.databinding.AppDialogInfoBinding
import kotlin.text.trimIndent

class AppInfoDialog(context: Context) : Dialog(context) {

    private fun getAllInfo(): String {
        // trimIndent drops the shared leading indent and the blank first and last lines, so each
        // entry starts at the left edge.
        return """
            ver: ${AppContext.versionName}
            code: ${AppContext.versionCode}
            devicesId ${BusinessPush.getPushUUID()}
            alias: ${DigestUtil.md5(BusinessPush.getPushUUID())}
        """.trimIndent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AppDialogInfoBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        binding.apply {
            info.text = getAllInfo()
            ok.setOnClickListener {
                dismiss()
            }
        }
    }
}
