/*
 * Holds typed references to the fifteen required child views of the client__item_detail layout,
 * under a ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind
 * finds each child by id, checking them one at a time in the order of the field names, and builds
 * the instance only when all are present; otherwise it throws a NullPointerException naming the
 * first missing id. Nothing here sets text, visibility or adapters; callers work on the returned
 * fields, and getRoot gives the view to add to a hierarchy.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;

public final class ClientItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collapseContactButton;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final TextView corpName;

  @NonNull
  public final TextView corpNameTitle;

  @NonNull
  public final TextView emailsCount;

  @NonNull
  public final TextView emailsTitle;

  /**
   * Kept as a field only because it carries an id in the layout; a Guideline is a helper for
   * ConstraintLayout positioning and draws nothing.
   */
  @NonNull
  public final Guideline guideLineMid;

  /**
   * The three spacers are typed as plain View, so any view class under these ids passes the
   * lookup.
   */
  @NonNull
  public final View marginSpacer2;

  @NonNull
  public final View marginSpacer3;

  @NonNull
  public final View marginSpacer4;

  @NonNull
  public final TextView viewEmailsButton;

  /**
   * Eleven of these parameters share the TextView type, so the argument order at the call in bind
   * must match this list; swapping two would still compile but would bind views to the wrong
   * fields.
   */
  private ClientItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collapseContactButton, @NonNull TextView commentContent,
      @NonNull TextView commentTitle, @NonNull LinearLayout contactContainer,
      @NonNull RecyclerView contactList, @NonNull TextView contactTitle, @NonNull TextView corpName,
      @NonNull TextView corpNameTitle, @NonNull TextView emailsCount, @NonNull TextView emailsTitle,
      @NonNull Guideline guideLineMid, @NonNull View marginSpacer2, @NonNull View marginSpacer3,
      @NonNull View marginSpacer4, @NonNull TextView viewEmailsButton) {
    this.rootView = rootView;
    this.collapseContactButton = collapseContactButton;
    this.commentContent = commentContent;
    this.commentTitle = commentTitle;
    this.contactContainer = contactContainer;
    this.contactList = contactList;
    this.contactTitle = contactTitle;
    this.corpName = corpName;
    this.corpNameTitle = corpNameTitle;
    this.emailsCount = emailsCount;
    this.emailsTitle = emailsTitle;
    this.guideLineMid = guideLineMid;
    this.marginSpacer2 = marginSpacer2;
    this.marginSpacer3 = marginSpacer3;
    this.marginSpacer4 = marginSpacer4;
    this.viewEmailsButton = viewEmailsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this item's root; attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.client__item_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientItemDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.collapse_contact_button;
      TextView collapseContactButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseContactButton == null) {
        break missingId;
      }

      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_title;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.contact_container;
      LinearLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_list;
      // The lookup result is cast to RecyclerView on assignment, so a view of another class under
      // contact_list throws ClassCastException instead of reaching the missing-view branch.
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.corp_name;
      TextView corpName = ViewBindings.findChildViewById(rootView, id);
      if (corpName == null) {
        break missingId;
      }

      id = R.id.corp_name_title;
      TextView corpNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (corpNameTitle == null) {
        break missingId;
      }

      id = R.id.emails_count;
      TextView emailsCount = ViewBindings.findChildViewById(rootView, id);
      if (emailsCount == null) {
        break missingId;
      }

      id = R.id.emails_title;
      TextView emailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailsTitle == null) {
        break missingId;
      }

      id = R.id.guide_line_mid;
      Guideline guideLineMid = ViewBindings.findChildViewById(rootView, id);
      if (guideLineMid == null) {
        break missingId;
      }

      // Each check happens only if every earlier one passed. Example: if both contact_list and
      // emails_count are absent, the loop stops at contact_list, so only that id is reported;
      // emails_count surfaces on the next run once the first is restored.
      id = R.id.marginSpacer2;
      View marginSpacer2 = ViewBindings.findChildViewById(rootView, id);
      if (marginSpacer2 == null) {
        break missingId;
      }

      id = R.id.marginSpacer3;
      View marginSpacer3 = ViewBindings.findChildViewById(rootView, id);
      if (marginSpacer3 == null) {
        break missingId;
      }

      id = R.id.marginSpacer4;
      View marginSpacer4 = ViewBindings.findChildViewById(rootView, id);
      if (marginSpacer4 == null) {
        break missingId;
      }

      id = R.id.view_emails_button;
      TextView viewEmailsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailsButton == null) {
        break missingId;
      }

      // All fifteen locals are non-null by this point, because any null lookup would have broken
      // out of the labelled block earlier.
      return new ClientItemDetailBinding((ConstraintLayout) rootView, collapseContactButton,
          commentContent, commentTitle, contactContainer, contactList, contactTitle, corpName,
          corpNameTitle, emailsCount, emailsTitle, guideLineMid, marginSpacer2, marginSpacer3,
          marginSpacer4, viewEmailsButton);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName renders it
    // as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
