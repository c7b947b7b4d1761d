/*
 * Shows a team's avatar, name and, for public teams, a copyable ID, and lets the user replace the
 * avatar or open the name editor. Team data arrives through TeamSettingViewModel's LiveData, which
 * is observed once in init and reloaded on every onResume, so each load redraws the views through
 * initByTeam. An avatar change goes from ImagePicker to tryUploadAvatar, which resolves a file
 * path. updateTeamIcon then uploads that file to NOS and, on success, writes the returned URL into
 * the team's ICON field. A 30-second Runnable posted on the root view aborts a stalled upload, and
 * the upload callback and onDestroy both remove it.
 */
package com.netease.android.flamingo.im.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.netease.android.core.UIThreadHelper
import com.netease.android.flamingo.common.util.ImagePicker
import com.netease.android.flamingo.mail.util.fetchPathFromUri
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.databinding.ActivityTeamInfoBinding
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.android.flamingo.im.viewmodel.TeamSettingViewModel
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.nos.NosService
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum
import com.netease.nimlib.sdk.team.model.Team
import com.netease.android.core.log.Logger
import java.io.File

class TeamInfoActivity : BaseIMActivity<ActivityTeamInfoBinding>() {

    companion object {
        const val TAG = "TEAM_INFO"

        @JvmStatic
        fun start(context: Context, tid: String?) {
            val intent = Intent().apply {
                putExtra("teamId_key", tid)
                setClass(context, TeamInfoActivity::class.java)
            }
            context.startActivity(intent)
        }
    }

    private val teamSettingViewModel by viewModels<TeamSettingViewModel>()

    /**
     * Holds the last copy-ID dialog so that a second tap does not open another one while it is
     * still showing.
     */
    private var mDialog:Dialog? = null

    private fun init() {
        // A null result or a result without data is ignored, so an empty or failed load leaves the
        // current views unchanged.
        fun handleTeamData(it: LiveDataResult<Team>?) {
            val t = it?.data
            if (t != null) {
                initByTeam(t)
            }
        }

        // The observer is tied to the activity's lifecycle; each new value, including those
        // produced by loadData in onResume, redraws the screen.
        teamSettingViewModel.getTeamData().observe(this) { handleTeamData(it) }
    }

    /**
     * Runs again on every emission; setOnClickListener replaces the earlier listener rather than
     * adding another.
     */
    private fun initByTeam(team: Team) {
        AvatarUtil.setTeamAvatar(this, team.icon, team.id, binding.ivAvatar)
        binding.teamNameLayout.itemTitle.setText(R.string.im__team_name)

        val name = TeamHelperEx.getTeamName(team)
        binding.teamNameLayout.itemDetail.text = name

        val isPublic = TeamHelperEx.isPublicTeam(team)
        // Only public teams show the ID row; for other teams the container is hidden.
        if(!isPublic){
            binding.teamIdContainer.isVisible = false
        } else {
            binding.teamId.text = team.id
            binding.teamIdContainer.isVisible = true
            binding.teamIdContainer.setOnClickListener {
                // Only a dialog that is still on screen blocks a new one. A dismissed dialog
                // leaves mDialog non-null with isShowing false, so the tap goes through.
                if (mDialog != null && mDialog?.isShowing == true) {
                    return@setOnClickListener
                }
                // This check keeps a dialog from being attached to a window that is closing.
                if (!isFinishing) {
                    mDialog = TeamHelperEx.showCopyTeamIdDialog(this,team.id,TeamHelperEx.getTeamName(team),"name")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.color_fill_2)
        setStatusBarDarkText()

        window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.color_fill_2)))

        binding.run {
            titleBar.run {
                titleName.text = getString(R.string.im__team_manager)
                titleBack.setOnClickListener { onBackPressed() }
            }
            // The picked image comes back through imagePicker's callback into tryUploadAvatar.
            avatarLayout.setOnClickListener {
                imagePicker.showSelectImageDialog()
            }
            teamNameLayout.run {
                root.setOnClickListener {
                    // Opens the editor for the Name field of the current team ID.
                    EditTeamInfoActivity.start(
                        this@TeamInfoActivity, teamSettingViewModel.teamId,
                        TeamFieldEnum.Name, 39
                    )
                }
            }
        }

