/*
 * Static helpers for IM teams (group chats), built on the NIM SDK team service and the UIKit team
 * provider. They cover error-code lookup, display-name resolution, team searches, mute toggling
 * and two dialogs. getTeamName swaps a fixed placeholder team name for a dynamic name from
 * RemoteExtManager, and the searches reuse it to match placeholder-named teams by the name users
 * see. searchTeam chains two asynchronous keyword searches that share one result list and one id
 * set. searchTeamSortedByCreateTime then sorts and trims that result with the create-time
 * comparator.
 */
package com.netease.android.flamingo.im.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.android.core.AppContext;
import com.netease.android.core.extension.TopExtensionKt;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.NetStateMonitorKt;
import com.netease.android.core.util.ToastPopKt;
import com.netease.android.flamingo.common.dialog.DialogHelperKt;
import com.netease.android.flamingo.common.dialog.MenuItem;
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog;
import com.netease.android.flamingo.common.track.EventTracker;
import com.netease.android.flamingo.mail.util.HelperKt;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.contact.im.CommonUtil;
import com.netease.android.flamingo.contact.im.RemoteExtManager;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.bean.SearchTeamItem;
import com.netease.android.flamingo.im.bean.TeamIntro;
import com.netease.android.flamingo.im.ui.activity.ForwardActivity;
import com.netease.android.flamingo.im.ui.activity.TeamSettingActivity;
import com.netease.android.flamingo.im.uikit.api.NimUIKit;
import com.netease.android.flamingo.im.uikit.business.team.TeamHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import com.netease.android.core.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Pair;

/**
 * Not instantiable: every member is static, and it inherits TeamHelper's static helpers such as
 * getDisplayName.
 */
public class TeamHelperEx extends TeamHelper {
    /**
     * 群名称动态化的标识
     */
    public final static boolean sUseDynamicTeamName = true;

    /**
     * 主动退出群聊的标识
     */
    public static boolean sActiveQuit = false;

    /**
     * 映射表：云信IM群错误码对应的提示文案代号
     */
    static private final SparseIntArray sErrorTipMap = new SparseIntArray();

    /**
     * 按群创建时间排序的规则
     */
    public static Comparator<Team> teamComparatorByCreateTime = TeamHelperEx::compareByCreateTime;

    static {
        // Codes 801 to 815 each map to their own message resource, and getErrorTip can only
        // resolve codes appended here.
        sErrorTipMap.append(801, R.string.im__team_error_code_801);
        sErrorTipMap.append(802, R.string.im__team_error_code_802);
        sErrorTipMap.append(803, R.string.im__team_error_code_803);
        sErrorTipMap.append(804, R.string.im__team_error_code_804);
        sErrorTipMap.append(805, R.string.im__team_error_code_805);
        sErrorTipMap.append(806, R.string.im__team_error_code_806);
        sErrorTipMap.append(807, R.string.im__team_error_code_807);
        sErrorTipMap.append(808, R.string.im__team_error_code_808);
        sErrorTipMap.append(809, R.string.im__team_error_code_809);
        sErrorTipMap.append(810, R.string.im__team_error_code_810);
        sErrorTipMap.append(811, R.string.im__team_error_code_811);
        sErrorTipMap.append(812, R.string.im__team_error_code_812);
        sErrorTipMap.append(813, R.string.im__team_error_code_813);
        sErrorTipMap.append(814, R.string.im__team_error_code_814);
        sErrorTipMap.append(815, R.string.im__team_error_code_815);

        // Code 30201 has its own resource, while 30202 to 30206 all share im__team_error_no_right.
        sErrorTipMap.append(30201, R.string.im__team_error_no_team);
        sErrorTipMap.append(30202, R.string.im__team_error_no_right);
        sErrorTipMap.append(30203, R.string.im__team_error_no_right);
        sErrorTipMap.append(30204, R.string.im__team_error_no_right);
        sErrorTipMap.append(30205, R.string.im__team_error_no_right);
        sErrorTipMap.append(30206, R.string.im__team_error_no_right);
    }

    /**
     * Private, so the helper is used only through its static methods.
     */
    private TeamHelperEx() {
    }

    /**
     * 将成员列表转换为逗号分隔的字符串。
     *
     * @param members 成员列表，包含字符串类型的元素。
     * @return 用逗号分隔的成员字符串。如果输入列表为空或null，则返回空字符串。
     */
    public static String formatMembersParam(List<String> members) {
        // Null and empty lists both give an empty string, so callers cannot tell them apart.
        if (members == null || members.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int index = 0, size = members.size(); index < size; index++) {
            builder.append(members.get(index));
            // The comma goes only between elements: [a, b, c] gives "a,b,c" and a single [a] gives
            // "a" with no trailing comma.
            if (index < size - 1) {
                builder.append(',');
            }
        }
        return builder.toString();
    }

