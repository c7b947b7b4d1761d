/*
 * Typed holder for the views of the contact-details layout. inflate builds the layout from
 * R.layout.contact__activity_contact_details and passes its root to bind. bind looks up every
 * required child by id and, if all are present, hands them to the private constructor, which
 * stores them in public final fields. Callers then reach the views through those fields and the
 * root through getRoot. A missing id stops binding with a NullPointerException, so a layout change
 * that drops or renames a listed id fails at bind time rather than later.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.android.flamingo.contact.R;

/**
 * Fields are assigned once in the constructor and never change, so a binding always refers to the
 * views found when bind ran.
 */
public final class ContactActivityContactDetailsBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts it to FrameLayout, so the layout's top-level element
     * must be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView addContact;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView backArrow;

    /**
     * Declared as plain View, so a view of any class with this id binds without a cast failure.
     */
    @NonNull
    public final View busyDivider;

    @NonNull
    public final ImageView busyIv;

    @NonNull
    public final TextView busyTv;

    @NonNull
    public final TextView calendar;

    /**
     * A ConstraintLayout Group: changing its visibility applies to every view it references, so
     * those views show or hide together.
     */
    @NonNull
    public final Group calendarItemGroup;

    /**
     * A second Group, separate from calendarItemGroup, so its referenced views can be shown or
     * hidden independently.
     */
    @NonNull
    public final Group calendarStatusGroup;

    @NonNull
    public final TextView calendarTitle;

    @NonNull
    public final TextView chat;

    @NonNull
    public final TextView compose;

    @NonNull
    public final TextView email;

    @NonNull
    public final Space emailBottomSpace;

    @NonNull
    public final LinearLayout emailContainer;

    @NonNull
    public final TextView grade;

    /**
     * Declared as FrameLayout, so the view with this id must be a FrameLayout or a subclass of it,
     * or bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout header;

    /**
     * Holds the ViewStub, not the view it later becomes. After ViewStub.inflate the stub leaves
     * the hierarchy, so this field then points at a detached stub and the inflated view must be
     * taken from inflate's return value.
     */
    @NonNull
    public final ViewStub mailGroup;

    /**
     * Same ViewStub rule as mailGroup: calling inflate on it a second time fails, because the stub
     * no longer has a parent.
     */
    @NonNull
    public final ViewStub medalLayout;

    @NonNull
    public final LinearLayout menuContainer;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView messageTitle;

    @NonNull
    public final ImageView more;

    @NonNull
    public final TextView nickName;

    @NonNull
    public final TextView org;

    @NonNull
    public final Space orgBottomSpace;

    @NonNull
    public final LinearLayout orgContainer;

    /**
     * Like the other Group fields, toggling visibility here affects only the views the layout
     * lists under this Group.
     */
    @NonNull
    public final Group orgGroup;

    @NonNull
    public final TextView phone;

    @NonNull
    public final Space phoneBottomSpace;

    @NonNull
    public final LinearLayout phoneContainer;

    @NonNull
    public final Group phoneGroup;

    @NonNull
    public final TextView remark;

    @NonNull
    public final Space remarkBottomSpace;

    @NonNull
    public final TextView remarkContent;

    @NonNull
    public final Group remarkGroup;

    /**
     * Another ViewStub. bind succeeds only while it is still attached, so binding a root in which
     * it was already inflated throws.
     */
    @NonNull
    public final ViewStub stubAccountDisabled;

    /**
     * Declared as ConstraintLayout, so the view with this id must be one, or the cast in bind
     * fails.
     */
    @NonNull
    public final ConstraintLayout titleBar;

    @NonNull
    public final LinearLayout titleMenuContainer;

    @NonNull
    public final LinearLayout userGrade;

    /**
     * Checked last in bind, so it is reported as missing only when every earlier view is present.
     */
    @NonNull
    public final Group wanglaiGroup;

    /**
     * Private: instances come only from bind, which has confirmed every argument is non-null
     * before this runs. The parameter order follows the field order, so adding a view means
     * extending the fields, this list and the call in bind together.
     */
    private ContactActivityContactDetailsBinding(@NonNull FrameLayout rootView, @NonNull TextView addContact,
        @NonNull AppBarLayout appBar, @NonNull ImageView avatar, @NonNull ImageView backArrow,
        @NonNull View busyDivider, @NonNull ImageView busyIv, @NonNull TextView busyTv, @NonNull TextView calendar,
        @NonNull Group calendarItemGroup, @NonNull Group calendarStatusGroup, @NonNull TextView calendarTitle,
        @NonNull TextView chat, @NonNull TextView compose, @NonNull TextView email, @NonNull Space emailBottomSpace,
        @NonNull LinearLayout emailContainer, @NonNull TextView grade, @NonNull FrameLayout header,
        @NonNull ViewStub mailGroup, @NonNull ViewStub medalLayout, @NonNull LinearLayout menuContainer,
        @NonNull TextView message, @NonNull TextView messageTitle, @NonNull ImageView more,
        @NonNull TextView nickName, @NonNull TextView org, @NonNull Space orgBottomSpace,
        @NonNull LinearLayout orgContainer, @NonNull Group orgGroup, @NonNull TextView phone,
        @NonNull Space phoneBottomSpace, @NonNull LinearLayout phoneContainer, @NonNull Group phoneGroup,
        @NonNull TextView remark, @NonNull Space remarkBottomSpace, @NonNull TextView remarkContent,
        @NonNull Group remarkGroup, @NonNull ViewStub stubAccountDisabled, @NonNull ConstraintLayout titleBar,
        @NonNull LinearLayout titleMenuContainer, @NonNull LinearLayout userGrade, @NonNull Group wanglaiGroup) {
        this.rootView = rootView;
        this.addContact = addContact;
        this.appBar = appBar;
        this.avatar = avatar;
        this.backArrow = backArrow;
        this.busyDivider = busyDivider;
        this.busyIv = busyIv;
        this.busyTv = busyTv;
        this.calendar = calendar;
        this.calendarItemGroup = calendarItemGroup;
        this.calendarStatusGroup = calendarStatusGroup;
        this.calendarTitle = calendarTitle;
        this.chat = chat;
        this.compose = compose;
        this.email = email;
        this.emailBottomSpace = emailBottomSpace;
        this.emailContainer = emailContainer;
        this.grade = grade;
        this.header = header;
        this.mailGroup = mailGroup;
        this.medalLayout = medalLayout;
        this.menuContainer = menuContainer;
        this.message = message;
        this.messageTitle = messageTitle;
        this.more = more;
        this.nickName = nickName;
        this.org = org;
        this.orgBottomSpace = orgBottomSpace;
        this.orgContainer = orgContainer;
        this.orgGroup = orgGroup;
        this.phone = phone;
        this.phoneBottomSpace = phoneBottomSpace;
        this.phoneContainer = phoneContainer;
        this.phoneGroup = phoneGroup;
        this.remark = remark;
        this.remarkBottomSpace = remarkBottomSpace;
        this.remarkContent = remarkContent;
        this.remarkGroup = remarkGroup;
        this.stubAccountDisabled = stubAccountDisabled;
        this.titleBar = titleBar;
        this.titleMenuContainer = titleMenuContainer;
        this.userGrade = userGrade;
        this.wanglaiGroup = wanglaiGroup;
    }

    /**
     * Satisfies ViewBinding and returns the FrameLayout that bind received, the layout's top-level
     * view.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): with no parent, the root's layout params from
     * the XML are not resolved against a container, and nothing is attached.
     */
    @NonNull
    public static ContactActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent is used only to
        // build layout params; attaching happens explicitly through addView below.
        View root = inflater.inflate(R.layout.contact__activity_contact_details, parent, false);
        // With attachToParent true the parent must be non-null; a null parent here throws a
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a failed lookup throws with the view already added to
        // the parent.
        return bind(root);
    }

    /**
     * Works on any view, not only one from inflate, as long as it is a FrameLayout containing
     * every id checked below.
     */
    @NonNull
    public static ContactActivityContactDetailsBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing id is reported.
        int id;
        // Labeled block: each failed lookup breaks out to the error path after it and skips the
        // constructor call; reaching the return means every view was found.
        missingId: {
            // id is set before each lookup so that, after a break, it still holds the id that
            // failed. Example: add_contact and app_bar are found but avatar is null, so id is
            // R.id.avatar and the message names avatar's resource.
            id = R.id.add_contact;
            // findChildViewById is generic, so this assignment casts its result; a view of another
            // class under this id throws ClassCastException here rather than returning null.
            TextView addContact = ViewBindings.findChildViewById(rootView, id);
            if (addContact == null) {
                break missingId;
            }

            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.back_arrow;
            ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
            if (backArrow == null) {
                break missingId;
            }

            id = R.id.busyDivider;
            View busyDivider = ViewBindings.findChildViewById(rootView, id);
            if (busyDivider == null) {
                break missingId;
            }

            id = R.id.busyIv;
            ImageView busyIv = ViewBindings.findChildViewById(rootView, id);
            if (busyIv == null) {
                break missingId;
            }

            id = R.id.busyTv;
            TextView busyTv = ViewBindings.findChildViewById(rootView, id);
            if (busyTv == null) {
                break missingId;
            }

            id = R.id.calendar;
            TextView calendar = ViewBindings.findChildViewById(rootView, id);
            if (calendar == null) {
                break missingId;
            }

            // A Group is a ConstraintLayout helper view, so it is found by id like any other
            // child.
            id = R.id.calendarItemGroup;
            Group calendarItemGroup = ViewBindings.findChildViewById(rootView, id);
            if (calendarItemGroup == null) {
                break missingId;
            }

            id = R.id.calendarStatusGroup;
            Group calendarStatusGroup = ViewBindings.findChildViewById(rootView, id);
            if (calendarStatusGroup == null) {
                break missingId;
            }

            id = R.id.calendarTitle;
            TextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
            if (calendarTitle == null) {
                break missingId;
            }

            id = R.id.chat;
            TextView chat = ViewBindings.findChildViewById(rootView, id);
            if (chat == null) {
                break missingId;
            }

            id = R.id.compose;
            TextView compose = ViewBindings.findChildViewById(rootView, id);
            if (compose == null) {
                break missingId;
            }

            id = R.id.email;
            TextView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            // Ids mix snake_case and camelCase (email_bottom_space here, emailContainer next), and
            // each must match the layout exactly.
            id = R.id.email_bottom_space;
            Space emailBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (emailBottomSpace == null) {
                break missingId;
            }

            id = R.id.emailContainer;
            LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
            if (emailContainer == null) {
                break missingId;
            }

            id = R.id.grade;
            TextView grade = ViewBindings.findChildViewById(rootView, id);
            if (grade == null) {
                break missingId;
            }

            id = R.id.header;
            FrameLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // ViewStub lookups succeed only before the stub is inflated; an inflated stub is gone
            // from the tree and ends up here as a missing id.
            id = R.id.mail_group;
            ViewStub mailGroup = ViewBindings.findChildViewById(rootView, id);
            if (mailGroup == null) {
                break missingId;
            }

            id = R.id.medal_layout;
            ViewStub medalLayout = ViewBindings.findChildViewById(rootView, id);
            if (medalLayout == null) {
                break missingId;
            }

            id = R.id.menu_container;
            LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
            if (menuContainer == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.messageTitle;
            TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
            if (messageTitle == null) {
                break missingId;
            }

            id = R.id.more;
            ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.nickName;
            TextView nickName = ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            id = R.id.org;
            TextView org = ViewBindings.findChildViewById(rootView, id);
            if (org == null) {
                break missingId;
            }

            id = R.id.org_bottom_space;
            Space orgBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (orgBottomSpace == null) {
                break missingId;
            }

            id = R.id.orgContainer;
            LinearLayout orgContainer = ViewBindings.findChildViewById(rootView, id);
            if (orgContainer == null) {
                break missingId;
            }

            id = R.id.orgGroup;
            Group orgGroup = ViewBindings.findChildViewById(rootView, id);
            if (orgGroup == null) {
                break missingId;
            }

            id = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.phone_bottom_space;
            Space phoneBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (phoneBottomSpace == null) {
                break missingId;
            }

            id = R.id.phoneContainer;
            LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
            if (phoneContainer == null) {
                break missingId;
            }

            id = R.id.phoneGroup;
            Group phoneGroup = ViewBindings.findChildViewById(rootView, id);
            if (phoneGroup == null) {
                break missingId;
            }

            id = R.id.remark;
            TextView remark = ViewBindings.findChildViewById(rootView, id);
            if (remark == null) {
                break missingId;
            }

            id = R.id.remark_bottom_space;
            Space remarkBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (remarkBottomSpace == null) {
                break missingId;
            }

            id = R.id.remarkContent;
            TextView remarkContent = ViewBindings.findChildViewById(rootView, id);
            if (remarkContent == null) {
                break missingId;
            }

            id = R.id.remarkGroup;
            Group remarkGroup = ViewBindings.findChildViewById(rootView, id);
            if (remarkGroup == null) {
                break missingId;
            }

            // A third ViewStub: binding a root after this stub was inflated stops here.
            id = R.id.stubAccountDisabled;
            ViewStub stubAccountDisabled = ViewBindings.findChildViewById(rootView, id);
            if (stubAccountDisabled == null) {
                break missingId;
            }

            id = R.id.title_bar;
            ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_menu_container;
            LinearLayout titleMenuContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleMenuContainer == null) {
                break missingId;
            }

            id = R.id.userGrade;
            LinearLayout userGrade = ViewBindings.findChildViewById(rootView, id);
            if (userGrade == null) {
                break missingId;
            }

            // Final check; passing it means all 42 child views were found.
            id = R.id.wanglaiGroup;
            Group wanglaiGroup = ViewBindings.findChildViewById(rootView, id);
            if (wanglaiGroup == null) {
                break missingId;
            }

            // rootView is cast to FrameLayout only here, after all lookups, so a root of another
            // class passes every lookup and then throws ClassCastException.
            return new ContactActivityContactDetailsBinding((FrameLayout) rootView, addContact, appBar, avatar,
                backArrow, busyDivider, busyIv, busyTv, calendar, calendarItemGroup, calendarStatusGroup, calendarTitle,
                chat, compose, email, emailBottomSpace, emailContainer, grade, header, mailGroup, medalLayout,
                menuContainer, message, messageTitle, more, nickName, org, orgBottomSpace, orgContainer, orgGroup,
                phone, phoneBottomSpace, phoneContainer, phoneGroup, remark, remarkBottomSpace, remarkContent,
                remarkGroup, stubAccountDisabled, titleBar, titleMenuContainer, userGrade, wanglaiGroup);
        }
        // Reached only through a break. getResourceName turns the numeric id that failed into its
        // resource name, in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so callers of bind and inflate need no
        // throws clause, and a missing view crashes unless caught.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