        // With no team ID nothing can load, so the screen closes before init registers the
        // observer. If the activity is already finishing, init still runs.
        if (teamSettingViewModel.teamId == null) {
            Logger.log("initArgs: getArguments null")
            if (!isFinishing) {
                finish()
                return
            }
        }
        init()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, so changes made on another screen, such as the name editor,
        // appear when the user returns.
        teamSettingViewModel.loadData()
    }

    /**
     * Built during construction, before onCreate runs. The callback receives the picked URIs, and
     * tryUploadAvatar uses only the first.
     */
    private val imagePicker = ImagePicker(this, Bitmap.CompressFormat.JPEG, 800) {
        tryUploadAvatar(it)
    }

    // Aborts an avatar upload that has not finished in time
    private val outTimeTask: Runnable = Runnable {
        cancelUpload()
    }

    /**
     * Handle used by cancelUpload to abort the transfer. It is cleared on a failed upload, after a
     * successful team update and on cancel.
     */
    var uploadFuture: AbortableFuture<String>? = null

    /**
     * With an empty list, uri is null and nothing happens. A URI with no scheme is treated as a
     * plain path; any other URI goes through fetchPathFromUri, and a null result there ends
     * quietly.
     */
    private fun tryUploadAvatar(it: List<Uri>) {
        try {
            val uri = it.firstOrNull()
            if (uri?.scheme == null) {
                if (uri?.path != null) {
                    updateTeamIcon(uri.path!!)
                }
                return
            }
            fetchPathFromUri(uri)?.apply {
                updateTeamIcon(this)
            }

        } catch (e: Exception) {
            // Any exception thrown while resolving the path or starting the upload is logged and
            // shown as an upload failure.
            Logger.tag(TAG)
                .log("tryUploadAvatar exception ${e.message}")
            showToast(R.string.im__team_avatar_upload_fail)
        }
    }

    private fun cancelUpload() {
        uploadFuture?.abort()
        uploadFuture = null
    }

    private fun updateTeamIcon(path: String) {
        // An empty path returns before any timer, dialog or upload is started.
        if (TextUtils.isEmpty(path)) {
            return
        }
        val file = File(path)

        // Clears an earlier timeout before posting the new 30000 ms one. A second pick therefore
        // restarts the 30-second window instead of leaving two timers running.
        binding.root.removeCallbacks(outTimeTask)
        binding.root.postDelayed(outTimeTask, 30000L)
        showLoadingDialog(getString(R.string.im__team_avatar_uploading), true, false)
        uploadFuture = NIMClient.getService<NosService>(NosService::class.java)
            .upload(file, "image/jpeg")
            .apply {
                setCallback(object : RequestCallbackWrapper<String>() {
                    override fun onResult(code: Int, url: String?, exception: Throwable?) {
                        binding.root.removeCallbacks(outTimeTask)
                        // Success needs both code 200 and a non-empty URL. For example, code 200
                        // with a null url goes to the else branch and counts as a failure.
                        if (code == 200 && !TextUtils.isEmpty(url)) {
                            Logger.tag(TAG)
                                .log("upload succ: url: $url")
                            NIMClient.getService(TeamService::class.java)
                                .updateTeam(
                                    teamSettingViewModel.teamId,
                                    TeamFieldEnum.ICON, url
                                ).apply {
                                    setCallback(object : RequestCallback<Void> {
                                        override fun onSuccess(param: Void?) {
                                            dismissLoadingDialog()
                                            Logger.tag(TAG)
                                                .log("updateTeam succ")
                                            showToast(R.string.im__team_avatar_upload_succ)
                                            // The handle is cleared and the picked photo cleaned
                                            // up only after the ICON update succeeds.
                                            uploadFuture = null
                                            imagePicker.deletePhotoIfNeeded()
                                        }

                                        // On a failed update the dialog is dismissed and the code
                                        // logged, with no toast, and uploadFuture stays set.
                                        override fun onFailed(code: Int) {
                                            dismissLoadingDialog()
                                            Logger.tag(TAG)
                                                .log("updateTeam onFailed: code: $code")
                                        }

                                        override fun onException(exception: Throwable?) {
                                            dismissLoadingDialog()
                                            Logger.tag(TAG)
                                                .log("updateTeam onException ${exception?.message}")
                                        }
                                    })
                                }
                        } else {
                            // A failed or empty upload result shows the failure toast and does the
                            // same cleanup as the success path.
                            dismissLoadingDialog()
                            Logger.tag(TAG)
                                .log("upload fail: url: $url")
                            showToast(R.string.im__team_avatar_upload_fail)
                            uploadFuture = null
                            imagePicker.deletePhotoIfNeeded()
                        }
                    }
                })
            }
    }

    override fun onDestroy() {
        // Removes the pending timeout so cancelUpload cannot run after the activity is gone.
        binding.root.removeCallbacks(outTimeTask)
        super.onDestroy()
    }

    override fun initViewBinding(): ActivityTeamInfoBinding {
        return ActivityTeamInfoBinding.inflate(layoutInflater)
    }


}
