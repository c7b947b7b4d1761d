/*
 * Supplies team lists and team search to the contact screens, built on the repository's list of
 * joined teams and on callback-based IM SDK queries. translateTeamList turns each Team into a
 * TeamData with pinyin fields, and sortSearchResult orders the result; in search mode a
 * TeamSearchResultGrader first filters the teams and attaches a score and highlight ranges.
 * search() runs getSearchTeamResult in a job and posts the result to searchResult, while
 * getAllMyTeam emits the unfiltered list once through a liveData builder. The companion holds view
 * helpers for team names, highlighted text and avatars.
 */
package com.netease.android.flamingo.contact.viewmodels

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.ArrayMap
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.AppViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.pinyin.PinyinConverter
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.contact.R
import com.netease.android.flamingo.contact.TeamSearchResultGrader
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.contact.data.TeamData
import com.netease.android.flamingo.contact.data.TeamRepository
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.contact.im.RemoteExtManager
import com.netease.android.flamingo.resource.tool.tintSvg
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember

import com.netease.android.core.log.Logger

import java.util.Collections
import java.util.Locale

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class TeamViewModel(private val teamRepo: TeamRepository) : AppViewModel() {

    /**
     * Receives each search result from search(); it is written with postValue, so it can be set
     * from any thread.
     */
    private val searchResult = MutableLiveData<List<TeamData>>()
    /**
     * Holds the running search so that the next call to search() can cancel it.
     */
    private var searchJob: Job? = null
    /**
     * Shared grader, created on first use; it is the default grader of translateTeamList and
     * search() keeps its query set to the latest input.
     */
    internal val resultComparator: TeamSearchResultGrader by lazy {
        TeamSearchResultGrader()
    }

    /**
     * Sorts the given list in place and returns the same list: higher score first, and on equal
     * scores the larger updateTime first. For example, scores 5 and 3 put the 5 first; two teams
     * that both score 4 are ordered by the newer createTime.
     */
    private suspend fun sortSearchResult(teamList: List<TeamData>): List<TeamData> = withContext(
        Dispatchers.IO
    ) {
        Collections.sort(teamList) { t1, t2 ->
            val sortRes = t2.score.compareTo(t1.score)
            if (sortRes == 0) {
                t2.updateTime.compareTo(t1.updateTime)
            } else {
                sortRes
            }
        }
        teamList
    }

    /**
     * Builds TeamData for each team. When forSearch is false, every team is kept and no score is
     * set; when it is true, the list can be shorter than the input. A null pinyin conversion
     * becomes an empty list and a null first spell becomes an empty string.
     */
    private suspend fun translateTeamList(
        teamList: List<Team>,
        forSearch: Boolean,
        grader: TeamSearchResultGrader = resultComparator
    ): List<TeamData> =
        withContext(
            Dispatchers.IO
        ) {
            val result = mutableListOf<TeamData>()
            teamList.forEach { team ->
                val teamName = getTeamName(team)
                // In search mode, only names the grader grades above zero are kept, and each
                // gets its score and highlight ranges.
                if (forSearch) {
                    val score = grader.gradeOnlyIfMatch(teamName)
                    if (score > 0) {
                        val pinyinList = PinyinConverter.convert(teamName) ?: emptyList()
                        val wholeSpell = PinyinConverter.getFirstSpell(pinyinList) ?: ""
                        val firstLetter =
                            PinyinConverter.getFirstChar(pinyinList).toString()
                        val teamData = TeamData(
                            team = team,
                            teamName = teamName,
                            pinyinName = pinyinList.toMutableList(),
                            firstPinyin = wholeSpell,
                            firstLetter = firstLetter,
                            updateTime = team.createTime
                        )
                        teamData.score = score
                        // Reads the query of this search's own grader, which another search
                        // running at the same time cannot change.
                        val highLightPair = getHighLightPair(teamData, grader.query)
                        teamData.highLight = highLightPair
                        result.add(teamData)
                    }
                } else {
                    val pinyinList = PinyinConverter.convert(teamName) ?: emptyList()
                    val wholeSpell = PinyinConverter.getFirstSpell(pinyinList) ?: ""
                    val firstLetter = PinyinConverter.getFirstChar(pinyinList).toString()
                    val teamData = TeamData(
                        team = team,
                        teamName = teamName,
                        pinyinName = pinyinList.toMutableList(),
                        firstPinyin = wholeSpell,
                        firstLetter = firstLetter,
                        updateTime = team.createTime
                    )
                    result.add(teamData)
                }
            }
            result
        }

    /**
     * Queries contacts for the given account ids and keeps only the non-null ones, keyed by id.
     * The coroutine resumes with whatever was collected when the query finishes or fails, so an
     * error can yield an empty or partial map.
     */
    suspend fun getContactFromTeamMember(members: Collection<String>): Map<String, ContactUiModel> =
        suspendCancellableCoroutine { continuation ->
            val resultMap = ArrayMap<String, ContactUiModel>()
            IMContactManager.getContacts(
                ArrayList(members),
                object : IMContactManager.QueryContactsListener {
                    override fun onSuccess(contacts: Map<String, ContactUiModel?>) {
                        contacts.forEach { (id, contact) -> if (contact != null) resultMap[id] = contact }
                    }

                    override fun onError(throwable: Throwable) {
                        continuation.resume(resultMap)
                    }

                    override fun onFinish(notQueried: List<String?>?) {
                        continuation.resume(resultMap)
                    }
                }
            )
        }

    /**
     * Each call builds its own grader with its own query, so concurrent searches do not share
     * grading state.
     */
    suspend fun getSearchTeamResult(query: String): List<TeamData> {
        // An empty query returns at once.
        if (query.isEmpty()) {
            return emptyList()
        }
        val grader = TeamSearchResultGrader().also { it.query = query }
        return withContext(Dispatchers.IO) {
            try {
                val teams = teamRepo.listMyTeam()
                if (teams.isEmpty()) {
                    return@withContext emptyList()
                }
                val teamList = translateTeamList(teams, true, grader)
                sortSearchResult(teamList)
            } catch (error: Exception) {
                // Cancellation is rethrown so that a search cancelled by search() stops instead of
                // returning an empty list; any other failure is logged and gives an empty result.
                if (error is CancellationException) throw error
                Logger.error("getSearchTeamResult: ", error)
                emptyList<TeamData>()
            }
        }
    }

    /**
     * Wraps the SDK member query in a coroutine. The result code and exception are not read, so a
     * failure and an empty or null member list all resume with an empty list.
     */
    suspend fun getTeamMember(teamId: String): List<TeamMember> = suspendCancellableCoroutine {
        val service = NIMClient.getService(TeamService::class.java)
        service.queryMemberList(teamId).setCallback(object : RequestCallbackWrapper<List<TeamMember>>() {
            override fun onResult(code: Int, result: List<TeamMember>?, exception: Throwable?) {
                if (result == null || result.isEmpty()) {
                    it.resume(emptyList())
                } else {
                    it.resume(result)
                }
            }
        })
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun search(query: String) {
        // A newer search cancels the one before it, so an older result is never posted last.
        searchJob?.cancel()
        if (query.isEmpty()) {
            searchResult.postValue(emptyList())
            return
        }
        // Keeps the shared grader's query current, although the search below grades with its own
        // grader.
        resultComparator.query = query
        // The job runs in the view model's scope, and getSearchTeamResult switches to the IO
        // dispatcher for the work.
        searchJob = launch {
            searchResult.postValue(getSearchTeamResult(query))
        }
    }

    // 加载当前用户加入的全部群组
    fun getAllMyTeam(): LiveData<Resource<List<ItemTeam>>> = liveData {
        val emoji = mutableListOf<ItemTeam>()
        val teams = teamRepo.listMyTeam()
        if (teams.isNotEmpty()) {
            sortSearchResult(translateTeamList(teams, false)).run {
                emoji.addAll(this.map { ItemTeam(it) })
            }
        }
        if (emoji.isNotEmpty()) {
            emit(Resource.success(emoji.toList()))
        } else {
            emit(Resource.success(emptyList<ItemTeam>()))
        }
    }

    companion object {

        private val DEFAULT_TEAM_AVATAR = R.drawable.im_touxiang_qunzu_default

        /**
         * 根据群ID产生默认群头像
         */
        private fun getTeamDefaultAvatar(teamId: String?): Drawable? {
            // Six tinted copies of the same default drawable, one for each avatar colour. The
            // array is rebuilt on every call.
            val teamCornerRoundDefaultAvatars = arrayOf(
                DEFAULT_TEAM_AVATAR.tintSvg(R.color.color_avatar_1),
                DEFAULT_TEAM_AVATAR.tintSvg(R.color.color_avatar_2),
                DEFAULT_TEAM_AVATAR.tintSvg(R.color.color_avatar_3),
                DEFAULT_TEAM_AVATAR.tintSvg(R.color.color_avatar_4),
                DEFAULT_TEAM_AVATAR.tintSvg(R.color.color_avatar_5),
                DEFAULT_TEAM_AVATAR.tintSvg(R.color.color_avatar_6)
            )
            if (!TextUtils.isEmpty(teamId)) {
                // 取MD5值的最后一个字符决定头像颜色
                val hashStr = DigestUtil.md5(teamId)
                if (!TextUtils.isEmpty(hashStr)) {
                    val lastChar = hashStr!!.last()
                    // The character code modulo 6 picks the colour, so a given team id always gets
                    // the same avatar; for example, a hash ending in 'a' (code 97) gives 97 % 6 =
                    // 1, the second colour. A null or empty id, or an empty hash, falls back to
                    // the first colour.
                    return teamCornerRoundDefaultAvatars[lastChar.code % 6]
                }
            }
            return teamCornerRoundDefaultAvatars[0]
        }

        /**
         * Each pair holds inclusive start and end indexes, as getHighLightPair produces them; the
         * end is passed as second + 1 because the span end is exclusive. With a null or empty
         * list, the plain text is shown.
         */
        fun display(tv: TextView, text: String?, highLightList: List<Pair<Int, Int>>?) {
            if (highLightList == null || highLightList.isEmpty()) {
                tv.text = text
                return
            }
            val sb = SpannableStringBuilder()
            val stringBuilder = SpannableString(text)
            highLightList.forEach {
                stringBuilder.setSpan(
                    ForegroundColorSpan(AppContext.getColor(R.color.app_color)),
                    it.first,
                    it.second + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            sb.append(stringBuilder)
            tv.text = sb
        }

        /**
         * Finds every case-insensitive occurrence of the keyword in the team name and returns
         * inclusive index ranges, merging occurrences that touch. For example, name "abab" with
         * key "ab": the first match gives (0,1); the next starts at 2, which equals 1 + 1, so the
         * range grows to (0,3); no further match gives [(0,3)]. An empty name or keyword gives an
         * empty list.
         */
        fun getHighLightPair(
            teamData: TeamData,
            keyword: String
        ): List<Pair<Int, Int>> {
            val list = mutableListOf<Pair<Int, Int>>()
            if (!TextUtils.isEmpty(teamData.teamName) && !TextUtils.isEmpty(keyword)) {
                val name = teamData.teamName.lowercase(Locale.getDefault())
                val key = keyword.lowercase(Locale.getDefault())
                if (name.contains(key)) {
                    var lastIndex = 0
                    lateinit var pair: Pair<Int, Int>
                    // The assignment inside the condition stores each match position in lastIndex,
                    // and the loop stops when indexOf returns -1.
                    while (name.indexOf(key, lastIndex).also { lastIndex = it } != -1) {
                        lastIndex += key.length
                        // The list is checked first because pair is only assigned once the first
                        // range has been added.
                        if (list.isNotEmpty() && lastIndex - key.length == pair.second + 1) {
                            val temp = pair.first to lastIndex - 1
                            list[list.size - 1] = temp
                            pair = temp
                        } else {
                            pair = lastIndex - key.length to lastIndex - 1
                            list.add(pair)
                        }
                    }
                }
            }
            return list
        }

        fun getTeamName(team: Team): String {
            // 默认群名是一段占位字符串，需要替换为动态群名
            return if (team.name == "LINGXI_IM_TEAM_DEFAULT_NAME_c1c50e13") {
                // Returns the dynamic name from the team's remote extension when it is non-empty;
                // otherwise the placeholder name itself is shown.
                RemoteExtManager.TeamExt.getDynamicTeamName(team)?.takeIf { it.isNotEmpty() }?.let { return it }
                team.name
            } else {
                team.name
            }
        }

        fun setTeamAvatar(
            context: Context,
            avatarUrl: String?,
            teamId: String?,
            imageView: ImageView
        ) {
            // A null or empty URL shows the default avatar at once; otherwise Glide loads the URL
            // and uses the same default avatar as its error image.
            if (!TextUtils.isEmpty(avatarUrl)) {
                Glide.with(context)
                    .load(avatarUrl)
                    .apply(RequestOptions().error(getTeamDefaultAvatar(teamId)))
                    .into(imageView)
            } else {
                imageView.setImageDrawable(getTeamDefaultAvatar(teamId))
            }
        }
    }
}
