/*
 * Holds typed references to the views of the mail compose layout so callers can reach them without
 * repeated lookups. Both inflate overloads inflate that layout and end in bind, and a caller can
 * also pass an already inflated root to bind directly. bind looks up each required id in a fixed
 * order beneath the root and wraps three included sub-layouts in their own binding objects. It
 * then hands everything to the private constructor, or throws a NullPointerException naming the
 * first id it could not find. Once built, the object only stores final fields and never changes.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.databinding.CommonLayoutFreeLimitedBinding;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView;
import com.netease.android.flamingo.mail.message.writemessage.view.ComposeAddedLayout;
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer;
import com.netease.android.flamingo.mail.stanger.StrangerInReceiverTip;

import jp.wasabeef.richeditor.RichEditor;

public final class MailActivityMessageComposeBinding implements ViewBinding {

  /**
   * Kept private and returned by getRoot with its CoordinatorLayout type; bind casts the root to
   * that type, so binding a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout atLayout;

  @NonNull
  public final EditAttachedContainer attachContainer;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final ImageView btAttachment;

  @NonNull
  public final ImageView btComposeMore;

  @NonNull
  public final ImageView btInsertAt;

  @NonNull
  public final ImageView btInsertImg;

  @NonNull
  public final ImageView btInsertSchedule;

  @NonNull
  public final ImageView btInsertSign;

  @NonNull
  public final Button btSend;

  @NonNull
  public final TextView btTemplate;

  /**
   * Not a view but the binding of an included sub-layout: that layout's own views are reached
   * through this object, and its root view through its getRoot.
   */
  @NonNull
  public final CommonLayoutFreeLimitedBinding freeLimitedLabelThumbs;

  @NonNull
  public final FrameLayout insertLayout;

  /**
   * Built by MailActivityMessageComposeInsertImgGuidBinding.bind, so it carries that sub-layout's
   * text view and its own vGuidIndictor image.
   */
  @NonNull
  public final MailActivityMessageComposeInsertImgGuidBinding layoutGuidInsertImg;

  @NonNull
  public final ComposeAddedLayout llComposeAdd;

  @NonNull
  public final MailComposeSignGuidBinding llSignGuid;

  @NonNull
  public final MessageComposeHeaderView messageComposeHeaderView;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final FrameLayout readNotifyGuideLayout;

  @NonNull
  public final RichEditor richEditor;

  @NonNull
  public final LinearLayout richTopLayout;

  @NonNull
  public final LinearLayout scBase;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final LinearLayout scrollerContainer;

  @NonNull
  public final StrangerInReceiverTip strangerTip;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * The insert-image guide sub-layout also binds an id of this name internally, so this field may
   * be the same view as layoutGuidInsertImg.vGuidIndictor; it holds whichever match the search
   * under the compose root reaches first.
   */
  @NonNull
  public final ImageView vGuidIndictor;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup; the
   * constructor therefore just stores what it is given.
   */
  private MailActivityMessageComposeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout atLayout, @NonNull EditAttachedContainer attachContainer,
      @NonNull View bottomSpace, @NonNull ImageView btAttachment, @NonNull ImageView btComposeMore,
      @NonNull ImageView btInsertAt, @NonNull ImageView btInsertImg,
      @NonNull ImageView btInsertSchedule, @NonNull ImageView btInsertSign, @NonNull Button btSend,
      @NonNull TextView btTemplate, @NonNull CommonLayoutFreeLimitedBinding freeLimitedLabelThumbs,
      @NonNull FrameLayout insertLayout,
      @NonNull MailActivityMessageComposeInsertImgGuidBinding layoutGuidInsertImg,
      @NonNull ComposeAddedLayout llComposeAdd, @NonNull MailComposeSignGuidBinding llSignGuid,
      @NonNull MessageComposeHeaderView messageComposeHeaderView, @NonNull ImageView navigation,
      @NonNull FrameLayout readNotifyGuideLayout, @NonNull RichEditor richEditor,
      @NonNull LinearLayout richTopLayout, @NonNull LinearLayout scBase,
      @NonNull ScrollView scroller, @NonNull LinearLayout scrollerContainer,
      @NonNull StrangerInReceiverTip strangerTip, @NonNull RelativeLayout titleBar,
      @NonNull ImageView vGuidIndictor) {
    this.rootView = rootView;
    this.atLayout = atLayout;
    this.attachContainer = attachContainer;
    this.bottomSpace = bottomSpace;
    this.btAttachment = btAttachment;
    this.btComposeMore = btComposeMore;
    this.btInsertAt = btInsertAt;
    this.btInsertImg = btInsertImg;
    this.btInsertSchedule = btInsertSchedule;
    this.btInsertSign = btInsertSign;
    this.btSend = btSend;
    this.btTemplate = btTemplate;
    this.freeLimitedLabelThumbs = freeLimitedLabelThumbs;
    this.insertLayout = insertLayout;
    this.layoutGuidInsertImg = layoutGuidInsertImg;
    this.llComposeAdd = llComposeAdd;
    this.llSignGuid = llSignGuid;
    this.messageComposeHeaderView = messageComposeHeaderView;
    this.navigation = navigation;
    this.readNotifyGuideLayout = readNotifyGuideLayout;
    this.richEditor = richEditor;
    this.richTopLayout = richTopLayout;
    this.scBase = scBase;
    this.scroller = scroller;
    this.scrollerContainer = scrollerContainer;
    this.strangerTip = strangerTip;
    this.titleBar = titleBar;
    this.vGuidIndictor = vGuidIndictor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailActivityMessageComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent-derived layout params and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivityMessageComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root itself, not the
    // parent. The parent, when given, is used only to build layout params that suit it, and
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.mail__activity_message_compose, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here. The
    // one-argument inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a required view is missing the exception is
    // thrown with the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static MailActivityMessageComposeBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that was not found.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw at the end; the return
    // inside it runs only if every lookup succeeds.
    missingId: {
      id = R.id.at_layout;
      // A null result means no view with this id exists under the root. If a view with this id
      // exists but is not a FrameLayout, the implicit cast throws ClassCastException instead of
      // reaching the missing-id path.
      FrameLayout atLayout = ViewBindings.findChildViewById(rootView, id);
      if (atLayout == null) {
        break missingId;
      }

      id = R.id.attach_container;
      EditAttachedContainer attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      // Typed as plain View, so any kind of view with this id is accepted and only the null check
      // can fail.
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // Lookups run in the written order and stop at the first failure. For example, if at_layout
      // and attach_container exist but bottom_space does not, id is left at bottom_space and none
      // of the later ids are checked.
      id = R.id.bt_attachment;
      ImageView btAttachment = ViewBindings.findChildViewById(rootView, id);
      if (btAttachment == null) {
        break missingId;
      }

      id = R.id.bt_compose_more;
      ImageView btComposeMore = ViewBindings.findChildViewById(rootView, id);
      if (btComposeMore == null) {
        break missingId;
      }

      id = R.id.bt_insert_at;
      ImageView btInsertAt = ViewBindings.findChildViewById(rootView, id);
      if (btInsertAt == null) {
        break missingId;
      }

      id = R.id.bt_insert_img;
      ImageView btInsertImg = ViewBindings.findChildViewById(rootView, id);
      if (btInsertImg == null) {
        break missingId;
      }

      id = R.id.bt_insert_schedule;
      ImageView btInsertSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btInsertSchedule == null) {
        break missingId;
      }

      id = R.id.bt_insert_sign;
      ImageView btInsertSign = ViewBindings.findChildViewById(rootView, id);
      if (btInsertSign == null) {
        break missingId;
      }

      id = R.id.bt_send;
      Button btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.bt_template;
      TextView btTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btTemplate == null) {
        break missingId;
      }

      id = R.id.free_limited_label_thumbs;
      View freeLimitedLabelThumbs = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedLabelThumbs == null) {
        break missingId;
      }
      // The included sub-layout's root view is found first and then passed to its own bind, which
      // receives only that sub-tree; this happens before any of the remaining ids here are
      // checked.
      CommonLayoutFreeLimitedBinding binding_freeLimitedLabelThumbs = CommonLayoutFreeLimitedBinding.bind(freeLimitedLabelThumbs);

      id = R.id.insert_layout;
      FrameLayout insertLayout = ViewBindings.findChildViewById(rootView, id);
      if (insertLayout == null) {
        break missingId;
      }

      id = R.id.layout_guid_insert_img;
      View layoutGuidInsertImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuidInsertImg == null) {
        break missingId;
      }
      // This nested bind is defined in this package. It throws its own NullPointerException if
      // bt_insert_img_know or v_guid_indictor is missing under the guide view, and it casts the
      // guide view to LinearLayout, before any later id here is checked.
      MailActivityMessageComposeInsertImgGuidBinding binding_layoutGuidInsertImg = MailActivityMessageComposeInsertImgGuidBinding.bind(layoutGuidInsertImg);

      id = R.id.ll_compose_add;
      ComposeAddedLayout llComposeAdd = ViewBindings.findChildViewById(rootView, id);
      if (llComposeAdd == null) {
        break missingId;
      }

      id = R.id.ll_sign_guid;
      View llSignGuid = ViewBindings.findChildViewById(rootView, id);
      if (llSignGuid == null) {
        break missingId;
      }
      // Same pattern as the other included layouts: the found view becomes the root passed to the
      // sign-guide sub-layout's own bind.
      MailComposeSignGuidBinding binding_llSignGuid = MailComposeSignGuidBinding.bind(llSignGuid);

      id = R.id.messageComposeHeaderView;
      MessageComposeHeaderView messageComposeHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (messageComposeHeaderView == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.read_notify_guide_layout;
      FrameLayout readNotifyGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (readNotifyGuideLayout == null) {
        break missingId;
      }

      id = R.id.rich_editor;
      RichEditor richEditor = ViewBindings.findChildViewById(rootView, id);
      if (richEditor == null) {
        break missingId;
      }

      id = R.id.rich_top_layout;
      LinearLayout richTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (richTopLayout == null) {
        break missingId;
      }

      id = R.id.sc_base;
      LinearLayout scBase = ViewBindings.findChildViewById(rootView, id);
      if (scBase == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.scroller_container;
      LinearLayout scrollerContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollerContainer == null) {
        break missingId;
      }

      id = R.id.stranger_tip;
      StrangerInReceiverTip strangerTip = ViewBindings.findChildViewById(rootView, id);
      if (strangerTip == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.v_guid_indictor;
      // Because the guide sub-layout bound above already contains a view with this id, this lookup
      // cannot come back null. The search may, however, return that nested view rather than
      // another one elsewhere in the layout.
      ImageView vGuidIndictor = ViewBindings.findChildViewById(rootView, id);
      if (vGuidIndictor == null) {
        break missingId;
      }

      // Reached only when all 27 lookups have succeeded. The cast of rootView happens last, so a
      // root of the wrong type fails here with ClassCastException after the children were found.
      return new MailActivityMessageComposeBinding((CoordinatorLayout) rootView, atLayout,
          attachContainer, bottomSpace, btAttachment, btComposeMore, btInsertAt, btInsertImg,
          btInsertSchedule, btInsertSign, btSend, btTemplate, binding_freeLimitedLabelThumbs,
          insertLayout, binding_layoutGuidInsertImg, llComposeAdd, binding_llSignGuid,
          messageComposeHeaderView, navigation, readNotifyGuideLayout, richEditor, richTopLayout,
          scBase, scroller, scrollerContainer, strangerTip, titleBar, vGuidIndictor);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry. In the example above the name would end in id/bottom_space.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a binding with an unset
    // field; the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
