/*
 * Binds the create-group screen layout to typed fields for its title bar, cancel and save
 * controls, group-name field, member list and add-member control. inflate builds the tree from the
 * layout and passes its root to bind. bind resolves seven children by id in a fixed order and
 * stops at the first missing one, naming it in a NullPointerException. Callers read the public
 * fields directly, and the binding holds nothing beyond the views found at bind time.
 */
package com.netease.android.flamingo.contact.business.databinding;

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

import com.netease.android.flamingo.common.ui.views.EditTextWithDel;
import com.netease.android.flamingo.contact.business.R;

/**
 * Holds view references only. Every field is final and set once by the private constructor, so
 * instances come only from bind.
 */
public final class CbActivityCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addGroupMember;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditTextWithDel groupName;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvTitleCreateContact;

  private CbActivityCreateGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addGroupMember, @NonNull ImageView btnCancel, @NonNull TextView btnSave,
      @NonNull EditTextWithDel groupName, @NonNull RecyclerView membersList,
      @NonNull RelativeLayout titleLayout, @NonNull TextView tvTitleCreateContact) {
    this.rootView = rootView;
    this.addGroupMember = addGroupMember;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.groupName = groupName;
    this.membersList = membersList;
    this.titleLayout = titleLayout;
    this.tvTitleCreateContact = tvTitleCreateContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the returned root carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the call returns its root. Adding it to parent afterwards
    // gives the same tree while bind still receives the root. Callers must pass a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cb__activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbActivityCreateGroupBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error can name the missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the first one,
      // here add_group_member before btn_cancel.
      id = R.id.add_group_member;
      TextView addGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (addGroupMember == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.group_name;
      EditTextWithDel groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.members_list;
      RecyclerView membersList = ViewBindings.findChildViewById(rootView, id);
      if (membersList == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_title_create_contact;
      TextView tvTitleCreateContact = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCreateContact == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven children are found. A root of
      // another type throws ClassCastException at this point.
      return new CbActivityCreateGroupBinding((LinearLayout) rootView, addGroupMember, btnCancel,
          btnSave, groupName, membersList, titleLayout, tvTitleCreateContact);
    }
    // getResourceName maps the int id of the lookup that failed back to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
