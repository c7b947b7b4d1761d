/*
 * Debug screen that lets a tester check network reachability, sync, clear or display the locally
 * stored config, and probe whether a mail message exists. onCreate binds each button to a handler
 * kept in the companion object; a handler that needs the screen receives the activity instance as
 * an argument.
 */
package com.netease.android.flamingo.mail.debugtest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.netease.android.core.AppContext
import com.netease.android.core.util.netRealConnection
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.export.mail.MailCheckService
import com.netease.android.flamingo.mail.R

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.alibaba.android.arouter.launcher.ARouter

class ConfigTestActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener is attached, so loadLocalConfig only runs once this
     * field is initialized.
     */
    private lateinit var tv_info: TextView

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ConfigTestActivity::class.java))
        }

        private fun emptyClick(view: View) {

        }

        private fun netStatusClick(view: View){
            toast("网络正在联通吗：${netRealConnection()}")
        }

        /**
         * Shows the current local config string in tv_info; the activity is passed in because a
         * companion function cannot reach instance fields directly.
         */
        private fun loadLocalConfig(instance: ConfigTestActivity, view: View) {
            val configStr = ConfigManager.fetchCurrentLocalConfigStr()
            instance.tv_info.text = configStr
        }

        private fun asyncConfigClick(view: View) {
            ConfigManager.asyncCloudConfig()
        }

        private fun cleanConfigClick(view: View) {
            ConfigManager.cleanLocalConfig()
        }

        /**
         * Runs on GlobalScope, so the lookup is not tied to this activity's lifecycle and keeps
         * going after the screen closes; the service is resolved through ARouter by its interface
         * class.
         */
        private fun checkMessageClick(view: View) {
            GlobalScope.launch {
                ARouter.getInstance()
                val mailCheckService = ARouter.getInstance().navigation(MailCheckService::class.java) as MailCheckService
                val checkResult = mailCheckService.checkMessageExist(
                    "0a7c6eab20b8d9b5kuws424cf480140",
                    ""
                )
                // The lookup result is logged only in debug builds; otherwise it is discarded.
                if (AppContext.isDebug()){
                    Log.d("ConfigTestActivity", "查找结果$checkResult")

                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_test)

        tv_info = findViewById(R.id.tv_local)

        findViewById<View>(R.id.bt_net_check).setOnClickListener {
            netStatusClick(it)
        }

        findViewById<View>(R.id.asyc_local).setOnClickListener {
            asyncConfigClick(it)
        }

        findViewById<View>(R.id.clean_config).setOnClickListener {
            cleanConfigClick(it)
        }

        findViewById<View>(R.id.bt_check_mail).setOnClickListener {
            checkMessageClick(it)
        }

        findViewById<View>(R.id.look_local).setOnClickListener {
            loadLocalConfig(this, it)
        }

        findViewById<View>(R.id.bt_sent_apm).setOnClickListener {
            emptyClick(it)
        }

    }
}
