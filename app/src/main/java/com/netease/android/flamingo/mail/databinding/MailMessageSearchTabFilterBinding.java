/*
 * Binds the mail search filter tab strip, a DslTabLayout root holding six AppCompatTextView tabs,
 * to typed fields. inflate loads R.layout.mail_message_search_tab_filter and hands the root to
 * bind. MailMessageSearchBinding also calls bind directly, with the view it finds under
 * tab_filter_layout. bind takes the root itself as filterLayout, then looks up each tab by ID. It
 * returns a binding only when every tab is found.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.mail.R;

public final class MailMessageSearchTabFilterBinding implements ViewBinding {
  @NonNull
  private final DslTabLayout rootView;

  /**
   * Same object as rootView; it is exposed publicly under this name, while rootView is reachable
   * only through getRoot.
   */
  @NonNull
  public final DslTabLayout filterLayout;

  @NonNull
  public final AppCompatTextView tabContent;

  @NonNull
  public final AppCompatTextView tabReceivedPerson;

  @NonNull
  public final AppCompatTextView tabRedFlag;

  @NonNull
  public final AppCompatTextView tabSentPerson;

  @NonNull
  public final AppCompatTextView tabSubject;

  @NonNull
  public final AppCompatTextView tabWithContent;

  private MailMessageSearchTabFilterBinding(@NonNull DslTabLayout rootView,
      @NonNull DslTabLayout filterLayout, @NonNull AppCompatTextView tabContent,
      @NonNull AppCompatTextView tabReceivedPerson, @NonNull AppCompatTextView tabRedFlag,
      @NonNull AppCompatTextView tabSentPerson, @NonNull AppCompatTextView tabSubject,
      @NonNull AppCompatTextView tabWithContent) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.tabContent = tabContent;
    this.tabReceivedPerson = tabReceivedPerson;
    this.tabRedFlag = tabRedFlag;
    this.tabSentPerson = tabSentPerson;
    this.tabSubject = tabSubject;
    this.tabWithContent = tabWithContent;
  }

  @Override
  @NonNull
  public DslTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageSearchTabFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageSearchTabFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the optional parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.mail_message_search_tab_filter, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailMessageSearchTabFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches the root's
      // children and not the root itself. A root of another type throws ClassCastException before
      // any tab is checked.
      DslTabLayout filterLayout = (DslTabLayout) rootView;

      // Tabs are checked in this order, and the first one missing decides the message. For
      // example, if both tabRedFlag and tabSubject are absent, the error names tabRedFlag.
      id = R.id.tabContent;
      AppCompatTextView tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.tabReceivedPerson;
      AppCompatTextView tabReceivedPerson = ViewBindings.findChildViewById(rootView, id);
      if (tabReceivedPerson == null) {
        break missingId;
      }

      id = R.id.tabRedFlag;
      AppCompatTextView tabRedFlag = ViewBindings.findChildViewById(rootView, id);
      if (tabRedFlag == null) {
        break missingId;
      }

      id = R.id.tabSentPerson;
      AppCompatTextView tabSentPerson = ViewBindings.findChildViewById(rootView, id);
      if (tabSentPerson == null) {
        break missingId;
      }

      id = R.id.tabSubject;
      AppCompatTextView tabSubject = ViewBindings.findChildViewById(rootView, id);
      if (tabSubject == null) {
        break missingId;
      }

      id = R.id.tabWithContent;
      AppCompatTextView tabWithContent = ViewBindings.findChildViewById(rootView, id);
      if (tabWithContent == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as filterLayout.
      return new MailMessageSearchTabFilterBinding((DslTabLayout) rootView, filterLayout, tabContent,
          tabReceivedPerson, tabRedFlag, tabSentPerson, tabSubject, tabWithContent);
    }
    // Reached only through a break, so id always holds the tab ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
