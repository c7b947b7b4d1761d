package app.floatwindow

import android.app.Fragment
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.lzf.easyfloat.interfaces.OnPermissionResult

/**
 * Opens the system screen for the overlay permission and reports the answer to [onPermissionResult]
 * when the user comes back, then removes itself.
 */
@Suppress("DEPRECATION")
class FloatPermissionFragment : Fragment() {

    companion object {
        private const val REQUEST_CODE = 199

        var onPermissionResult: OnPermissionResult? = null

        fun hasPermission(context: android.content.Context): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE) {
            return
        }
        val host = activity ?: return
        // The system may report the new setting a moment late
        Handler(Looper.getMainLooper()).postDelayed({
            onPermissionResult?.permissionResult(hasPermission(host))
            onPermissionResult = null
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }, 500)
    }
}
