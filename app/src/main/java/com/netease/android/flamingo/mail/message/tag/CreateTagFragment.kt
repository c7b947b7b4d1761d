/*
 * Creates a new mail tag or edits an existing one, using a name field capped at MAX_CHAR_LENGTH
 * and a radio row of colour swatches. onInflated reads an optional TagModel argument and copies it
 * into newTagModel, or starts a blank one. initView then wires a text watcher and a colour
 * listener that keep newTagModel in step and toggle the host CreateTagActivity's save button. The
 * host calls performSave, which creates the tag after a local duplicate check or updates it
 * through MailTagViewModel, then updates TagPersistent, posts on the "TAG_MSG_UPDATE" bus and
 * finishes the activity.
 */
package com.netease.android.flamingo.mail.message.tag

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.calCharLength
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.setTextAndMoveCursorToLast
import com.netease.android.core.extension.subStringByLength
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.core.util.showSoftInputFromWindow
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.post.tag.CreateTagPostModel
import com.netease.android.flamingo.mail.databinding.MailFragmentEditTagBinding
import com.netease.android.flamingo.mail.message.event.MailTagUpDateEvent
import com.netease.android.flamingo.mail.viewmodels.MailTagViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

class CreateTagFragment : BaseFragment() {
    // older model can be null
    private var tagModel: TagModel? = null
    /**
     * Holds the MailTagViewModel object itself, which performSave uses for both the create and the
     * update request.
     */
    private val mailTagViewModel = MailTagViewModel
    /**
     * Working copy that the listeners edit; only the update event in performSave reads it back.
     */
    private var newTagModel: TagModel? = null
    private val binding: MailFragmentEditTagBinding by lazy {
        MailFragmentEditTagBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Compared against calCharLength(), not String.length.
         */
        private const val MAX_CHAR_LENGTH = 20
        const val EXTRA_TAG_MODEL = "EXTRA_TAG_MODEL"
        /**
         * Arguments are set only when a tag is given, so newInstance() with no argument leaves
         * tagModel null and opens in create mode.
         */
        fun newInstance(tagModel: TagModel? = null) = CreateTagFragment().also { fragment ->
            if (tagModel != null) {
                fragment.arguments = Bundle().apply {
                    putSerializable(EXTRA_TAG_MODEL, tagModel)
                }
            }
        }
    }

    override fun onInflated(root: View, savedInstanceState: Bundle?) {
        tagModel = arguments?.getSerializable(EXTRA_TAG_MODEL) as TagModel?
        this.newTagModel = tagModel?.copy() ?: TagModel(2, 1, "")
        initView()
    }

    /**
     * Returns the swatch after the given one: color1 gives color2, and so on up to color5, which
     * gives color6. Any other id, color6 included, wraps to color1.
     */
    private fun afterColorViewID(viewID: Int): Int {
        return when (viewID) {
            R.id.color1 -> {
                R.id.color2
            }
            R.id.color2 -> {
                R.id.color3
            }
            R.id.color3 -> {
                R.id.color4
            }
            R.id.color4 -> {
                R.id.color5
            }
            R.id.color5 -> {
                R.id.color6
            }
            else -> {
                R.id.color1
            }
        }
    }

    /**
     * Several colour codes share one swatch. For example, 1, 6, 10 and 15 all show as color2, and
     * any unlisted code, such as 13 or 14, falls to color6.
     */
    private fun colorIdToViewId(colorId: Int): Int {
        return when (colorId) {
            3, 8 -> {
                R.id.color1
            }
            1, 6, 10, 15 -> {
                R.id.color2
            }
            9, 12 -> {
                R.id.color3
            }
            2, 7, 11, 16 -> {
                R.id.color4
            }
            0, 4, 5, 17 -> {
                R.id.color5
            }
            else -> {
                R.id.color6
            }
        }
    }

    /**
     * Each swatch maps back to one code, so a round trip can change the code: code 6 shows as
     * color2 and is saved as 10. Any other id, including -1 when no button is checked, gives 13.
     */
    private fun viewIdToColorId(checkedId: Int): Int {
        return when (checkedId) {
            R.id.color1 -> {
                3
            }
            R.id.color2 -> {
                10
            }
            R.id.color3 -> {
                12
            }
            R.id.color4 -> {
                2
            }
            R.id.color5 -> {
                0
            }
            else -> {
                13
            }
        }
    }

    private fun clearTagName() {
        binding.tagName.setText("")
    }

    /**
     * True whenever the field holds non-whitespace text, whether or not anything differs from the
     * original tag; it drives the save button.
     */
    private fun isTagChanged(): Boolean {
        return (binding.tagName.text.toString()).isNotBlank()
    }

    private fun initView() {
        // spread the color buttons evenly across the row
        val width = (AppContext.screenWidth() - 60.dp2px())
        val colorDimen = 33.dp2px()
        val colorGroup = binding.colorContainer
        // If the row holds six swatches on a 360dp-wide screen, 300dp remain after the 60dp, the
        // swatches take 198dp, and the remaining 102dp split five ways gives gaps of about 20dp,
        // all in pixels.
        val space = (width - colorGroup.childCount * colorDimen) / 5
        for (i in 0 until colorGroup.childCount) {
            val params = colorGroup.getChildAt(i).layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                // Only children with margin-capable params get the gap, and the same end margin is
                // applied to every such child, the last one included.
                params.marginEnd = space
            }
        }

