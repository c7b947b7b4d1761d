/*
 * A FrameLayout that inflates the client contract mail layout into itself when it is built and
 * keeps its refresh container and list. Every constructor chains to the three-argument one, so
 * initView runs once whichever constructor is used.
 */
package com.netease.android.flamingo.mail.export.clientwanglai

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.flamingo.mail.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ClientContactsMailLayout : FrameLayout {

    private lateinit var recyclerView: RecyclerView;
    private lateinit var smartRefreshLayout: SmartRefreshLayout

    constructor(context :Context):this(context, null)
    constructor(context:Context, attrs: AttributeSet?) : this(context,attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView()
    }
    fun initView(){
        // Because this view is passed as the root, the inflated children are attached to it, and
        // the returned view is this layout itself.
        val view = View.inflate(context, R.layout.export_client_contract_mail, this)
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView)

    }
}
