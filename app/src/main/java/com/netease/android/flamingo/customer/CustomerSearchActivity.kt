/*
 * Hosts CustomerSearchFragment in a generic fragment container with white status bar and dark
 * text. When the fragment reports a tapped customer, the activity sets RESULT_OK with that
 * customer under the "customer_data" extra and finishes. start launches the screen from any
 * Context.
 */
package com.netease.android.flamingo.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.ui.SiriusBaseActivity
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

class CustomerSearchActivity : SiriusBaseActivity() {

    companion object {
        fun start(context: Context?) {
            // A null context is ignored. NEW_TASK is added because Android requires it when
            // starting an activity from a non-Activity context.
            if (context == null) return
            Intent(context, CustomerSearchActivity::class.java).let {
                if (context !is Activity) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setStatusBarColor(AppContext.getColor(R.color.white))
        setContentView(R.layout.core__activity_fragment_container)
        replaceFragment(
            R.id.fContainer,
            CustomerSearchFragment.newInstance().also {
                // The listener is attached before the fragment is handed to replaceFragment, so
                // the first tap is already routed here.
                it.setOnItemClickListener(object :
                    CustomerSearchFragment.OnItemClickListener {
                    override fun onItemClick(customerUiModel: CustomerUiModel) {
                        setResult(RESULT_OK, Intent().apply {
                            // This putExtra overload needs CustomerUiModel to be Parcelable or
                            // Serializable. Callers read the customer back under this key.
                            putExtra("customer_data", customerUiModel)
                        })
                        finish()
                    }
                })
            }
        )
    }

}
