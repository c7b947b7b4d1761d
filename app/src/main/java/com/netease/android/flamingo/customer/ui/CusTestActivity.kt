/*
 * Hosts WorkBenchFragment in an otherwise bare activity: onCreate inflates the layout and adds a
 * new fragment into R.id.container, and start launches the activity from any Context.
 */
package com.netease.android.flamingo.customer.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.flamingo.customer.R

class CusTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customer__activity_cus_test)
        supportFragmentManager.beginTransaction().add(R.id.container, WorkBenchFragment.newInstance()).commit()
    }

    companion object {
        /**
         * JvmStatic lets Java callers write CusTestActivity.start(context) without going through
         * Companion.
         */
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, CusTestActivity::class.java))
    }

}
