/*
 * Holds direct references to the views of a questionnaire chat item, two TextViews for the title
 * and action title and a ChatTextView for the message, under a LinearLayout root. Both inflate
 * overloads inflate the layout and pass its root to bind, which finds the three children by id in
 * order and throws a NullPointerException naming the first absent one. The root is returned by
 * getRoot and also held as vgItemQuestionnaire, which is the same instance.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.ChatTextView;

public final class LayoutChatItemQuestionnaireBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvActionTitleItemQuestionnaire;

    /**
     * Declared as ChatTextView, so the view at tv_msg_item_questionnaire must be of that class, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ChatTextView tvMsgItemQuestionnaire;

    @NonNull
    public final TextView tvTitleItemQuestionnaire;

    @NonNull
    public final LinearLayout vgItemQuestionnaire;

    private LayoutChatItemQuestionnaireBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvActionTitleItemQuestionnaire,
            @NonNull ChatTextView tvMsgItemQuestionnaire,
            @NonNull TextView tvTitleItemQuestionnaire,
            @NonNull LinearLayout vgItemQuestionnaire) {
        this.rootView = rootView;
        this.tvActionTitleItemQuestionnaire = tvActionTitleItemQuestionnaire;
        this.tvMsgItemQuestionnaire = tvMsgItemQuestionnaire;
        this.tvTitleItemQuestionnaire = tvTitleItemQuestionnaire;
        this.vgItemQuestionnaire = vgItemQuestionnaire;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must add the returned root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChatItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; addView below runs just when attachToParent is true,
        // and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.layout_chat_item_questionnaire, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChatItemQuestionnaireBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each null lookup breaks to the error path with id still on the view being sought, so the
        // order action title, message, title decides which name is reported when several are
        // missing; if both message and title are missing, the error reports
        // tv_msg_item_questionnaire.
        missingId: {
            id = R.id.tv_action_title_item_questionnaire;
            TextView tvActionTitleItemQuestionnaire = ViewBindings.findChildViewById(rootView, id);
            if (tvActionTitleItemQuestionnaire == null) {
                break missingId;
            }

            id = R.id.tv_msg_item_questionnaire;
            ChatTextView tvMsgItemQuestionnaire = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgItemQuestionnaire == null) {
                break missingId;
            }

            id = R.id.tv_title_item_questionnaire;
            TextView tvTitleItemQuestionnaire = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleItemQuestionnaire == null) {
                break missingId;
            }

            // Casting requires the layout root to be a LinearLayout; any other type throws
            // ClassCastException.
            LinearLayout vgItemQuestionnaire = (LinearLayout) rootView;

            return new LayoutChatItemQuestionnaireBinding((LinearLayout) rootView,
                    tvActionTitleItemQuestionnaire, tvMsgItemQuestionnaire,
                    tvTitleItemQuestionnaire, vgItemQuestionnaire);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
