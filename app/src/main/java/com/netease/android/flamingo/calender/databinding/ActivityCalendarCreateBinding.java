/*
 * Binds the calendar-creation layout to typed references. A caller gets an instance from inflate,
 * which inflates activity_calendar_create and passes its root to bind, or by calling bind on a
 * view that is already inflated. bind resolves twenty-one required children by id beneath the
 * root. It wraps the included free-limited layout in its own binding and passes everything to the
 * private constructor. A missing child stops the lookup and raises a NullPointerException naming
 * that id, so any instance that is returned has every field set.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.common.databinding.CommonLayoutFreeLimitedBinding;
import com.netease.android.flamingo.common.ui.views.EditTextLayout;
import com.netease.android.flamingo.common.ui.views.EditTextWithDel;

public final class ActivityCalendarCreateBinding implements ViewBinding {
    /**
     * The inflated layout's root, kept private and exposed only through getRoot. bind casts it to
     * LinearLayout, so a layout with a different root type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView deleteCalendar;

    @NonNull
    public final ImageView desMark;

    /**
     * etDesc and etTitle use the project's own EditTextWithDel and EditTextLayout widgets. bind
     * casts whatever view carries each id to these types, so changing the widget in the layout
     * also means changing the field type.
     */
    @NonNull
    public final EditTextWithDel etDesc;

    @NonNull
    public final EditTextLayout etTitle;

    /**
     * This is a nested binding over the included layout, not a view. Its children are reached
     * through freeLimitedLabel's own fields rather than by id lookups in this class.
     */
    @NonNull
    public final CommonLayoutFreeLimitedBinding freeLimitedLabel;

    @NonNull
    public final TextView freeLimitedTop;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivColor;

    @NonNull
    public final LinearLayout llColor;

    @NonNull
    public final LinearLayout llPublixScope;

    @NonNull
    public final RecyclerView memberRv;

    @NonNull
    public final TextView pageTitle;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final TextView tvAddMembers;

    @NonNull
    public final RelativeLayout tvAddMembersRoot;

    @NonNull
    public final TextView tvColor;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvPublixScope;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView unSubscribe;

    /**
     * Private, so instances come only from bind after every lookup has succeeded. It only stores
     * references in the order bind passes them. Adding a view therefore means extending the
     * fields, this parameter list and the call in bind together.
     */
    private ActivityCalendarCreateBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteCalendar,
            @NonNull ImageView desMark, @NonNull EditTextWithDel etDesc, @NonNull EditTextLayout etTitle,
            @NonNull CommonLayoutFreeLimitedBinding freeLimitedLabel, @NonNull TextView freeLimitedTop,
            @NonNull ImageView ivClose, @NonNull ImageView ivColor, @NonNull LinearLayout llColor,
            @NonNull LinearLayout llPublixScope, @NonNull RecyclerView memberRv, @NonNull TextView pageTitle,
            @NonNull RelativeLayout titleBar, @NonNull TextView tvAddMembers,
            @NonNull RelativeLayout tvAddMembersRoot, @NonNull TextView tvColor, @NonNull TextView tvDesc,
            @NonNull TextView tvPublixScope, @NonNull TextView tvSubmit, @NonNull TextView tvTitle,
            @NonNull TextView unSubscribe) {
        this.rootView = rootView;
        this.deleteCalendar = deleteCalendar;
        this.desMark = desMark;
        this.etDesc = etDesc;
        this.etTitle = etTitle;
        this.freeLimitedLabel = freeLimitedLabel;
        this.freeLimitedTop = freeLimitedTop;
        this.ivClose = ivClose;
        this.ivColor = ivColor;
        this.llColor = llColor;
        this.llPublixScope = llPublixScope;
        this.memberRv = memberRv;
        this.pageTitle = pageTitle;
        this.titleBar = titleBar;
        this.tvAddMembers = tvAddMembers;
        this.tvAddMembersRoot = tvAddMembersRoot;
        this.tvColor = tvColor;
        this.tvDesc = tvDesc;
        this.tvPublixScope = tvPublixScope;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
        this.unSubscribe = unSubscribe;
    }

    /**
     * Returns the same object bind received, already cast to LinearLayout. This is the view to set
     * as content or add to a container.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the root's layout_ attributes have
     * no container to build params for, and nothing is attached.
     */
    @NonNull
    public static ActivityCalendarCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCalendarCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is forced to false so the call returns the layout's own root rather than
        // parent. The parent is still passed so the root's layout params are built for that
        // container type.
        View root = inflater.inflate(R.layout.activity_calendar_create, parent, false);
        // Attaching is done by hand after inflation. Passing true requires a non-null parent,
        // because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // addView has already run at this point. If bind throws, the root stays added to parent
        // when attachToParent was true.
        return bind(root);
    }

    @NonNull
    public static ActivityCalendarCreateBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the id that
        // failed. That lets the single throw below serve all twenty-one checks.
        missingId: {
            id = R.id.deleteCalendar;
            // findChildViewById returns null when no view beneath rootView has the id. A view of
            // the wrong type instead fails this assignment's cast with ClassCastException.
            TextView deleteCalendar = ViewBindings.findChildViewById(rootView, id);
            if (deleteCalendar == null) {
                break missingId;
            }

            id = R.id.desMark;
            ImageView desMark = ViewBindings.findChildViewById(rootView, id);
            if (desMark == null) {
                break missingId;
            }

            id = R.id.etDesc;
            EditTextWithDel etDesc = ViewBindings.findChildViewById(rootView, id);
            if (etDesc == null) {
                break missingId;
            }

            id = R.id.etTitle;
            EditTextLayout etTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTitle == null) {
                break missingId;
            }

            id = R.id.freeLimitedLabel;
            // Found as a plain View because it roots an included layout. It must be non-null
            // before the nested bind below resolves that layout's own children.
            View freeLimitedLabel = ViewBindings.findChildViewById(rootView, id);
            if (freeLimitedLabel == null) {
                break missingId;
            }
            // Any exception from the nested bind propagates from here, before the remaining ids
            // are checked.
            CommonLayoutFreeLimitedBinding binding_freeLimitedLabel = CommonLayoutFreeLimitedBinding.bind(freeLimitedLabel);

            id = R.id.freeLimitedTop;
            TextView freeLimitedTop = ViewBindings.findChildViewById(rootView, id);
            if (freeLimitedTop == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivColor;
            ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
            if (ivColor == null) {
                break missingId;
            }

            id = R.id.llColor;
            LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
            if (llColor == null) {
                break missingId;
            }

            id = R.id.llPublixScope;
            LinearLayout llPublixScope = ViewBindings.findChildViewById(rootView, id);
            if (llPublixScope == null) {
                break missingId;
            }

            id = R.id.memberRv;
            RecyclerView memberRv = ViewBindings.findChildViewById(rootView, id);
            if (memberRv == null) {
                break missingId;
            }

            id = R.id.pageTitle;
            TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }

            id = R.id.titleBar;
            RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvAddMembers;
            TextView tvAddMembers = ViewBindings.findChildViewById(rootView, id);
            if (tvAddMembers == null) {
                break missingId;
            }

            id = R.id.tvAddMembersRoot;
            RelativeLayout tvAddMembersRoot = ViewBindings.findChildViewById(rootView, id);
            if (tvAddMembersRoot == null) {
                break missingId;
            }

            id = R.id.tvColor;
            TextView tvColor = ViewBindings.findChildViewById(rootView, id);
            if (tvColor == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvPublixScope;
            TextView tvPublixScope = ViewBindings.findChildViewById(rootView, id);
            if (tvPublixScope == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.unSubscribe;
            TextView unSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (unSubscribe == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups succeeded. The root is cast to LinearLayout
            // only now, so a missing child is reported before a wrong root type would be.
            return new ActivityCalendarCreateBinding((LinearLayout) rootView, deleteCalendar,
                    desMark, etDesc, etTitle, binding_freeLimitedLabel, freeLimitedTop, ivClose,
                    ivColor, llColor, llPublixScope, memberRv, pageTitle, titleBar, tvAddMembers,
                    tvAddMembersRoot, tvColor, tvDesc, tvPublixScope, tvSubmit, tvTitle, unSubscribe);
        }
        // id is the last value assigned, which is the first lookup that returned null.
        // getResourceName turns it into a package:type/name string, so a missing tvSubmit is
        // reported by name rather than by a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a broken layout shows up at bind time, not on
        // the first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
