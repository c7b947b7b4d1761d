/*
 * Holds typed references to the views of the core__ui_fragment_refresh_list_smart layout, whose
 * root is a FrameLayout. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated root to bind. Both paths end in bind, which looks up each
 * required child by id and hands them all to the private constructor. Lookup stops at the first id
 * not found and throws with that id's resource name, so a binding exists only when every view is
 * present. The threadWarnLayout child is kept as its own nested binding rather than as a plain
 * View.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.netease.android.flamingo.common.ui.views.MailRefreshHeader;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;
import com.netease.android.flamingo.mail.views.MailFilterView;
import com.netease.android.flamingo.mail.views.NotifyPriorityView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CoreUiFragmentRefreshListSmartBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout, and the value getRoot returns.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView autoDeleteView;

    @NonNull
    public final View blueBgView;

    @NonNull
    public final View bottomHolderView;

    /**
     * Field names are camel-case forms of the layout ids; for example, bt_all_check becomes
     * btAllCheck. The lookup in bind shows the exact id behind each field.
     */
    @NonNull
    public final TextView btAllCheck;

    @NonNull
    public final TextView btBackReceive;

    @NonNull
    public final TextView btCancel;

    @NonNull
    public final TextView btDelete;

    @NonNull
    public final TextView btEmptyRefresh;

    @NonNull
    public final TextView btMakeFlag;

    @NonNull
    public final TextView btMakeRead;

    @NonNull
    public final TextView btMakeTag;

    @NonNull
    public final TextView btMove;

    @NonNull
    public final TextView btSingleTag;

    @NonNull
    public final MailFilterView downLayerFilterView;

    @NonNull
    public final NotifyPriorityView downNotificationView;

    @NonNull
    public final FloatingActionButton ftDebug;

    @NonNull
    public final View line;

    @NonNull
    public final EllipsizeLayout llEditBar;

    @NonNull
    public final LinearLayout llErrorMsg;

    @NonNull
    public final RelativeLayout llSelectBar;

    @NonNull
    public final FrameLayout mCoordinator;

    @NonNull
    public final ImageView mailCreate;

    @NonNull
    public final ImageView msgIcon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MailRefreshHeader refreshHeader;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Binding built from the child with id threadWarnLayout, so that child's own views are reached
     * through this object rather than through a plain View.
     */
    @NonNull
    public final MailListTopThreadWarningBinding threadWarnLayout;

    @NonNull
    public final TextView tvCheckedNumber;

    @NonNull
    public final TextView tvNoMail;

    @NonNull
    public final View vAllSelectIcon;

    @NonNull
    public final LinearLayout vCheckAll;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. It stores each reference as given, with threadWarnLayout already converted to its
     * binding.
     */
    private CoreUiFragmentRefreshListSmartBinding(@NonNull FrameLayout rootView,
            @NonNull TextView autoDeleteView, @NonNull View blueBgView,
            @NonNull View bottomHolderView, @NonNull TextView btAllCheck,
            @NonNull TextView btBackReceive, @NonNull TextView btCancel,
            @NonNull TextView btDelete, @NonNull TextView btEmptyRefresh,
            @NonNull TextView btMakeFlag, @NonNull TextView btMakeRead,
            @NonNull TextView btMakeTag, @NonNull TextView btMove, @NonNull TextView btSingleTag,
            @NonNull MailFilterView downLayerFilterView,
            @NonNull NotifyPriorityView downNotificationView,
            @NonNull FloatingActionButton ftDebug, @NonNull View line,
            @NonNull EllipsizeLayout llEditBar, @NonNull LinearLayout llErrorMsg,
            @NonNull RelativeLayout llSelectBar, @NonNull FrameLayout mCoordinator,
            @NonNull ImageView mailCreate, @NonNull ImageView msgIcon,
            @NonNull RecyclerView recyclerView, @NonNull MailRefreshHeader refreshHeader,
            @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull MailListTopThreadWarningBinding threadWarnLayout,
            @NonNull TextView tvCheckedNumber, @NonNull TextView tvNoMail,
            @NonNull View vAllSelectIcon, @NonNull LinearLayout vCheckAll) {
        this.rootView = rootView;
        this.autoDeleteView = autoDeleteView;
        this.blueBgView = blueBgView;
        this.bottomHolderView = bottomHolderView;
        this.btAllCheck = btAllCheck;
        this.btBackReceive = btBackReceive;
        this.btCancel = btCancel;
        this.btDelete = btDelete;
        this.btEmptyRefresh = btEmptyRefresh;
        this.btMakeFlag = btMakeFlag;
        this.btMakeRead = btMakeRead;
        this.btMakeTag = btMakeTag;
        this.btMove = btMove;
        this.btSingleTag = btSingleTag;
        this.downLayerFilterView = downLayerFilterView;
        this.downNotificationView = downNotificationView;
        this.ftDebug = ftDebug;
        this.line = line;
        this.llEditBar = llEditBar;
        this.llErrorMsg = llErrorMsg;
        this.llSelectBar = llSelectBar;
        this.mCoordinator = mCoordinator;
        this.mailCreate = mailCreate;
        this.msgIcon = msgIcon;
        this.recyclerView = recyclerView;
        this.refreshHeader = refreshHeader;
        this.smartRefreshLayout = smartRefreshLayout;
        this.threadWarnLayout = threadWarnLayout;
        this.tvCheckedNumber = tvCheckedNumber;
        this.tvNoMail = tvNoMail;
        this.vAllSelectIcon = vAllSelectIcon;
        this.vCheckAll = vCheckAll;
    }

    /**
     * When the binding came from inflate, this is the inflated layout root.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so no parent layout params are applied to the
     * root and the caller must add the root to a hierarchy itself.
     */
    @NonNull
    public static CoreUiFragmentRefreshListSmartBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because the root is then added to it
     * with addView. Passing a parent with false still lets the inflater apply that parent's layout
     * params to the root without adding it.
     */
    @NonNull
    public static CoreUiFragmentRefreshListSmartBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that the returned View is the layout root rather
        // than the parent; attaching is done separately below.
        View root = inflater.inflate(R.layout.core__ui_fragment_refresh_list_smart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the children in field declaration order, assigning the current resource id to id
     * before each lookup so the failure path knows which view was missing.
     * ViewBindings.findChildViewById searches the descendants of rootView, and the first null
     * result breaks out of the labeled block, skipping every later lookup. rootView must be this
     * layout's FrameLayout root, because it is cast before construction.
     */
    @NonNull
    public static CoreUiFragmentRefreshListSmartBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives the break and names the
        // missing view.
        int id;
        // Labeled block used as a forward jump: every failed check breaks to the throw below, and
        // only a complete set of views reaches the return inside. The label and the later String
        // variable share the name missingId but live in separate Java namespaces, so they do not
        // clash.
        missingId: {
            id = R.id.autoDeleteView;
            // findChildViewById is generic, so the cast to the declared type happens at this
            // assignment. A layout view of another class with this id throws ClassCastException
            // here instead of breaking out.
            TextView autoDeleteView = ViewBindings.findChildViewById(rootView, id);
            if (autoDeleteView == null) {
                break missingId;
            }

            id = R.id.blueBgView;
            View blueBgView = ViewBindings.findChildViewById(rootView, id);
            // For example, if autoDeleteView is found but blueBgView is not, id still holds
            // R.id.blueBgView when the break happens, and the exception names that id.
            if (blueBgView == null) {
                break missingId;
            }

            id = R.id.bottomHolderView;
            View bottomHolderView = ViewBindings.findChildViewById(rootView, id);
            if (bottomHolderView == null) {
                break missingId;
            }

            id = R.id.bt_all_check;
            TextView btAllCheck = ViewBindings.findChildViewById(rootView, id);
            if (btAllCheck == null) {
                break missingId;
            }

            id = R.id.bt_back_receive;
            TextView btBackReceive = ViewBindings.findChildViewById(rootView, id);
            if (btBackReceive == null) {
                break missingId;
            }

            id = R.id.bt_cancel;
            TextView btCancel = ViewBindings.findChildViewById(rootView, id);
            if (btCancel == null) {
                break missingId;
            }

            id = R.id.bt_delete;
            TextView btDelete = ViewBindings.findChildViewById(rootView, id);
            if (btDelete == null) {
                break missingId;
            }

            id = R.id.bt_empty_refresh;
            TextView btEmptyRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btEmptyRefresh == null) {
                break missingId;
            }

            id = R.id.bt_make_flag;
            TextView btMakeFlag = ViewBindings.findChildViewById(rootView, id);
            if (btMakeFlag == null) {
                break missingId;
            }

            id = R.id.bt_make_read;
            TextView btMakeRead = ViewBindings.findChildViewById(rootView, id);
            if (btMakeRead == null) {
                break missingId;
            }

            id = R.id.bt_make_tag;
            TextView btMakeTag = ViewBindings.findChildViewById(rootView, id);
            if (btMakeTag == null) {
                break missingId;
            }

            id = R.id.bt_move;
            TextView btMove = ViewBindings.findChildViewById(rootView, id);
            if (btMove == null) {
                break missingId;
            }

            id = R.id.bt_single_tag;
            TextView btSingleTag = ViewBindings.findChildViewById(rootView, id);
            if (btSingleTag == null) {
                break missingId;
            }

            id = R.id.downLayerFilterView;
            MailFilterView downLayerFilterView = ViewBindings.findChildViewById(rootView, id);
            if (downLayerFilterView == null) {
                break missingId;
            }

            id = R.id.downNotificationView;
            NotifyPriorityView downNotificationView = ViewBindings.findChildViewById(rootView, id);
            if (downNotificationView == null) {
                break missingId;
            }

            id = R.id.ft_debug;
            FloatingActionButton ftDebug = ViewBindings.findChildViewById(rootView, id);
            if (ftDebug == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_edit_bar;
            EllipsizeLayout llEditBar = ViewBindings.findChildViewById(rootView, id);
            if (llEditBar == null) {
                break missingId;
            }

            id = R.id.ll_error_msg;
            LinearLayout llErrorMsg = ViewBindings.findChildViewById(rootView, id);
            if (llErrorMsg == null) {
                break missingId;
            }

            id = R.id.ll_select_bar;
            RelativeLayout llSelectBar = ViewBindings.findChildViewById(rootView, id);
            if (llSelectBar == null) {
                break missingId;
            }

            id = R.id.m_coordinator;
            FrameLayout mCoordinator = ViewBindings.findChildViewById(rootView, id);
            if (mCoordinator == null) {
                break missingId;
            }

            id = R.id.mail_create;
            ImageView mailCreate = ViewBindings.findChildViewById(rootView, id);
            if (mailCreate == null) {
                break missingId;
            }

            id = R.id.msg_icon;
            ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
            if (msgIcon == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshHeader;
            MailRefreshHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
            if (refreshHeader == null) {
                break missingId;
            }

            id = R.id.smartRefreshLayout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.threadWarnLayout;
            // Looked up as a plain View because only the nested binding is kept, not the view's
            // own class.
            View threadWarnLayout = ViewBindings.findChildViewById(rootView, id);
            if (threadWarnLayout == null) {
                break missingId;
            }
            // The found view is passed to MailListTopThreadWarningBinding.bind and only the result
            // is kept, which is why the constructor takes a binding rather than a View for this
            // slot.
            MailListTopThreadWarningBinding binding_threadWarnLayout = MailListTopThreadWarningBinding.bind(threadWarnLayout);

            id = R.id.tv_checked_number;
            TextView tvCheckedNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckedNumber == null) {
                break missingId;
            }

            id = R.id.tv_no_mail;
            TextView tvNoMail = ViewBindings.findChildViewById(rootView, id);
            if (tvNoMail == null) {
                break missingId;
            }

            id = R.id.v_all_select_icon;
            View vAllSelectIcon = ViewBindings.findChildViewById(rootView, id);
            if (vAllSelectIcon == null) {
                break missingId;
            }

            id = R.id.v_check_all;
            LinearLayout vCheckAll = ViewBindings.findChildViewById(rootView, id);
            if (vCheckAll == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast of rootView to FrameLayout throws
            // ClassCastException if bind was handed a root of another type.
            return new CoreUiFragmentRefreshListSmartBinding((FrameLayout) rootView, autoDeleteView,
                    blueBgView, bottomHolderView, btAllCheck, btBackReceive, btCancel, btDelete,
                    btEmptyRefresh, btMakeFlag, btMakeRead, btMakeTag, btMove, btSingleTag,
                    downLayerFilterView, downNotificationView, ftDebug, line, llEditBar, llErrorMsg,
                    llSelectBar, mCoordinator, mailCreate, msgIcon, recyclerView, refreshHeader,
                    smartRefreshLayout, binding_threadWarnLayout, tvCheckedNumber, tvNoMail,
                    vAllSelectIcon, vCheckAll);
        }
        // Turns the numeric id left by the last attempted lookup into its full resource name for
        // the message; for example, a missing bt_move gives a name ending in id/bt_move.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned; any missing required view ends construction with
        // this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
