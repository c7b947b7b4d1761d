/*
 * An EditText that caps its length at a limit set from outside. After each edit it trims any text
 * past the limit, tells the callback whether the input went over, and then reports a content
 * change. The default limit of -1 turns the cap off, while a limit of 0 still applies.
 */
package com.netease.android.flamingo.im.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class TeamInfoEditText extends AppCompatEditText {

    private int mLimit = -1;
    private TextUpdateCallback mCallback;
    private boolean mInputExceedLimit = false;

    public TeamInfoEditText(Context context) {
        this(context, null);
    }

    public TeamInfoEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamInfoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text skips the limit logic, so mInputExceedLimit keeps its last value,
                // though onContentChange still fires.
                if (!TextUtils.isEmpty(editable)) {
                    // Limit 10, 12 characters pasted: the flag turns true, updateInputState(12,
                    // 10) reports true, and delete(10, 12) trims the text. That delete runs this
                    // watcher again with length 10, which equals the limit, so the flag stays true
                    // and true is reported again. Only a later length of 9 or less clears it.
                    if (mLimit >= 0) {
                        if (editable.length() > mLimit) {
                            mInputExceedLimit = true;
                        } else if (editable.length() < mLimit) {
                            mInputExceedLimit = false;
                        }
                        updateInputState(editable.length(), mLimit);
                        if (editable.length() > mLimit) {
                            editable.delete(mLimit, editable.length());
                        }
                    }
                }
                if (mCallback != null) {
                    mCallback.onContentChange();
                }
            }
        });
    }

    /**
     * Whitespace-only or null text gives an empty string, and any other text comes back untrimmed.
     */
    public String getEditContent() {
        String content = getText() == null ? "" : getText().toString();
        if (content.trim().equals("")) {
            return "";
        } else {
            return content;
        }
    }

    private void updateInputState(int inputCount, int limit) {
        if (inputCount > limit || mInputExceedLimit) {
            if (mCallback != null) {
                mCallback.onInputExceedLimit(true);
            }
        } else {
            if (mCallback != null) {
                mCallback.onInputExceedLimit(false);
            }
        }
    }

    /**
     * Existing text is not trimmed here, and the new limit applies from the next edit on.
     */
    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setCallback(TextUpdateCallback callback) {
        mCallback = callback;
    }


    /**
     * onInputExceedLimit runs only while a non-negative limit is set and the text is not empty,
     * and onContentChange runs after every edit.
     */
    public interface TextUpdateCallback {
        void onContentChange();

        void onInputExceedLimit(boolean exceed);

    }
}