    /**
     * 生成【群简介】相关的对象。
     *
     * @param str 群简介JSON字符串
     */
    public static TeamIntro generateTeamIntro(String str) {
        // Whatever EasyJson yields for the string, mapped onto TeamIntro, is returned unchanged.
        return EasyJson.fromJson(str, TeamIntro.class);
    }

    /**
     * 根据错误码，返回提示文案
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @return 提示文案
     */
    public static String getErrorTip(Context context, int errorCode) {
        // indexOfKey is checked first because SparseIntArray.get returns 0 for a missing key, and
        // 0 is not a string resource id.
        if (sErrorTipMap.indexOfKey(errorCode) >= 0) {
            return context.getString(sErrorTipMap.get(errorCode));
        }
        // Unmapped codes fall back to the generic unknown-error text plus the code, so 999 gives
        // that text, a space and "999". This branch reads the text from AppContext instead of the
        // passed context.
        return AppContext.INSTANCE.getString(R.string.core__t_unknown_error) + " " + errorCode;
    }

    /**
     * 取得群显示名称。
     * <p>
     * 群名称为默认占位名时，优先使用动态名称，取不到则使用原名称。
     *
     * @param team 群聊的对象
     */
    public static String getTeamName(Team team) {
        // team must be non-null, since it is dereferenced here before any check; the ext server
        // data is only logged.
        Logger.INSTANCE.d("" + " getTeamName " + team.getExtServer());
        String teamName = team.getName();

        // Only the fixed placeholder name is replaced. A team with a real name keeps it, and an
        // empty dynamic name leaves the placeholder in place.
        if ("LINGXI_IM_TEAM_DEFAULT_NAME_c1c50e13".equals(teamName)) {
            String dynamicTeamName = RemoteExtManager.TeamExt.INSTANCE.getDynamicTeamName(team);
            if (!TextUtils.isEmpty(dynamicTeamName)) {
                teamName = dynamicTeamName;
            }
        }

        return teamName;
    }

    /**
     * Delegates to the inherited getDisplayName, which resolves the member's name within team tid.
     */
    public static String getTeamMemberDisplayName(String tid, String account) {
        return getDisplayName(tid, account);
    }

    /**
     * 是否是邮件群聊
     */
    public static Boolean isMailTeam(@Nullable Team team) {
        // The decision is delegated to RemoteExtManager.TeamExt; the parameter may be null.
        return RemoteExtManager.TeamExt.INSTANCE.isMailTeam(team);
    }

    /**
     * 是否是公共群聊
     */
    public static Boolean isPublicTeam(Team team) {
        return RemoteExtManager.TeamExt.INSTANCE.isPublicTeam(team);
    }

    /**
     * Sorts ascending by create time with nulls last. Teams created at 100 and 200 compare
     * negative, so the older comes first; a non-null team against null gives -1, and two nulls are
     * equal.
     */
    private static int compareByCreateTime(Team team1, Team team2) {
        if (team1 != null && team2 != null) {
            return Long.compare(team1.getCreateTime(), team2.getCreateTime());
        }

        if (team1 != null) {
            return -1;
        }

        if (team2 != null) {
            return 1;
        }

        return 0;
    }

    /**
     * 从contact中取出email地址
     */
    public static String parseEmail(ContactUiModel contact) {
        // Returns the first address in the contact's email list, or null when the contact is null
        // or has no addresses.
        if (contact != null) {
            List<String> emailList = contact.getEmailList();
            if (emailList != null && !emailList.isEmpty()) {
                return emailList.get(0);
            }
        }

        return null;
    }

    /**
     * @param tid 群号
     */
    public static void startTeamInfo(Context context, String tid) {
        // The settings screen opens only for a team the UIKit provider can resolve; an unknown tid
        // does nothing.
        final Team team = NimUIKit.getTeamProvider().getTeamById(tid);
        if (team == null) {
            return;
        }

        TeamSettingActivity.start(context, tid);
    }

    /**
     * A valid id is digits only and longer than five characters after trimming: "123456" passes,
     * "12345" fails on length and "12a456" fails the pattern.
     */
    public static boolean isValidTeamId(String id) {
        //长度大于5且全部为数字
        if (id == null || id.trim().length() <= 5 || !Pattern.compile("^[0-9]+$").matcher(id).matches()) {
            return false;
        }

        return true;
    }

