/*
 * A test screen for parsing links: the user types one link or a comma-separated list, the text
 * goes to InnerShareViewModel's single or multi parse call, and the result is written as JSON into
 * the show text view. onCreate routes the clicks of four views to onClick, which picks the action
 * by comparing the clicked view with each binding field. Each parse returns an observable that is
 * watched for this activity, so results land in showParseResult or showMultiParseResult. The copy
 * button copies whatever text is shown at that moment.
 */
package com.netease.android.flamingo.im.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.netease.android.core.http.Resource
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.mail.util.setClipboard
import com.netease.android.flamingo.im.databinding.ActivityTestParseUrlBinding

/**
 * 内部分享链接解析测试页
 */
class TestUrlParseActivity : BaseIMActivity<ActivityTestParseUrlBinding>(),
    View.OnClickListener {

    override fun onClick(v: View) {
        if (v == binding.close) {
            finish()
        } else if (v == binding.btnSingle) {
            val url: String = binding.input.text.toString()
            // Only an exactly empty string is refused; input made only of spaces is still sent to
            // the parser.
            if (url.isEmpty()) {
                toastFailure("请输入url")
                return
            }
            InnerShareViewModel.parseInnerShareUrl(url, false)
                .observe(this) { showParseResult(it) }
        } else if (v == binding.btnMulti) {
            val url: String = binding.input.text.toString()
            // The split runs before the empty check, but an empty input returns below before the
            // list is used; "a,b" becomes two entries, and spaces around commas are kept.
            val urls = url.split(",")
            if (url.isEmpty()) {
                toastFailure("请输入url")
                return
            }
            InnerShareViewModel.parseInnerShareUrls(urls, false, false)
                .observe(this) { showMultiParseResult(it) }
        } else if (v == binding.btnCopy) {
            // Whatever the last parse wrote is copied, including the text written for a failed
            // parse.
            if (binding.show.text.toString().isEmpty()) {
                toastFailure("先点转换啊")
            } else {
                setClipboard(binding.show.text.toString())
                toastSuccess("已复制")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.close.setOnClickListener(this)
        binding.btnSingle.setOnClickListener(this)
        binding.btnMulti.setOnClickListener(this)
        binding.btnCopy.setOnClickListener(this)
    }

    override fun initViewBinding(): ActivityTestParseUrlBinding {
        return ActivityTestParseUrlBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * On success with non-null data, the data itself is serialized; in every other case, including
     * a null resource, the exception message is serialized, or an empty string when there is none,
     * so the view is always overwritten.
     */
    private fun showParseResult(it: Resource<*>?) {
        if (it?.isSuccess == true && it.data != null) {
            binding.show.text = EasyJson.toJson(it.data!!)
        } else {
            binding.show.text = EasyJson.toJson(it?.e?.message ?: "")
        }
    }

    private fun showMultiParseResult(it: Resource<out Map<*, *>>?) {
        // A successful result with an empty map also takes the else branch, so it shows the error
        // message or an empty string rather than an empty JSON object.
        if (it?.isSuccess == true && it.data?.isNotEmpty() == true) {
            binding.show.text = EasyJson.toJson(it.data!!)
        } else {
            binding.show.text = EasyJson.toJson(it?.e?.message ?: "")
        }
    }

    companion object {
        /**
         * The intent carries no extras, so the screen always opens with an empty input.
         */
        fun start(context: Context) {
            val intent = Intent(context, TestUrlParseActivity::class.java)
            context.startActivity(intent)
        }
    }
}
