/*
 * Shows a language picker whose rows pair each label in app__language_array with the locale and
 * stored value at the same index in LanguageUtils.localeArray and LanguageKV.VALUE. Tapping a row
 * moves the check mark there and records the pick in selectValue. The title bar's complete button
 * stays disabled until the pick differs from the value read at start. Confirming waits a second,
 * then, if the locale really changes, saves the value, updates the reply language setting and
 * relaunches the app.
 */
package com.netease.android.flamingo.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.util.AppUtils
import com.netease.android.core.util.language.LanguageKV
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.databinding.SettingLanguageLayoutBinding
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.model.LocaleModel

import java.util.Locale

class LanguageActivity : SiriusBindingTitleActivity<SettingLanguageLayoutBinding>() {

    /**
     * Value of the last tapped row; while it is null, the complete button's click does nothing.
     */
    private var selectValue: String? = null
    /**
     * Stored value read in bindData; the row click compares against it to decide whether the
     * complete button is enabled.
     */
    private var originalValue: String? = null
    private lateinit var completeView: TextView
    private var adapter: LanguageAdapter? = null
    private var dataList = arrayListOf<LocaleModel>()
    /**
     * Labels are read once, at construction, from the application's resources; the same index is
     * used in LanguageUtils.localeArray and LanguageKV.VALUE, so both must hold at least as many
     * entries.
     */
    private val array = AppContext.application.resources.getStringArray(R.array.app__language_array)
    
    override fun provideContentViewBinding(
        layoutInflater: LayoutInflater
    ): SettingLanguageLayoutBinding {
        return SettingLanguageLayoutBinding.inflate(layoutInflater)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Must run after initView: btnEnable touches the lateinit completeView and setData needs the
        // adapter, so swapping the order would throw or bind nothing.
        bindData()
    }

    private fun bindData() {
        // Starts disabled because the initial check mark already matches the stored value.
        btnEnable(false)
        originalValue = LanguageKV.getLocaleValue()
        array.forEachIndexed { index, s ->
            val locale: Locale = LanguageUtils.localeArray[index]
            val localeModel = LocaleModel(
                locale,
                s,
                LanguageKV.VALUE[index]
            )
            // If no entry equals the stored value, no row starts checked.
            localeModel.checked = LanguageKV.getLocaleValue() == LanguageKV.VALUE[index]
            dataList.add(localeModel)
        }
        adapter?.setData(dataList)
    }
    
    private fun btnEnable(hasEnable: Boolean) {
        completeView.isEnabled = hasEnable
        if(hasEnable){
            completeView.setTextColor(AppContext.getColor(R.color.app_color))
        }else{
            completeView.setTextColor(AppContext.getColor(R.color.c_386EE7_30))
        }
    }

    override fun titleText(): CharSequence {
        return getString(R.string.app__t_show_language)
    }
    
    private fun initView(){
        completeView = TextView(this).apply {
            text = getString(R.string.common__s_complete)
            setTextColor(AppContext.getColor(R.color.app_color))
            textSize = 16f
        }
        setRightView(
            completeView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )
        
        
        // The row handler clears every other row's check, enables completion only for a value
        // other than originalValue, redraws the whole list and remembers the pick; tapping the
        // current language again disables the button but still sets selectValue.
        adapter = LanguageAdapter(this){ tab ->
            adapter?.dataList?.onEach {
                it.checked = tab.value == it.value
            }
            btnEnable(tab.value != originalValue)
            adapter?.notifyDataSetChanged()
            selectValue = tab.value
        }

        contentViewBinding.localeRv.setAdapter(adapter)

        completeView.setOnClickListener {
            selectValue?.let { value ->
                val localeStr: String = kotlin.run {
                    adapter?.dataList?.filter {
                        it.value == selectValue
                    }?.get(0)?.localeStr ?: array[0]
                }
                // Confirming shows a loading dialog and, after 1000 ms, passes the captured value
                // to onLanguageSwitched; cancelling only closes the dialog.
                SiriusDialog.showDialog(
                    context = AppContext.currentActivity!!,
                    title = String.format(
                        getString(R.string.app__s_confirm_switch_sthing), localeStr
                    ),
                    content = "",
                    btnNegativeText = getString(R.string.core__cancel),
                    btnPositiveText = getString(R.string.common__s_restart_now),
                    negativeListener = { dialog, _ -> dialog.dismiss() },
                    positiveListener = { dialog, _ ->
                        showLoadingDialog(getString(R.string.app__s_switchong))
                        UIThreadHelper.postDelayed({
                            onLanguageSwitched(value)
                        }, 1000L)
                        dialog.dismiss()
                    },
                    contentGravity = Gravity.START
                )
            }
        }
    }

    companion object {
        
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    LanguageActivity::class.java
                )
            )
        }

        /**
         * The success toast shows even when nothing changes; the value is stored and the app
         * relaunched only when its resolved locale differs from that of the currently stored
         * value.
         */
        private fun LanguageActivity.onLanguageSwitched(value: String) {
            dismissLoadingDialog()
            toastSuccess(getString(R.string.core__s_switch_success))
            if (LanguageUtils.getAppLocale(value) != LanguageUtils.getAppLocale(LanguageKV.getLocaleValue())) {
                LanguageKV.putLocaleValue(value)
                // Relaunch once the reply language setting has been updated
                MailConfigManager.mailConfigViewModel
                    .setReplyRwLanguage(value != LanguageKV.VALUE[0])
                    .observe(this) {
                        // The reply language flag is true for any value other than
                        // LanguageKV.VALUE[0]; with this activity as lifecycle owner, the relaunch
                        // runs when the call's result emits.
                        AppUtils.relaunchApp(true)
                    }
            }
        }
    }

    /**
     * Row clicks go to action, so the selection state lives in the activity.
     */
    class LanguageAdapter(val context: Context, private val action: (model: LocaleModel) -> Unit) :
        BaseRecyclerAdapter<LocaleModel>() {

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: LocaleModel,
            viewType: Int
        ) {
            holder.setText(R.id.nameView, itemData.localeStr)
            // Check mark visibility follows the model's checked flag, so after changing flags the
            // caller must notify the adapter.
            holder.setVisible(R.id.selectView, itemData.checked)

            val rootView = holder.getView<View>(R.id.rootView)

            rootView.setOnClickListener {
                action.invoke(itemData)
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            // The inflated layout must provide nameView, selectView and rootView, which doBind
            // looks up.
            return inflate(R.layout.dialog_item_calendar_publix, parent)
        }
    }
}
