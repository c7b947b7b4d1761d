/*
 * TextWatcher that caps an EditText at len characters. After each edit it trims surrounding
 * whitespace from the text. If the trimmed text is longer than len, it replaces the field with the
 * first len characters and puts the cursor at the end. Only afterTextChanged does any work, and
 * obtain builds an instance with the application context.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.netease.android.core.AppContext;

import java.util.Arrays;

public class TextLengthLimit implements TextWatcher {

  private Context context;

  private EditText editText;

  private int len;

  public TextLengthLimit(Context context, EditText editText, int len) {
    this.context = context;
    this.editText = editText;
    this.len = len;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Length is counted in UTF-16 chars after trimming. For example, with len 5 the text "
    // abcdefg " trims to "abcdefg" (7 chars), so the field becomes "abcde". Text already within
    // the limit is left as typed, whitespace included.
    String newStr = editable.toString().trim();
    int tempSelection;
    char[] chars = newStr.toCharArray();
    tempSelection = newStr.length();
    if (tempSelection > len) {
      chars = Arrays.copyOf(chars, len);
      newStr = new String(chars);
      // setText runs this watcher again. The second pass finds the text within len and stops, so
      // the watcher does not recurse further.
      editText.setText(newStr);
      Selection.setSelection(editText.getEditableText(), newStr.length());
    }
  }

  /**
   * Uses the application context, so the watcher holds no activity context of its own.
   */
  public static TextLengthLimit obtain(EditText editText, int len) {
    return new TextLengthLimit(AppContext.INSTANCE.getApplication(), editText, len);
  }
}
