/*
 * Shows the user's mail signatures in a list where they can create, edit or delete them, and, when
 * opened for selection, pick one to hand back to the caller. The mode comes from the launch
 * intent: start(context) opens show mode, and start(activity, id) opens select mode with the id of
 * the signature in use. Loading goes through SignatureListViewModel. fetchSignatures runs on
 * create, on pull-to-refresh, on retry, after an edit result and after a successful delete. Its
 * LiveData outputs drive one of five visibility layouts through the show* methods. In select mode
 * the result goes back through setResult under RESULT_SIGN_MODEL, either on item click or on back
 * press.
 */
package com.netease.android.flamingo.mail.signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.DrawableUtils
import com.netease.android.core.util.checkNetAvailable
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.SignatureActivityBinding
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.signature.viewmodel.SignatureListViewModel

class SignatureActivity : SiriusBindingTitleActivity<SignatureActivityBinding>(),
    SignatureListAdapter.ClickListener {
    /**
     * Built with NewInstanceFactory, so the view model needs a no-argument constructor.
     */
    val viewModel: SignatureListViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }

    /**
     * Id of the signature the caller is using. It stays -1 when no SIGNATURE_ID extra is given, as
     * with start(context).
     */
    var mUsingId = -1L
    /**
     * Either SHOW_TYPE or SELECT_TYPE. It decides the title, whether a blank entry is prepended to
     * the list, whether clicks and back press return a result, and the pageSource label sent to
     * tracking.
     */
    var type: Int = SHOW_TYPE
    val adapter: SignatureListAdapter by lazy { SignatureListAdapter(this) }

    /**
     * Set only by onActivityResult, when an edited signature has the in-use id. onBackPressed
     * prefers it over the list entry.
     */
    var mUsingSignatureModel : SignatureListItemModel? = null

    companion object {
        const val REQUEST_SELECT_SIGN = 6001
        const val SELECT_TYPE = 2
        const val TYPE = "type"
        const val SIGNATURE_ID = "signature_id"
        const val SHOW_TYPE = 1
        const val RESULT_SIGN_MODEL = "RESULT_SIGN_MODEL"

        /**
         * Opens show mode with no extras, so onCreate falls back to SHOW_TYPE and an in-use id of
         * -1.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, SignatureActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Opens select mode. The caller's onActivityResult receives the chosen model under
         * RESULT_SIGN_MODEL with request code REQUEST_SELECT_SIGN.
         */
        @JvmStatic
        fun start(context: Activity, signatureId: Long) {
            val intent = Intent()
            intent.putExtra(TYPE, SELECT_TYPE)
            intent.putExtra(SIGNATURE_ID, signatureId)
            intent.setClass(context, SignatureActivity::class.java)
            // 通过写信进入的签名设置页面，需要用StartActivityForResult
            context.startActivityForResult(intent, REQUEST_SELECT_SIGN)
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, and each one maps a view model output
     * to one screen state.
     */
    private fun initObserver() {
        viewModel.error.observe(this) {
            onErrorChanged(it)
        }

        viewModel.netError.observe(this) {
            onNetErrorChanged(it)
        }

        viewModel.signatureList.observe(this) {
            onSignatureListLoaded(it)
        }
    }

    /**
     * Runs on every successful load. It sets the in-use id before attaching the adapter, swaps in
     * the new data and redraws the whole list.
     */
    private fun initRecycler(data: List<SignatureListItemModel>) {
        adapter.setUsingId(mUsingId)
        contentViewBinding.signatureList.adapter = adapter
        // Select mode prepends a blank entry with id -1, the same shape onBackPressed returns when
        // nothing matches. For example, three loaded signatures become four rows, with the blank
        // entry first.
        if (type == SELECT_TYPE) {
            val list = mutableListOf<SignatureListItemModel>()
            list.add(SignatureListItemModel("", "", false, -1L, null))
            list.addAll(data)
            adapter.setData(list)
            adapter.notifyDataSetChanged()
        } else {
            adapter.setData(data)
            adapter.notifyDataSetChanged()
        }
        adapter.setClickListener(this)
    }

    override fun titleText(): CharSequence {
        return if (type == SHOW_TYPE)
            getString(R.string.mail__t_signature_title_show) else getString(R.string.mail__t_signature_title_select)
    }

    /**
     * type and mUsingId are read before super.onCreate so that titleText already sees the launch
     * mode if the base class asks for the title while creating.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        type = intent.getIntExtra(TYPE, SHOW_TYPE)
        mUsingId = intent.getLongExtra(SIGNATURE_ID, -1L)
        super.onCreate(savedInstanceState)
        initView()
        initObserver()
        // The loading layout is shown before the first fetch, so nothing else is visible until an
        // observer reports a result.
        showLoading()
        viewModel.fetchSignatures()
        with(contentViewBinding) {
            // Load-more is turned off, so the refresh layout only supports pull-to-refresh, and
            // each refresh refetches the full list.
            signatureRefreshLayout.finishLoadMoreWithNoMoreData()
            signatureRefreshLayout.setEnableLoadMore(false)
            signatureRefreshLayout.setOnRefreshListener {
                viewModel.fetchSignatures()
            }
        }
    }

    private fun initView() {
        with(contentViewBinding) {
            // One handler serves both the customize and the new buttons. The click is tracked
            // whether or not the limit allowed creation.
            val action: (View) -> Unit = {
                val limit = ConfigManager.config.signatureCreateLimit()
                if (viewModel.canCreateSignature(limit)) {
                    SignatureEditActivity.start(this@SignatureActivity)
                } else {
                    // The limit is formatted into the message. A limit of 5, for example, appears
                    // as 5 in the toast text.
                    Toasty.normalWithNarrowMargin(
                        this@SignatureActivity,
                        getString(R.string.mail__t_signature_quantitative_limitation).format(limit),
                        Toast.LENGTH_LONG,
                        DrawableUtils.getBitmapFromVectorDrawable(
                            AppContext.application,
                            com.netease.android.core.R.drawable.window_icon_fail_white
                        ), true
                    ).show()
                }
                EventTracker.trackEvent(
                    "click_addNewTemplateSignature_signatureListPage",
                    mapOf(
                        "pageSource" to
                                if (type == SHOW_TYPE) "邮箱设置中的签名列表页" else "写信选择签名页面"
                    )
                )
            }
            signatureCustomize.setOnClickListener(action)
            signatureNew.setOnClickListener(action)

            // Retry for both error layouts: it goes back to the loading layout and refetches.
            val action2: (View) -> Unit = {
                showLoading()
                viewModel.fetchSignatures()
            }
            errorLayout.setOnClickListener(action2)
            netErrorLayout.setOnClickListener(action2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 100 and RESULT_OK are handled. Any such result triggers a
        // reload, even when no model came back.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val signatureModel = data?.getSerializableExtra(RESULT_SIGN_MODEL)
            // The returned model is kept only when it is the signature in use, so back press in
            // select mode returns the edited version.
            if (signatureModel is SignatureListItemModel && mUsingId == signatureModel.signId) {
                mUsingSignatureModel = signatureModel
            }
            showLoading()
            viewModel.fetchSignatures()
        }
    }

    /**
     * In select mode, back press always sets RESULT_OK before finishing.
     */
    override fun onBackPressed() {
        // 由写信进入的签名列表页，需要把当前使用的SignatureModel作为结果返回
        if (type == SELECT_TYPE) {
            val intent = Intent()
            // Fallback order: the model from an edit result, then the list entry whose id is
            // mUsingId, then a blank entry with id -1. After showEmpty has cleared the adapter
            // data, the lookup finds nothing and the blank entry is returned.
            val signatureModel = mUsingSignatureModel ?: adapter.mData.find { it.signId == mUsingId } ?:
                    SignatureListItemModel("", "", false, -1L, null)
            intent.putExtra(RESULT_SIGN_MODEL, signatureModel)
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): SignatureActivityBinding {
        return SignatureActivityBinding.inflate(layoutInflater)
    }

    /**
     * A null or empty list shows the empty layout. Otherwise the list is rebound and the refresh
     * ends with success. Switching to the list layout happens in onLoadFinish, not here.
     */
    private fun onSignatureListLoaded(data: List<SignatureListItemModel>?) {
        showLoading()
        if (data.isNullOrEmpty()) {
            showEmpty()
        } else {
            initRecycler(data)
            contentViewBinding.signatureRefreshLayout.finishRefresh(0, true, false)
        }
    }

    /**
     * Both error paths end the refresh with the failure flag. The error text passed in is not
     * shown.
     */
    private fun onErrorChanged(isError: String?) {
        showError()
        contentViewBinding.signatureRefreshLayout.finishRefresh(0, false, false)
    }


    private fun onNetErrorChanged(isError: String?) {
        showNetError()
        contentViewBinding.signatureRefreshLayout.finishRefresh(0, false, false)
    }

    /**
     * Overrides a base-class hook and switches to the list layout.
     */
    override fun onLoadFinish() {
        showList()
    }

    private fun showLoading() {
        with(contentViewBinding) {
            loading.visibility = View.VISIBLE
            contentLayout.visibility = View.INVISIBLE
            emptyLayout.visibility = View.INVISIBLE
            signatureRefreshLayout.visibility = View.INVISIBLE
            errorLayout.visibility = View.INVISIBLE
            netErrorLayout.visibility = View.INVISIBLE
            bottomBar.visibility = View.INVISIBLE
        }
    }

    private fun showError() {
        with(contentViewBinding) {
            loading.visibility = View.INVISIBLE
            contentLayout.visibility = View.INVISIBLE
            emptyLayout.visibility = View.INVISIBLE
            signatureRefreshLayout.visibility = View.INVISIBLE
            errorLayout.visibility = View.VISIBLE
            netErrorLayout.visibility = View.INVISIBLE
            bottomBar.visibility = View.INVISIBLE
        }
    }

    private fun showList() {
        with(contentViewBinding) {
            loading.visibility = View.INVISIBLE
            contentLayout.visibility = View.VISIBLE
            emptyLayout.visibility = View.INVISIBLE
            signatureRefreshLayout.visibility = View.VISIBLE
            errorLayout.visibility = View.INVISIBLE
            netErrorLayout.visibility = View.INVISIBLE
            bottomBar.visibility = View.VISIBLE
        }
    }

    /**
     * Besides switching layouts, this clears the adapter's backing list, so old rows are not kept
     * once the server returns none.
     */
    private fun showEmpty() {
        with(contentViewBinding) {
            loading.visibility = View.INVISIBLE
            contentLayout.visibility = View.VISIBLE
            emptyLayout.visibility = View.VISIBLE
            signatureRefreshLayout.visibility = View.INVISIBLE
            errorLayout.visibility = View.INVISIBLE
            netErrorLayout.visibility = View.INVISIBLE
            bottomBar.visibility = View.VISIBLE
            adapter.mData.clear()
        }
    }

    private fun showNetError() {
        with(contentViewBinding) {
            loading.visibility = View.INVISIBLE
            contentLayout.visibility = View.INVISIBLE
            emptyLayout.visibility = View.INVISIBLE
            signatureRefreshLayout.visibility = View.INVISIBLE
            errorLayout.visibility = View.INVISIBLE
            netErrorLayout.visibility = View.VISIBLE
            bottomBar.visibility = View.INVISIBLE
        }
    }


    /**
     * A null signature returns before any tracking. Template signatures, flagged isFromApp, open
     * the template editor only when the network is up and show a toast otherwise. All other
     * signatures open the HTML editor without a network check. The click is tracked in every
     * non-null case.
     */
    override fun onEditClick(signature: SignatureListItemModel?) {
        signature ?: return
        if (signature.isFromApp) {
            if (checkNetAvailable()) {
                SignatureEditActivity.start(this, signature.signId)
            } else {
                toastFailure(getString(R.string.core__s_net_unavailable))
            }
        } else {
            SignatureHtmlEditActivity.start(this, signature)
        }
        EventTracker.trackEvent("click_edit_signatureListPage", mapOf(
            "pageSource" to
                    if (type == SHOW_TYPE) "邮箱设置中的签名列表页" else "写信选择签名页面",
            "signatureType" to
                    if (signature.isFromApp) "编辑模板签名" else "编辑普通签名"
        ))
    }

    /**
     * Clicks do nothing in show mode. In select mode the clicked model, which may be null or the
     * blank entry, is returned at once.
     */
    override fun onSelectClick(signature: SignatureListItemModel?) {
        if (type == SELECT_TYPE) {
            val intent = Intent()
            intent.putExtra(RESULT_SIGN_MODEL, signature)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onDeleteClick(signatureId: Long) {
        confirmDelete(signatureId)
        EventTracker.trackEvent("click_delete_signatureListPage", mapOf(
            "pageSource" to
                    if (type == SHOW_TYPE) "邮箱设置中的签名列表页" else "写信选择签名页面"
        ))
    }

    /**
     * The delete LiveData is observed with this activity as owner, so each confirmation adds its
     * own observer. The dialog closes right away, and the list reloads later through
     * onDeleteResult.
     */
    private fun confirmDelete(signatureId: Long) {
        SiriusDialog.showDialog(
            this,
            getString(R.string.mail__t_signature_delete_confirm),
            null,
            getString(R.string.core__cancel),
            getString(R.string.core__delete),
            false,
            negativeListener = { dialog, _ ->
                dialog.dismiss()
                onDeleteCancelClick()
            },
            positiveListener = { dialog, _ ->
                viewModel.deleteSignature(signatureId).observe(this) {
                    onDeleteResult(it)
                }
                dialog.dismiss()
                onDeleteConfirmClick()
            },
            positiveButtonTextColor = R.color.c_F74F4F
        )
    }

    private fun onDeleteCancelClick() {
        EventTracker.trackEvent("click_options_deleteSignatureConfirmation_signatureListPage", mapOf(
            "options" to "取消"
        ))
    }

    private fun onDeleteConfirmClick() {
        EventTracker.trackEvent("click_options_deleteSignatureConfirmation_signatureListPage", mapOf(
            "options" to "确认"
        ))
    }

    /**
     * Only SUCCESS with data true triggers a reload. SUCCESS with false or null data leaves the
     * list unchanged and shows no message.
     */
    private fun onDeleteResult(it: Resource<Boolean>) {
        when(it.status) {
            Status.SUCCESS -> {
                if (it.data != null && it.data!!) {
                    viewModel.fetchSignatures()
                }
            }
            // Network failures get a fixed toast, whatever message the resource carries.
            Status.NET_ERROR -> {
                Toasty.normal(
                    this,
                    getString(R.string.core__s_net_exception_operate_fail)
                ).show()
            }
            else -> {
                // Other failures show the server message when there is one, and a generic failure
                // text otherwise.
                if (it.message.isNullOrEmpty()) {
                    Toasty.normal(
                        this,
                        getString(R.string.core__s_operate_fail)
                    ).show()
                } else {
                    Toasty.normal(
                        this,
                        it.message!!
                    ).show()
                }
            }
        }
    }
}
