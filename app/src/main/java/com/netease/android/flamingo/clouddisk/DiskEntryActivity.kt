/*
 * An activity that builds one CloudDiskFileFragment in onCreate and shows it through show() with
 * the support fragment manager whenever the bt_show_select button is tapped. The fragment gets
 * false as its first argument, a SelectCallback whose methods do nothing, and an
 * ICloudCheckValidate that accepts every file.
 */
package com.netease.android.flamingo.clouddisk

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskFileFragment
import com.netease.android.flamingo.common.export.clouddiskservice.ICloudCheckValidate
import com.netease.android.flamingo.common.export.clouddiskservice.SelectCallback
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode

class DiskEntryActivity : AppCompatActivity() {

    var newInstance: CloudDiskFileFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disk_entry)
        val callback = object : SelectCallback {
            override fun onSelect(ids: List<AttachmentItemMode>) {

            }

            override fun onItemSelected() {

            }
        }
        // Returning true for every file and current selection means this check never rejects an
        // item.
        var iCloudCheckValidate = object : ICloudCheckValidate {
            override fun checkValidate(
                cloudDiskFile: AttachmentItemMode,
                currentSelect: List<AttachmentItemMode>
            ): Boolean {
                return true
            }
        }
        newInstance = CloudDiskFileFragment.newInstance(false, callback, iCloudCheckValidate)
        findViewById<View>(R.id.bt_show_select).setOnClickListener {
            // Each tap shows the same fragment instance, because newInstance is built only once in
            // onCreate; if it were null, the safe call would do nothing.
            newInstance?.show(this.supportFragmentManager, "hello")
        }
    }

}
