package cn.brametra.sdk.openadsdk.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the ad dialogs. An ad arrives asynchronously, often after its screen has saved its state
 * or gone away, so showing and dismissing never throw for that: a show on a saved or destroyed
 * manager is skipped, and a dismiss allows state loss.
 */
open class AdSafeDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved || manager.isDestroyed) return
        super.show(manager, tag)
    }

    override fun dismiss() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
