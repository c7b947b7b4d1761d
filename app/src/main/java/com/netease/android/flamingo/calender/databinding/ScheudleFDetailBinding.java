/*
 * Gives typed access to the views of the scheudle_f_detail layout. inflate builds the view tree
 * and hands its root to bind, bind resolves each required child by id in a fixed order, and the
 * private constructor stores the results. bind is the only caller of the constructor and throws on
 * the first absent child, so a returned binding never holds a null field. The root is reachable
 * only through getRoot, not under any child field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.DrawableCenterTextView;
import com.netease.android.flamingo.calender.R;

/**
 * Holds one reference per required child plus the root. The references are final, so a binding
 * keeps pointing at the views it was bound to for its whole life.
 */
public final class ScheudleFDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnPending;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView description;

  /**
   * Declared as plain View, so any view class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView endDetail;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout itemBlock;

  @NonNull
  public final RelativeLayout itemDescribe;

  @NonNull
  public final RelativeLayout itemLocation;

  @NonNull
  public final LinearLayout itemReplyBlock;

  @NonNull
  public final LinearLayout itemZone;

  @NonNull
  public final TextView itemZoneTv;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDesc;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llRule;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout netError;

  @NonNull
  public final TextView progress;

  @NonNull
  public final RelativeLayout rlPeople;

  @NonNull
  public final TextView rule;

  @NonNull
  public final TextView startDetail;

  @NonNull
  public final TextView startTime;

  /**
   * Typed with its own view class, so the element with id tips must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final DrawableCenterTextView tips;

  @NonNull
  public final TextView tvLabel;

  /**
   * The same R.id name can appear in several layouts of the module. The lookup is confined to this
   * root, so only the view inside this layout's tree is bound.
   */
  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMeetingStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRightLabel;

  @NonNull
  public final TextView tvSubject;

  /**
   * Many parameters share the TextView type, so their order must match the argument list in bind
   * exactly. A swapped pair would compile and silently put the wrong views in the fields.
   */
  private ScheudleFDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAccept,
      @NonNull TextView btnPending, @NonNull TextView btnReject, @NonNull TextView desc,
      @NonNull TextView description, @NonNull View divider, @NonNull TextView endDetail,
      @NonNull TextView endTime, @NonNull ImageView icon, @NonNull LinearLayout itemBlock,
      @NonNull RelativeLayout itemDescribe, @NonNull RelativeLayout itemLocation,
      @NonNull LinearLayout itemReplyBlock, @NonNull LinearLayout itemZone,
      @NonNull TextView itemZoneTv, @NonNull ImageView ivArrow, @NonNull ImageView ivDesc,
      @NonNull ImageView ivIcon, @NonNull ImageView ivLocation, @NonNull LinearLayout llProgress,
      @NonNull LinearLayout llRule, @NonNull LinearLayout llTime, @NonNull LinearLayout netError,
      @NonNull TextView progress, @NonNull RelativeLayout rlPeople, @NonNull TextView rule,
      @NonNull TextView startDetail, @NonNull TextView startTime,
      @NonNull DrawableCenterTextView tips, @NonNull TextView tvLabel,
      @NonNull TextView tvLocation, @NonNull TextView tvMeetingStatus, @NonNull TextView tvName,
      @NonNull TextView tvRightLabel, @NonNull TextView tvSubject) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnPending = btnPending;
    this.btnReject = btnReject;
    this.desc = desc;
    this.description = description;
    this.divider = divider;
    this.endDetail = endDetail;
    this.endTime = endTime;
    this.icon = icon;
    this.itemBlock = itemBlock;
    this.itemDescribe = itemDescribe;
    this.itemLocation = itemLocation;
    this.itemReplyBlock = itemReplyBlock;
    this.itemZone = itemZone;
    this.itemZoneTv = itemZoneTv;
    this.ivArrow = ivArrow;
    this.ivDesc = ivDesc;
    this.ivIcon = ivIcon;
    this.ivLocation = ivLocation;
    this.llProgress = llProgress;
    this.llRule = llRule;
    this.llTime = llTime;
    this.netError = netError;
    this.progress = progress;
    this.rlPeople = rlPeople;
    this.rule = rule;
    this.startDetail = startDetail;
    this.startTime = startTime;
    this.tips = tips;
    this.tvLabel = tvLabel;
    this.tvLocation = tvLocation;
    this.tvMeetingStatus = tvMeetingStatus;
    this.tvName = tvName;
    this.tvRightLabel = tvRightLabel;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheudleFDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's own layout_ attributes are not
    // resolved against a container type.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheudleFDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create fitting layout params; attaching is deferred to the next
    // step so that bind sees the same root either way.
    View root = inflater.inflate(R.layout.scheudle_f_detail, parent, false);
    // attachToParent true requires a non-null parent, because addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so a layout edit that drops or renames a required id fails at
    // inflate time, not later at first use.
    return bind(root);
  }

  @NonNull
  public static ScheudleFDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Leaving this block by break skips the return and reaches the throw, with id holding the
    // first id that failed. For example, if itemZone and tvName were both absent, lookups stop at
    // itemZone and only it is named.
    missingId: {
      id = R.id.btnAccept;
      TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnPending;
      TextView btnPending = ViewBindings.findChildViewById(rootView, id);
      if (btnPending == null) {
        break missingId;
      }

      id = R.id.btnReject;
      TextView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The result is taken as plain View, matching the field type, so the divider element's class
      // is not checked.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endDetail;
      TextView endDetail = ViewBindings.findChildViewById(rootView, id);
      if (endDetail == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.itemBlock;
      LinearLayout itemBlock = ViewBindings.findChildViewById(rootView, id);
      if (itemBlock == null) {
        break missingId;
      }

      id = R.id.itemDescribe;
      RelativeLayout itemDescribe = ViewBindings.findChildViewById(rootView, id);
      if (itemDescribe == null) {
        break missingId;
      }

      id = R.id.itemLocation;
      RelativeLayout itemLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemLocation == null) {
        break missingId;
      }

      id = R.id.itemReplyBlock;
      LinearLayout itemReplyBlock = ViewBindings.findChildViewById(rootView, id);
      if (itemReplyBlock == null) {
        break missingId;
      }

      id = R.id.itemZone;
      LinearLayout itemZone = ViewBindings.findChildViewById(rootView, id);
      if (itemZone == null) {
        break missingId;
      }

      id = R.id.itemZoneTv;
      TextView itemZoneTv = ViewBindings.findChildViewById(rootView, id);
      if (itemZoneTv == null) {
        break missingId;
      }

      // Some ids use underscores, such as iv_arrow, iv_icon and ll_time, while their fields are
      // camelCase. Renaming the id in the layout changes the R.id constant used here.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivDesc;
      ImageView ivDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.llRule;
      LinearLayout llRule = ViewBindings.findChildViewById(rootView, id);
      if (llRule == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.netError;
      LinearLayout netError = ViewBindings.findChildViewById(rootView, id);
      if (netError == null) {
        break missingId;
      }

      // findViewById matches by id whatever the view's visibility, so a view the layout starts as
      // gone still counts as present.
      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlPeople;
      RelativeLayout rlPeople = ViewBindings.findChildViewById(rootView, id);
      if (rlPeople == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.startDetail;
      TextView startDetail = ViewBindings.findChildViewById(rootView, id);
      if (startDetail == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // A view found under this id but of another class throws ClassCastException at this
      // assignment instead of taking the missing-id path.
      id = R.id.tips;
      DrawableCenterTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // If two descendants shared an id, the search would return only the first match in child
      // order. The other would never be bound.
      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMeetingStatus;
      TextView tvMeetingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingStatus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRightLabel;
      TextView tvRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRightLabel == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means every required child was found and none is
      // null.
      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here only on success, so a different root type fails
      // with ClassCastException after all lookups pass.
      return new ScheudleFDetailBinding((RelativeLayout) rootView, btnAccept, btnPending, btnReject,
          desc, description, divider, endDetail, endTime, icon, itemBlock, itemDescribe,
          itemLocation, itemReplyBlock, itemZone, itemZoneTv, ivArrow, ivDesc, ivIcon, ivLocation,
          llProgress, llRule, llTime, netError, progress, rlPeople, rule, startDetail, startTime,
          tips, tvLabel, tvLocation, tvMeetingStatus, tvName, tvRightLabel, tvSubject);
    }
    // getResourceName gives the full package:type/entry form, which points the message at the
    // exact id in this layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null so the NonNull annotation on bind holds for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
