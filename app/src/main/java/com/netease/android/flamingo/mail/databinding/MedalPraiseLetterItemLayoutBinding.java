/*
 * Holds typed references to the children of the medal_praise_letter_item_layout layout under a
 * root ConstraintLayout. These are a Guideline, six TextViews, an ExpandTextViewWithArrow bound as
 * letterCommendWordsContent and a ShowEndTextView bound as optEmail. The inflate overloads build
 * the tree and hand it to bind. bind resolves all nine children by id in a fixed order and builds
 * the holder only when every one is present. Otherwise it throws, naming the first absent id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.ExpandTextViewWithArrow;
import com.netease.android.flamingo.common.ui.views.ShowEndTextView;
import com.netease.android.flamingo.mail.R;

public final class MedalPraiseLetterItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a layout helper that is not drawn; it is bound like the other children, so the
   * layout must still give it the guide_line id or bind fails.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView letterCommendOperator;

  @NonNull
  public final TextView letterCommendPerson;

  @NonNull
  public final TextView letterCommendPersonContent;

  @NonNull
  public final TextView letterCommendWords;

  /**
   * This field is typed as ExpandTextViewWithArrow, not TextView, so the view with this id in the
   * layout must be that class or a subclass.
   */
  @NonNull
  public final ExpandTextViewWithArrow letterCommendWordsContent;

  @NonNull
  public final TextView letterTime;

  /**
   * Typed as ShowEndTextView; as above, the view with the opt_email id must be of that type.
   */
  @NonNull
  public final ShowEndTextView optEmail;

  @NonNull
  public final TextView optName;

  private MedalPraiseLetterItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine, @NonNull TextView letterCommendOperator,
      @NonNull TextView letterCommendPerson, @NonNull TextView letterCommendPersonContent,
      @NonNull TextView letterCommendWords,
      @NonNull ExpandTextViewWithArrow letterCommendWordsContent, @NonNull TextView letterTime,
      @NonNull ShowEndTextView optEmail, @NonNull TextView optName) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.letterCommendOperator = letterCommendOperator;
    this.letterCommendPerson = letterCommendPerson;
    this.letterCommendPersonContent = letterCommendPersonContent;
    this.letterCommendWords = letterCommendWords;
    this.letterCommendWordsContent = letterCommendWordsContent;
    this.letterTime = letterTime;
    this.optEmail = optEmail;
    this.optName = optName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedalPraiseLetterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedalPraiseLetterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached by the inflater; the addView below
    // does that, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.medal_praise_letter_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedalPraiseLetterItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      // The order of these nine lookups fixes which id is reported: if guide_line and opt_name
      // were both absent, the message would name guide_line, since the check stops at the first
      // null.
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.letter_commend_operator;
      TextView letterCommendOperator = ViewBindings.findChildViewById(rootView, id);
      if (letterCommendOperator == null) {
        break missingId;
      }

      id = R.id.letter_commend_person;
      TextView letterCommendPerson = ViewBindings.findChildViewById(rootView, id);
      if (letterCommendPerson == null) {
        break missingId;
      }

      id = R.id.letter_commend_person_content;
      TextView letterCommendPersonContent = ViewBindings.findChildViewById(rootView, id);
      if (letterCommendPersonContent == null) {
        break missingId;
      }

      id = R.id.letter_commend_words;
      TextView letterCommendWords = ViewBindings.findChildViewById(rootView, id);
      if (letterCommendWords == null) {
        break missingId;
      }

      // findChildViewById returns the found view as the declared type, so a view with this id but
      // of a different class surfaces as a ClassCastException here rather than as a missing id.
      id = R.id.letter_commend_words_content;
      ExpandTextViewWithArrow letterCommendWordsContent = ViewBindings.findChildViewById(rootView, id);
      if (letterCommendWordsContent == null) {
        break missingId;
      }

      id = R.id.letter_time;
      TextView letterTime = ViewBindings.findChildViewById(rootView, id);
      if (letterTime == null) {
        break missingId;
      }

      id = R.id.opt_email;
      ShowEndTextView optEmail = ViewBindings.findChildViewById(rootView, id);
      if (optEmail == null) {
        break missingId;
      }

      id = R.id.opt_name;
      TextView optName = ViewBindings.findChildViewById(rootView, id);
      if (optName == null) {
        break missingId;
      }

      // Arguments are passed in constructor order; the root is cast to ConstraintLayout only at
      // this point, after all lookups succeed.
      return new MedalPraiseLetterItemLayoutBinding((ConstraintLayout) rootView, guideLine,
          letterCommendOperator, letterCommendPerson, letterCommendPersonContent,
          letterCommendWords, letterCommendWordsContent, letterTime, optEmail, optName);
    }
    // id holds the value assigned just before the failed lookup, so this resolves the name of
    // exactly the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
