/*
 * Binds the mail detail header layout (a RelativeLayout holding an avatar, name, receiver row,
 * send date, attachment count and several icons) to typed view references. Callers either inflate
 * the layout here or pass an already inflated root to bind. Both paths end in bind, which looks up
 * every child by id, fails fast with a NullPointerException naming the first id it cannot find,
 * and otherwise builds one binding holding all sixteen views. The binding keeps no state beyond
 * these final references, so it can be created again from the same root at any time.
 */
package com.netease.android.flamingo.mail.databinding;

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

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.mail.R;

public final class MailMessageDetailsTitleBinding implements ViewBinding {
  /**
   * Reached only through getRoot; bind stores the same cast root object here and in totalTitle.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addressHandle;

  @NonNull
  public final TextView attachmentCount;

  @NonNull
  public final LinearLayout attachmentIcon;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView btReply;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView moreMenu;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameDateIcon;

  @NonNull
  public final View readFlag;

  @NonNull
  public final TextView receiver;

  @NonNull
  public final LinearLayout receiverLayout;

  @NonNull
  public final ImageView redFlagInHeader;

  @NonNull
  public final TextView sendDateInTitle;

  @NonNull
  public final RelativeLayout titleIcons;

  /**
   * Not found among the children: bind assigns the root view itself, so this field and getRoot()
   * always return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout totalTitle;

  /**
   * Private, so every instance comes from bind, which has already null-checked each child argument
   * before calling this.
   */
  private MailMessageDetailsTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addressHandle, @NonNull TextView attachmentCount,
      @NonNull LinearLayout attachmentIcon, @NonNull AvatarView avatar, @NonNull ImageView btReply,
      @NonNull TextView label, @NonNull ImageView moreMenu, @NonNull TextView name,
      @NonNull LinearLayout nameDateIcon, @NonNull View readFlag, @NonNull TextView receiver,
      @NonNull LinearLayout receiverLayout, @NonNull ImageView redFlagInHeader,
      @NonNull TextView sendDateInTitle, @NonNull RelativeLayout titleIcons,
      @NonNull RelativeLayout totalTitle) {
    this.rootView = rootView;
    this.addressHandle = addressHandle;
    this.attachmentCount = attachmentCount;
    this.attachmentIcon = attachmentIcon;
    this.avatar = avatar;
    this.btReply = btReply;
    this.label = label;
    this.moreMenu = moreMenu;
    this.name = name;
    this.nameDateIcon = nameDateIcon;
    this.readFlag = readFlag;
    this.receiver = receiver;
    this.receiverLayout = receiverLayout;
    this.redFlagInHeader = redFlagInHeader;
    this.sendDateInTitle = sendDateInTitle;
    this.titleIcons = titleIcons;
    this.totalTitle = totalTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageDetailsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container; the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageDetailsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while attachment
    // is always false here; with true, inflate would return the parent rather than this layout's
    // root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.mail__message_details_title, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here, after inflation has
      // already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailMessageDetailsTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first view that
    // was not found; success returns from inside the block, which means the code after it runs
    // only on failure.
    missingId: {
      id = R.id.addressHandle;
      // A null here means the id is not present under this root, for example when bind is handed a
      // view from a different layout.
      ImageView addressHandle = ViewBindings.findChildViewById(rootView, id);
      if (addressHandle == null) {
        break missingId;
      }

      id = R.id.attachment_count;
      TextView attachmentCount = ViewBindings.findChildViewById(rootView, id);
      if (attachmentCount == null) {
        break missingId;
      }

      id = R.id.attachmentIcon;
      LinearLayout attachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachmentIcon == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bt_reply;
      ImageView btReply = ViewBindings.findChildViewById(rootView, id);
      if (btReply == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.moreMenu;
      ImageView moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_date_icon;
      LinearLayout nameDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameDateIcon == null) {
        break missingId;
      }

      id = R.id.readFlag;
      View readFlag = ViewBindings.findChildViewById(rootView, id);
      if (readFlag == null) {
        break missingId;
      }

      id = R.id.receiver;
      TextView receiver = ViewBindings.findChildViewById(rootView, id);
      if (receiver == null) {
        break missingId;
      }

      id = R.id.receiverLayout;
      LinearLayout receiverLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiverLayout == null) {
        break missingId;
      }

      id = R.id.redFlagInHeader;
      ImageView redFlagInHeader = ViewBindings.findChildViewById(rootView, id);
      if (redFlagInHeader == null) {
        break missingId;
      }

      id = R.id.sendDateInTitle;
      TextView sendDateInTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendDateInTitle == null) {
        break missingId;
      }

      id = R.id.title_icons;
      RelativeLayout titleIcons = ViewBindings.findChildViewById(rootView, id);
      if (titleIcons == null) {
        break missingId;
      }

      // This cast, and the same one passed to the constructor, throws ClassCastException if the
      // root is not a RelativeLayout; it is only reached once all fifteen child lookups succeed.
      RelativeLayout totalTitle = (RelativeLayout) rootView;

      return new MailMessageDetailsTitleBinding((RelativeLayout) rootView, addressHandle,
          attachmentCount, attachmentIcon, avatar, btReply, label, moreMenu, name, nameDateIcon,
          readFlag, receiver, receiverLayout, redFlagInHeader, sendDateInTitle, titleIcons,
          totalTitle);
    }
    // Turns the numeric id into its resource name for the message; for example, if avatar is found
    // but bt_reply is not, id still holds R.id.bt_reply and that name ends the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
