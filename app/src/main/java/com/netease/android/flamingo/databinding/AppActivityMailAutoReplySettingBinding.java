/*
 * Binds the auto-reply settings layout, rooted in a LinearLayout, to its seven child views: a
 * SwitchCompat, an inner LinearLayout, two TextViews, two CheckedTextViews and an EditTextLayout.
 * bind looks each one up by id in a fixed order. It builds the binding only when all seven are
 * present; otherwise it throws, naming the first one that is absent. inflate only creates the tree
 * and delegates to bind, so both entry points go through the same checks.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;
import com.netease.android.flamingo.common.ui.views.EditTextLayout;

public final class AppActivityMailAutoReplySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat autoReplySwitch;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final CheckedTextView onlyInAddressBook;

  @NonNull
  public final EditTextLayout replyContent;

  @NonNull
  public final CheckedTextView samePerson1Times7Days;

  @NonNull
  public final TextView startDate;

  private AppActivityMailAutoReplySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat autoReplySwitch, @NonNull LinearLayout content,
      @NonNull TextView endTime, @NonNull CheckedTextView onlyInAddressBook,
      @NonNull EditTextLayout replyContent, @NonNull CheckedTextView samePerson1Times7Days,
      @NonNull TextView startDate) {
    this.rootView = rootView;
    this.autoReplySwitch = autoReplySwitch;
    this.content = content;
    this.endTime = endTime;
    this.onlyInAddressBook = onlyInAddressBook;
    this.replyContent = replyContent;
    this.samePerson1Times7Days = samePerson1Times7Days;
    this.startDate = startDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityMailAutoReplySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this overload when the view will be added to a container later by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityMailAutoReplySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null if attachToParent is true, since addView is called on it. Passing
    // false to the inflater keeps the returned view as the layout root, which bind expects.
    View root = inflater.inflate(R.layout.app__activity_mail_auto_reply_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityMailAutoReplySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing id. If
    // reply_content and start_date are both missing, reply_content is reported because it comes
    // first.
    missingId: {
      id = R.id.auto_reply_switch;
      SwitchCompat autoReplySwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoReplySwitch == null) {
        break missingId;
      }

      id = R.id.content;
      // content is searched for beneath the root, so it is a separate view from rootView even
      // though both are LinearLayouts.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.only_in_address_book;
      CheckedTextView onlyInAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (onlyInAddressBook == null) {
        break missingId;
      }

      id = R.id.reply_content;
      EditTextLayout replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.same_person_1_times_7_days;
      // A view with this id that is not a CheckedTextView throws ClassCastException on assignment
      // instead of breaking out as missing.
      CheckedTextView samePerson1Times7Days = ViewBindings.findChildViewById(rootView, id);
      if (samePerson1Times7Days == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type is detected only once every child
      // has been found.
      return new AppActivityMailAutoReplySettingBinding((LinearLayout) rootView, autoReplySwitch,
          content, endTime, onlyInAddressBook, replyContent, samePerson1Times7Days, startDate);
    }
    // The message carries the full resource name of the id, which makes the absent view easy to
    // locate in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
