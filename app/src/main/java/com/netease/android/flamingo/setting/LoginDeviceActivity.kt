/*
 * Hosts LoginDeviceFragment under a title bar, placing a fresh fragment instance in onCreate.
 */
package com.netease.android.flamingo.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.ui.SiriusTitleActivity

class LoginDeviceActivity :SiriusTitleActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(LoginDeviceFragment.newInstance())
    }

    override fun titleText(): CharSequence {
        return getString(R.string.app__t_login_device)
    }

    companion object{
        /**
         * Does nothing when context is null; otherwise opens this screen with an explicit intent.
         */
        fun start(context: Context?) {
            context?.let {
                context.startActivity(
                    Intent(
                        it,
                        LoginDeviceActivity::class.java
                    )
                )
            }
        }
    }
}