        binding.tagName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                var tagName = s.toString()
                val len = tagName.calCharLength()
                // Text over the limit triggers a rules toast, is cut to MAX_CHAR_LENGTH and is
                // written back with the cursor at the end.
                if (len > MAX_CHAR_LENGTH) {
                    UIThreadHelper.toast(getString(R.string.mail__s_tag_name_rules))
                    tagName = tagName.subStringByLength(MAX_CHAR_LENGTH)
                    binding.tagName.setTextAndMoveCursorToLast(tagName)
                }
                newTagModel?.name = tagName
                (activity as CreateTagActivity).changeButtonSaveEnable(isTagChanged())
                // The clear button is visible only while the field has text.
                binding.clean.isVisible = tagName.isNotEmpty()
            }
        })

        // Each swatch change updates the working copy's colour and re-evaluates the save button,
        // which still depends only on the name.
        binding.colorContainer.setOnCheckedChangeListener { _, checkedId ->
            newTagModel?.color = viewIdToColorId(checkedId)
            (activity as CreateTagActivity).changeButtonSaveEnable(isTagChanged())
        }

        // Create mode opens the keyboard and preselects the swatch after the one for
        // TagPersistent.afterColor(). For example, a stored code of 10 maps to color2, so color3
        // is checked.
        if (tagModel == null) {
            showSoftInputFromWindow(activity, binding.tagName)
            binding.tagName.clearFocus()
            val viewId =
                afterColorViewID(colorIdToViewId(TagPersistent.afterColor()))
            binding.colorContainer.check(viewId)
        }
        binding.clean.setOnClickListener {
            clearTagName()
        }

        // Edit mode fills the name, checks the swatch for the stored colour and sets the clear
        // button's visibility directly.
        tagModel?.let {
            binding.tagName.setTextAndMoveCursorToLast(it.name)
            binding.colorContainer.check(colorIdToViewId(it.color))
            if (binding.tagName.text.isNullOrEmpty()) {
                binding.clean.visibility = View.GONE
            } else {
                binding.clean.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called by the host. Name and colour are read from the views at call time and read again in
     * the success callbacks.
     */
    fun performSave() {
        if (tagModel == null) {
            val createName: String = binding.tagName.text.toString()
            // A checkedRadioButtonId of -1 (nothing checked) becomes code 13 through
            // viewIdToColorId.
            val createColor: Int = viewIdToColorId(binding.colorContainer.checkedRadioButtonId)
            if (createName.isEmpty()) {
                toastFailure(getString(R.string.mail__s_mail_tag_not_null))
                return
            }

            // 先检查本地 Tag 名是否有重复
            if (TagPersistent.exist(createName)) {
                // 本地有则不请求服务端了
                toastFailure(getString(R.string.core__s_operate_exists_tag))
                return
            }

            // The first lambda sends the request and the second runs on success. The third
            // receives an error code: "FA_NAME_EXISTS" shows the duplicate-name toast and any
            // other code shows the generic failure toast.
            performLoad(
                {
                    mailTagViewModel.createTag(
                        CreateTagPostModel(
                            MailTagViewModel.buildRequestBody(createName, createColor)
                        )
                    )
                },
                {
                    toastSuccess(getString(R.string.mail__s_new_tag_success))
                    // Appends to the local tag store and then posts a plain TagModel built from
                    // the current field values, whereas the edit branch posts a
                    // MailTagUpDateEvent.
                    TagPersistent.appendTagModel(
                        TagModel.obtainTagModel(
                            binding.tagName.text.toString(),
                            viewIdToColorId(
                                binding.colorContainer.checkedRadioButtonId
                            )
                        )
                    )
                    LiveEventBus.get<Any>("TAG_MSG_UPDATE").post(
                        TagModel.obtainTagModel(
                            binding.tagName.text.toString(),
                            viewIdToColorId(
                                binding.colorContainer.checkedRadioButtonId
                            )
                        )
                    )
                    activity?.finish()
                },
                { code, _ ->
                    if (code == "FA_NAME_EXISTS") {
                        toastFailure(getString(R.string.core__s_operate_exists_tag))
                    } else {
                        toastFailure(getString(R.string.core__s_operate_fail))
                    }
                },
                loadingMessage = getString(R.string.core__saving)
            )
        } else {
            performLoad(
                {
                    // The old name identifies the tag being updated, and the new name and colour
                    // come from the views.
                    mailTagViewModel.updateTag(
                        tagModel?.name ?: "", binding.tagName.text.toString(),
                        viewIdToColorId(binding.colorContainer.checkedRadioButtonId)
                    )
                },
                {
                    // tagModel!! holds because this branch runs only when tagModel was non-null at
                    // the start of performSave.
                    TagPersistent.upDateTagModel(
                        tagModel!!.name, TagModel.obtainTagModel(
                            binding.tagName.text.toString(),
                            viewIdToColorId(binding.colorContainer.checkedRadioButtonId)
                        )
                    )
                    // The event carries the old name together with newTagModel, whose name and
                    // colour the listeners kept in sync; TagModel.Empty is used only if
                    // newTagModel is null.
                    val event = MailTagUpDateEvent.obtain(
                        tagModel?.name ?: "",
                        newTagModel ?: TagModel.Empty
                    )
                    LiveEventBus.get<Any>("TAG_MSG_UPDATE").post(event)
                    activity?.finish()
                },
                { code, _ ->
                    if (code == "FA_NAME_EXISTS") {
                        toastFailure(getString(R.string.core__s_operate_exists_tag))
                    } else {
                        toastFailure(getString(R.string.core__s_operate_fail))
                    }
                },
                loadingMessage = getString(R.string.core__saving)
            )
        }
    }

    override fun getRootView(): View {
        // Returns the same lazily inflated binding that every other method uses.
        return binding.root
    }
}
