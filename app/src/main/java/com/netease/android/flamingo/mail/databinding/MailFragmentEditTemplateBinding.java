/*
 * Holds typed references to the template-editing layout: a title bar with a navigation image and a
 * save text, a name field, a compose header view, a RichEditor with its top layout, a preview text
 * and a ScrollView. inflate builds the tree from mail__fragment_edit_template and passes it to
 * bind. bind resolves nine children in field order and throws a NullPointerException naming the
 * first that is absent. The LinearLayout root is also held as scBase.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView;

import jp.wasabeef.richeditor.RichEditor;

public final class MailFragmentEditTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view at bt_save must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView btSave;

  /**
   * A project view class. The element at this id must be exactly this class, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final MessageComposeHeaderView messageComposeHeaderView;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final TextView preview;

  /**
   * A RichEditor from the jp.wasabeef library, found by the rich_editor id like the other
   * children.
   */
  @NonNull
  public final RichEditor richEditor;

  @NonNull
  public final LinearLayout richTopLayout;

  /**
   * The same object as rootView, set by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout scBase;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final EditText templateName;

  @NonNull
  public final FrameLayout titleBar;

  /**
   * Private; bind passes in views that it has already null-checked.
   */
  private MailFragmentEditTemplateBinding(@NonNull LinearLayout rootView, @NonNull TextView btSave,
      @NonNull MessageComposeHeaderView messageComposeHeaderView, @NonNull ImageView navigation,
      @NonNull TextView preview, @NonNull RichEditor richEditor,
      @NonNull LinearLayout richTopLayout, @NonNull LinearLayout scBase,
      @NonNull ScrollView scroller, @NonNull EditText templateName,
      @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.messageComposeHeaderView = messageComposeHeaderView;
    this.navigation = navigation;
    this.preview = preview;
    this.richEditor = richEditor;
    this.richTopLayout = richTopLayout;
    this.scBase = scBase;
    this.scroller = scroller;
    this.templateName = templateName;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentEditTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentEditTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.mail__fragment_edit_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentEditTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id on the first failed lookup. If bt_save resolves but
    // messageComposeHeaderView does not, the message names messageComposeHeaderView and nothing
    // after it is searched.
    missingId: {
      id = R.id.bt_save;
      TextView btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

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

      id = R.id.preview;
      TextView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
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

      // scBase has no lookup and no null check, so id is left alone. A root that is not a
      // LinearLayout throws ClassCastException here, before scroller is searched.
      LinearLayout scBase = (LinearLayout) rootView;

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.template_name;
      EditText templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Built only when all nine lookups succeed. The second root cast cannot fail, because the
      // scBase cast already passed.
      return new MailFragmentEditTemplateBinding((LinearLayout) rootView, btSave,
          messageComposeHeaderView, navigation, preview, richEditor, richTopLayout, scBase, scroller,
          templateName, titleBar);
    }
    // getResourceName gives the package:type/name form of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
