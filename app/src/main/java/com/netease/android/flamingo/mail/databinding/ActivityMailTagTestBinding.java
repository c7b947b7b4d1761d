/*
 * Binds the activity_mail_tag_test layout to typed references: one EditText, fourteen Buttons and
 * the LinearLayout root. Both inflate overloads end in bind. bind looks up every child by id in a
 * fixed order. It either builds the binding through the private constructor or throws an error
 * naming the first id it could not find. Once built, the object holds only final references, so
 * callers read the views straight from its public fields and get the root from getRoot.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class ActivityMailTagTestBinding implements ViewBinding {
  /**
   * The root is kept private and typed as LinearLayout because bind casts the inflated view to
   * that type; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBatchRead;

  @NonNull
  public final Button btFetchFwConfig;

  @NonNull
  public final Button btFetchMsgsIntThread;

  @NonNull
  public final Button btFetchThreadInfo;

  @NonNull
  public final Button btFetchThreadList;

  @NonNull
  public final Button btOpenThread;

  @NonNull
  public final Button btSearchContact;

  @NonNull
  public final Button btSearchMail;

  @NonNull
  public final Button btStartAsync;

  @NonNull
  public final Button cancelAsync;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final Button fetchTags;

  @NonNull
  public final Button markCrash;

  @NonNull
  public final Button showSnack;

  @NonNull
  public final Button updateRead;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view; the constructor itself does no checks and only stores what it is given.
   */
  private ActivityMailTagTestBinding(@NonNull LinearLayout rootView, @NonNull Button btBatchRead,
      @NonNull Button btFetchFwConfig, @NonNull Button btFetchMsgsIntThread,
      @NonNull Button btFetchThreadInfo, @NonNull Button btFetchThreadList,
      @NonNull Button btOpenThread, @NonNull Button btSearchContact, @NonNull Button btSearchMail,
      @NonNull Button btStartAsync, @NonNull Button cancelAsync, @NonNull EditText etSearch,
      @NonNull Button fetchTags, @NonNull Button markCrash, @NonNull Button showSnack,
      @NonNull Button updateRead) {
    this.rootView = rootView;
    this.btBatchRead = btBatchRead;
    this.btFetchFwConfig = btFetchFwConfig;
    this.btFetchMsgsIntThread = btFetchMsgsIntThread;
    this.btFetchThreadInfo = btFetchThreadInfo;
    this.btFetchThreadList = btFetchThreadList;
    this.btOpenThread = btOpenThread;
    this.btSearchContact = btSearchContact;
    this.btSearchMail = btSearchMail;
    this.btStartAsync = btStartAsync;
    this.cancelAsync = cancelAsync;
    this.etSearch = etSearch;
    this.fetchTags = fetchTags;
    this.markCrash = markCrash;
    this.showSnack = showSnack;
    this.updateRead = updateRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailTagTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout's root is inflated with no parent to resolve its layout
    // parameters against and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailTagTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. The parent still supplies
    // layout parameters, and the view is added by hand below. This way the call returns the layout
    // root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_mail_tag_test, parent, false);
    // A true attachToParent requires a non-null parent, since parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailTagTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup, so when a break leaves this labelled block, id still
    // holds the view that was not found. Because lookups run in this order, if both
    // bt_fetch_fw_config and mark_crash are absent, the error names bt_fetch_fw_config and
    // mark_crash is never searched for.
    missingId: {
      id = R.id.bt_batch_read;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // has it, which is the only case that breaks out.
      Button btBatchRead = ViewBindings.findChildViewById(rootView, id);
      if (btBatchRead == null) {
        break missingId;
      }

      id = R.id.bt_fetch_fw_config;
      Button btFetchFwConfig = ViewBindings.findChildViewById(rootView, id);
      if (btFetchFwConfig == null) {
        break missingId;
      }

      id = R.id.bt_fetch_msgs_int_thread;
      Button btFetchMsgsIntThread = ViewBindings.findChildViewById(rootView, id);
      if (btFetchMsgsIntThread == null) {
        break missingId;
      }

      id = R.id.bt_fetch_thread_info;
      Button btFetchThreadInfo = ViewBindings.findChildViewById(rootView, id);
      if (btFetchThreadInfo == null) {
        break missingId;
      }

      id = R.id.bt_fetch_thread_list;
      Button btFetchThreadList = ViewBindings.findChildViewById(rootView, id);
      if (btFetchThreadList == null) {
        break missingId;
      }

      id = R.id.bt_open_thread;
      Button btOpenThread = ViewBindings.findChildViewById(rootView, id);
      if (btOpenThread == null) {
        break missingId;
      }

      id = R.id.bt_search_contact;
      Button btSearchContact = ViewBindings.findChildViewById(rootView, id);
      if (btSearchContact == null) {
        break missingId;
      }

      id = R.id.bt_search_mail;
      Button btSearchMail = ViewBindings.findChildViewById(rootView, id);
      if (btSearchMail == null) {
        break missingId;
      }

      id = R.id.bt_start_async;
      Button btStartAsync = ViewBindings.findChildViewById(rootView, id);
      if (btStartAsync == null) {
        break missingId;
      }

      id = R.id.cancel_async;
      Button cancelAsync = ViewBindings.findChildViewById(rootView, id);
      if (cancelAsync == null) {
        break missingId;
      }

      id = R.id.et_search;
      // The one lookup typed as EditText; all the others in this block are Buttons.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fetch_tags;
      Button fetchTags = ViewBindings.findChildViewById(rootView, id);
      if (fetchTags == null) {
        break missingId;
      }

      id = R.id.mark_crash;
      Button markCrash = ViewBindings.findChildViewById(rootView, id);
      if (markCrash == null) {
        break missingId;
      }

      id = R.id.show_snack;
      Button showSnack = ViewBindings.findChildViewById(rootView, id);
      if (showSnack == null) {
        break missingId;
      }

      id = R.id.update_read;
      Button updateRead = ViewBindings.findChildViewById(rootView, id);
      if (updateRead == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast of rootView to LinearLayout runs
      // last, so a root of another type fails here with a ClassCastException rather than the
      // missing-view error.
      return new ActivityMailTagTestBinding((LinearLayout) rootView, btBatchRead, btFetchFwConfig,
          btFetchMsgsIntThread, btFetchThreadInfo, btFetchThreadList, btOpenThread, btSearchContact,
          btSearchMail, btStartAsync, cancelAsync, etSearch, fetchTags, markCrash, showSnack,
          updateRead);
    }
    // getResourceName turns the saved int back into its package:id/entry name; for example, a
    // missing second view gives a message ending in id/bt_fetch_fw_config.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and inflate need no throws clause and
    // a layout without a required view fails at binding time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