    /**
     * A null or empty tid returns false without a lookup, while an unknown tid passes a null team
     * to the nullable overload.
     */
    public static Boolean isMailTeam(String tid) {
        if (TextUtils.isEmpty(tid)) {
            return false;
        }
        Team team = NimUIKit.getTeamProvider().getTeamById(tid);
        return isMailTeam(team);
    }

    public static String getTeamName(String tid) {

        Team team = NimUIKit.getTeamProvider().getTeamById(tid);
        // Unknown ids yield an empty string, never null.
        return team == null ? "" : getTeamName(team);
    }

    /**
     * 设置群消息免打扰或恢复通知
     */
    public static void muteTeamMsg(String tid, boolean mute, RequestCallback<Void> callback) {
        // Without a network, the callback gets a bare Exception at once and no request is sent; a
        // null callback is tolerated here.
        if (!NetStateMonitorKt.checkNetAvailable()) {
            if (callback != null) {
                callback.onException(new java.lang.Exception());
            }
            return;
        }
        // mute true sets notify type Mute and false restores All; the SDK result goes straight to
        // callback.
        NIMClient.getService(TeamService.class).muteTeam(tid, mute ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All).setCallback(callback);
    }

    /**
     * 搜索自己加入的群聊
     */
    public static void searchTeam(String keyword, RequestCallbackWrapper<List<Team>> callback) {
        // Nothing is searched without a callback, since the results would have nowhere to go.
        if (callback == null) {
            return;
        }
        // resultList and teamIdSet are shared by both nested callbacks, and the id set stops the
        // second search from re-adding a team found by the first.
        List<Team> resultList = new ArrayList<>();
        Set<String> teamIdSet = new HashSet<>();
        // First search: teams whose stored name matches keyword, keeping only joined teams whose
        // stored name is not the placeholder.
        RequestCallbackWrapper<List<Team>> wrapper = new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> result, Throwable exception) {
                if (result != null && !result.isEmpty()) {
                    for (Team team : result) {
                        // Placeholder-named teams are skipped because their stored name is not
                        // what users see; the second search matches them by display name.
                        if (!"LINGXI_IM_TEAM_DEFAULT_NAME_c1c50e13".equals(team.getName()) && team.isMyTeam()) {
                            teamIdSet.add(team.getId());
                            resultList.add(team);
                        }
                    }
                }
                //第二次查询：搜索使用默认群名的群
                RequestCallbackWrapper<List<Team>> wrapper = new RequestCallbackWrapper<List<Team>>() {
                    @Override
                    public void onResult(int code, List<Team> result, Throwable exception) {
                        // A null result counts as empty. Neither search's code or exception is
                        // inspected, so a failed search just contributes no teams.
                        if (result == null) {
                            result = Collections.emptyList();
                        }
                        List<Team> needAddList = new ArrayList<>();
                        if (!result.isEmpty()) {
                            for (Team team : result) {
                                // Each placeholder team is taken at most once, and only if joined.
                                // Its display name is then matched against keyword, so "sales"
                                // keeps a placeholder team whose dynamic name is "Q3 sales".
                                if (!teamIdSet.contains(team.getId()) && team.isMyTeam()) {
                                    teamIdSet.add(team.getId());
                                    //按显示名称筛选匹配关键字的群
                                    final String teamName = getTeamName(team);
                                    if (teamName.contains(keyword)) {
                                        needAddList.add(team);
                                    }
                                }
                            }
                        }
                        if (!needAddList.isEmpty()) {
                            resultList.addAll(needAddList);
                        }
                        // Reports code 200, with first-search matches ahead of placeholder
                        // matches.
                        callback.onResult(200, resultList, null);
                    }
                };
                // The second search starts only after the first has returned, so the id set is
                // complete when it runs.
                NIMClient.getService(TeamService.class).searchTeamsByKeyword("LINGXI_IM_TEAM_DEFAULT_NAME_c1c50e13").setCallback(wrapper);
            }
        };
        // Starts the chain; callback is invoked once, from inside the second search's handler.
        NIMClient.getService(TeamService.class).searchTeamsByKeyword(keyword).setCallback(wrapper);
    }

    /**
     * 搜索自己加入的群（按群创建时间升序排）
     *
     * @param keyword  搜索关键字
     * @param count    最多返回count条结果
     * @param callback 回调结果
     */
    public static void searchTeamSortedByCreateTime(String keyword, int count, RequestCallbackWrapper<List<SearchTeamItem>> callback) {
        if (callback == null) {
            return;
        }
        searchTeam(keyword, new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> result, Throwable exception) {
                // A null or empty combined list is reported as an empty list with code 200.
                if (CommonUtil.INSTANCE.isEmpty(result)) {
                    callback.onResult(200, Collections.emptyList(), null);
                    return;
                }
                // Sorts the received list in place, oldest team first, before trimming.
                Collections.sort(result, teamComparatorByCreateTime);
                List<SearchTeamItem> searchTeamItemList = new ArrayList<>(result.size());
                for (Team team : result) {
                    searchTeamItemList.add(SearchTeamItem.Companion.buildByTeamName(keyword, team));
                    // The size check follows the add, so with count 3 and five matches the three
                    // oldest are kept, and a count of 0 or less still yields one item.
                    if (searchTeamItemList.size() >= count) {
                        break;
                    }
                }
                callback.onResult(200, searchTeamItemList, null);
            }
        });
    }

    /**
     * 群id复制弹窗
     */
    public static Dialog showCopyTeamIdDialog(Context context, String tid, String teamName, String channel) {
        // Two menu items, share and copy, in that order.
        ArrayList<MenuItem> menuList = new ArrayList<>();
        menuList.add(new MenuItem(0, 1, context.getString(R.string.im__team_id_share), context.getResources().getColor(R.color.color_text_5), 0));
        menuList.add(new MenuItem(0, 2, context.getString(R.string.core__s_msg_op_copy), context.getResources().getColor(R.color.color_text_5), 0));
        SiriusBottomSheetDialog shareBottomSheetDialog = new SiriusBottomSheetDialog(context, false);

        shareBottomSheetDialog.setTextGravity(Gravity.CENTER);
        shareBottomSheetDialog.setItemList(menuList);
        // The title view is looked up by id in the dialog window. Only when it is a TextView is it
        // set to wrap content, padded and capped at three ellipsized lines, so a long team name
        // fits.
        View title = shareBottomSheetDialog.getWindow().getDecorView().findViewById(R.id.title);
        if (title instanceof TextView) {
            title.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            int padding = title.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin_16);
            title.setPadding(padding, padding, padding, padding);
            ((TextView) title).setMaxLines(3);
            ((TextView) title).setEllipsize(TextUtils.TruncateAt.END);
        }
        // The title and the shared or copied text both come from im__team_id_format, filled with
        // teamName and then tid.
        shareBottomSheetDialog.setTitleText(String.format(TopExtensionKt.getString(R.string.im__team_id_format), teamName, tid));
        shareBottomSheetDialog.setOnItemClickListener((position, menuItem) -> {
            String content = String.format(context.getString(R.string.im__team_id_format), teamName, tid);
            Map<String, String> extra1 = new HashMap<>();
            // Position 1 opens the forward flow with two tracking payloads under the same event
            // name, one marked quick-forward and one forward-success, each carrying channel as the
            // way.
            if (position == 1) {
                HashMap<String, Object> extra2 = new HashMap<>();
                extra2.put("way", channel);
                extra2.put("shareWay", "quickForward");
                HashMap<String, Object> extra3 = new HashMap<>();
                extra3.put("way", channel);
                extra3.put("shareWay", "forwardSuccess");
                ForwardActivity.Companion.sendTeamNumber(context, content, new Pair("app_im_copy_public", extra2), new Pair("app_im_copy_public", extra3));
            } else if (position == 2) {
                // Position 2 copies the text, shows a success toast and tracks the copy.
                extra1.put("shareWay", "copy");
                HelperKt.setClipboard(content);
                ToastPopKt.showSuccessInfo(TopExtensionKt.getString(R.string.im__msg_op_copy_succ));
                EventTracker.INSTANCE.trackEvent("app_im_copy_public", extra1);
            }
        });
        shareBottomSheetDialog.show();
        // Returned after show so the caller can dismiss it.
        return shareBottomSheetDialog;
    }

    /**
     * 群人数超限弹窗
     */
    public static void showExceedTeamMemberLimitAlert() {
        AppContext context = AppContext.INSTANCE;
        Context currentActivity = context.getCurrentActivity();
        // With no current activity there is nothing to attach the dialog to, so no alert is shown.
        if (currentActivity == null) return;
        // The literal 1000 is formatted into the limit message.
        DialogHelperKt.showIKnownDialog(context.getCurrentActivity(),
                currentActivity.getString(R.string.im__team_member_count_exceed_limit),
                String.format(currentActivity.getString(R.string.im__team_member_count_limit), 1000),
                true, Gravity.CENTER);
    }
}
