/*
 * Builds a typed holder for one message's detail view within a conversation: inflate expands
 * mail__fragment_conversation_message, and bind resolves its required children by resource ID.
 * Most IDs map straight to a view field. Four of them (addressLayout, phishingEmailLayout, sender,
 * strangerEmailLayout) are included layouts: each is found as a plain View and then wrapped by its
 * own binding's bind, so the holder exposes nested bindings for them. The root LinearLayout is
 * cast once and stored twice, privately for getRoot and publicly as rootView. A successful bind
 * gives non-null references for all fields; otherwise an exception reports the failing ID.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.core.views.DrawableCenterTextView;
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.mailthumbs.TopThumbLayout;
import com.netease.android.flamingo.mail.views.MessageWebView;

public final class MailFragmentConversationMessageBinding implements ViewBinding {
    /**
     * Backs getRoot; bind sets it to the same object as the public rootView field.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Nested binding over the included address layout; its own fields give access to the views
     * inside that include.
     */
    @NonNull
    public final MailMessageDetailsAddressBinding addressLayout;

    @NonNull
    public final LinearLayout attachmentContainer;

    @NonNull
    public final TextView attachmentTitle;

    @NonNull
    public final TextView bottomForward;

    @NonNull
    public final ConstraintLayout bottomOpLayout;

    @NonNull
    public final ImageView btExpend;

    @NonNull
    public final DrawableCenterTextView btnForward;

    @NonNull
    public final DrawableCenterTextView btnReply;

    @NonNull
    public final DrawableCenterTextView btnReplyAll;

    @NonNull
    public final ImageView btnThumbOpt;

    @NonNull
    public final FrameLayout editQuick;

    @NonNull
    public final EditText etReply;

    @NonNull
    public final TextView fold;

    @NonNull
    public final ImageView gapLine;

    @NonNull
    public final ImageView ivReplyType;

    @NonNull
    public final LinearLayout layoutReplyType;

    @NonNull
    public final TagFlowLayout mailTagsLayout;

    @NonNull
    public final LinearLayout pageStatusContent;

    @NonNull
    public final PageStatusLayout pageStatusLayout;

    @NonNull
    public final MailDetailsTopPhishingLayoutBinding phishingEmailLayout;

    /**
     * Same LinearLayout instance as rootLayout, exposed as a public field under this name, so any
     * change made through one is seen through the other.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MailMessageDetailsTitleBinding sender;

    @NonNull
    public final Space space;

    @NonNull
    public final MailDetailsTopStrangerLayoutBinding strangerEmailLayout;

    @NonNull
    public final TopThumbLayout thumbPersonsLayout;

    @NonNull
    public final TextView tvSubject;

    /**
     * Holds the stub itself. A ViewStub removes itself from the hierarchy when inflated, so after
     * that this reference no longer points at a view in the tree, and the inflated content must be
     * reached through the value inflate returns.
     */
    @NonNull
    public final ViewStub vsIcs;

    @NonNull
    public final MessageWebView webView;

    /**
     * Private; only bind calls it, with every argument already checked. rootLayout arrives here
     * twice, once as rootLayout and once as rootView.
     */
    private MailFragmentConversationMessageBinding(@NonNull LinearLayout rootLayout,
            @NonNull MailMessageDetailsAddressBinding addressLayout,
            @NonNull LinearLayout attachmentContainer, @NonNull TextView attachmentTitle,
            @NonNull TextView bottomForward, @NonNull ConstraintLayout bottomOpLayout,
            @NonNull ImageView btExpend, @NonNull DrawableCenterTextView btnForward,
            @NonNull DrawableCenterTextView btnReply, @NonNull DrawableCenterTextView btnReplyAll,
            @NonNull ImageView btnThumbOpt, @NonNull FrameLayout editQuick,
            @NonNull EditText etReply, @NonNull TextView fold, @NonNull ImageView gapLine,
            @NonNull ImageView ivReplyType, @NonNull LinearLayout layoutReplyType,
            @NonNull TagFlowLayout mailTagsLayout, @NonNull LinearLayout pageStatusContent,
            @NonNull PageStatusLayout pageStatusLayout,
            @NonNull MailDetailsTopPhishingLayoutBinding phishingEmailLayout,
            @NonNull LinearLayout rootView, @NonNull MailMessageDetailsTitleBinding sender,
            @NonNull Space space, @NonNull MailDetailsTopStrangerLayoutBinding strangerEmailLayout,
            @NonNull TopThumbLayout thumbPersonsLayout, @NonNull TextView tvSubject,
            @NonNull ViewStub vsIcs, @NonNull MessageWebView webView) {
        this.rootLayout = rootLayout;
        this.addressLayout = addressLayout;
        this.attachmentContainer = attachmentContainer;
        this.attachmentTitle = attachmentTitle;
        this.bottomForward = bottomForward;
        this.bottomOpLayout = bottomOpLayout;
        this.btExpend = btExpend;
        this.btnForward = btnForward;
        this.btnReply = btnReply;
        this.btnReplyAll = btnReplyAll;
        this.btnThumbOpt = btnThumbOpt;
        this.editQuick = editQuick;
        this.etReply = etReply;
        this.fold = fold;
        this.gapLine = gapLine;
        this.ivReplyType = ivReplyType;
        this.layoutReplyType = layoutReplyType;
        this.mailTagsLayout = mailTagsLayout;
        this.pageStatusContent = pageStatusContent;
        this.pageStatusLayout = pageStatusLayout;
        this.phishingEmailLayout = phishingEmailLayout;
        this.rootView = rootView;
        this.sender = sender;
        this.space = space;
        this.strangerEmailLayout = strangerEmailLayout;
        this.thumbPersonsLayout = thumbPersonsLayout;
        this.tvSubject = tvSubject;
        this.vsIcs = vsIcs;
        this.webView = webView;
    }

    /**
     * Returns the root that bind cast; it is the same instance on every call and identical to
     * rootView.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no container to produce
     * params for until the view is added somewhere.
     */
    @NonNull
    public static MailFragmentConversationMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, which is dereferenced to add the root.
     */
    @NonNull
    public static MailFragmentConversationMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, because with true the inflater returns parent and
        // bind would then search from the wrong view. Giving parent still lets the inflater create
        // params suited to it.
        View root = inflater.inflate(R.layout.mail__fragment_conversation_message, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps root as the value handed to bind.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the tree under rootView for each required ID in a fixed order, wrapping included
     * layouts on the way, and stops at the first one that is absent.
     */
    @NonNull
        public static MailFragmentConversationMessageBinding bind(@NonNull View rootView) {
            int id;
            // Labeled block acting as a forward jump. A failed lookup breaks to the throw after
            // the block, while success returns from inside it, so the throw runs only for a
            // missing view.
            missingId: {
                // Each lookup first stores its ID in id, so after a break it names the view that
                // failed. With several absent, the earliest in this order wins: missing both
                // edit_quick and webView reports edit_quick.
                id = R.id.addressLayout;
                // Found as a plain View because the ID belongs to an included layout; the typed
                // wrapper is built on the next step.
                View addressLayout = ViewBindings.findChildViewById(rootView, id);
                if (addressLayout == null) {
                    break missingId;
                }
                // The nested bind runs only once the include is found. A failure inside it is
                // raised by that call directly and bypasses this block's missingId path, so the
                // message then comes from the nested binding instead.
                MailMessageDetailsAddressBinding binding_addressLayout = MailMessageDetailsAddressBinding.bind(addressLayout);

                id = R.id.attachmentContainer;
                // findChildViewById searches the descendants of rootView. The expected type comes
                // from the variable, so a view of another class under this ID throws
                // ClassCastException instead of being treated as missing.
                LinearLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
                if (attachmentContainer == null) {
                    break missingId;
                }

                id = R.id.attachmentTitle;
                TextView attachmentTitle = ViewBindings.findChildViewById(rootView, id);
                if (attachmentTitle == null) {
                    break missingId;
                }

                id = R.id.bottom_forward;
                TextView bottomForward = ViewBindings.findChildViewById(rootView, id);
                if (bottomForward == null) {
                    break missingId;
                }

                id = R.id.bottomOpLayout;
                ConstraintLayout bottomOpLayout = ViewBindings.findChildViewById(rootView, id);
                if (bottomOpLayout == null) {
                    break missingId;
                }

                id = R.id.bt_expend;
                ImageView btExpend = ViewBindings.findChildViewById(rootView, id);
                if (btExpend == null) {
                    break missingId;
                }

                id = R.id.btnForward;
                DrawableCenterTextView btnForward = ViewBindings.findChildViewById(rootView, id);
                if (btnForward == null) {
                    break missingId;
                }

                id = R.id.btnReply;
                DrawableCenterTextView btnReply = ViewBindings.findChildViewById(rootView, id);
                if (btnReply == null) {
                    break missingId;
                }

                id = R.id.btnReplyAll;
                DrawableCenterTextView btnReplyAll = ViewBindings.findChildViewById(rootView, id);
                if (btnReplyAll == null) {
                    break missingId;
                }

                id = R.id.btnThumbOpt;
                ImageView btnThumbOpt = ViewBindings.findChildViewById(rootView, id);
                if (btnThumbOpt == null) {
                    break missingId;
                }

                id = R.id.edit_quick;
                FrameLayout editQuick = ViewBindings.findChildViewById(rootView, id);
                if (editQuick == null) {
                    break missingId;
                }

                id = R.id.et_reply;
                EditText etReply = ViewBindings.findChildViewById(rootView, id);
                if (etReply == null) {
                    break missingId;
                }

                id = R.id.fold;
                TextView fold = ViewBindings.findChildViewById(rootView, id);
                if (fold == null) {
                    break missingId;
                }

                id = R.id.gap_line;
                ImageView gapLine = ViewBindings.findChildViewById(rootView, id);
                if (gapLine == null) {
                    break missingId;
                }

                id = R.id.iv_reply_type;
                ImageView ivReplyType = ViewBindings.findChildViewById(rootView, id);
                if (ivReplyType == null) {
                    break missingId;
                }

                id = R.id.layout_reply_type;
                LinearLayout layoutReplyType = ViewBindings.findChildViewById(rootView, id);
                if (layoutReplyType == null) {
                    break missingId;
                }

                id = R.id.mailTagsLayout;
                TagFlowLayout mailTagsLayout = ViewBindings.findChildViewById(rootView, id);
                if (mailTagsLayout == null) {
                    break missingId;
                }

                id = R.id.page_status_content;
                LinearLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
                if (pageStatusContent == null) {
                    break missingId;
                }

                id = R.id.pageStatusLayout;
                PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
                if (pageStatusLayout == null) {
                    break missingId;
                }

                id = R.id.phishingEmailLayout;
                View phishingEmailLayout = ViewBindings.findChildViewById(rootView, id);
                if (phishingEmailLayout == null) {
                    break missingId;
                }
                // Same two-step pattern as addressLayout: locate the include as a View, then wrap
                // it with its own binding class.
                MailDetailsTopPhishingLayoutBinding binding_phishingEmailLayout = MailDetailsTopPhishingLayoutBinding.bind(phishingEmailLayout);

                // A root that is not a LinearLayout throws ClassCastException here, and only after
                // every lookup above has succeeded. In that case the IDs after this point are
                // never checked.
                LinearLayout rootLayout = (LinearLayout) rootView;

                id = R.id.sender;
                View sender = ViewBindings.findChildViewById(rootView, id);
                if (sender == null) {
                    break missingId;
                }
                // sender is another include; its wrapper comes from
                // MailMessageDetailsTitleBinding.bind, with the same direct-failure behaviour as
                // the address include.
                MailMessageDetailsTitleBinding binding_sender = MailMessageDetailsTitleBinding.bind(sender);

                id = R.id.space;
                Space space = ViewBindings.findChildViewById(rootView, id);
                if (space == null) {
                    break missingId;
                }

                id = R.id.strangerEmailLayout;
                View strangerEmailLayout = ViewBindings.findChildViewById(rootView, id);
                if (strangerEmailLayout == null) {
                    break missingId;
                }
                // Last of the four includes; stranger and phishing notices both get nested
                // bindings rather than raw views.
                MailDetailsTopStrangerLayoutBinding binding_strangerEmailLayout = MailDetailsTopStrangerLayoutBinding.bind(strangerEmailLayout);

                id = R.id.thumb_persons_layout;
                TopThumbLayout thumbPersonsLayout = ViewBindings.findChildViewById(rootView, id);
                if (thumbPersonsLayout == null) {
                    break missingId;
                }

                id = R.id.tvSubject;
                TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
                if (tvSubject == null) {
                    break missingId;
                }

                id = R.id.vs_ics;
                ViewStub vsIcs = ViewBindings.findChildViewById(rootView, id);
                if (vsIcs == null) {
                    break missingId;
                }

                id = R.id.webView;
                MessageWebView webView = ViewBindings.findChildViewById(rootView, id);
                if (webView == null) {
                    break missingId;
                }

                // rootLayout is passed both as the first argument and as rootView, so both fields
                // hold one object. Nested bindings are passed in place of their raw include views.
                return new MailFragmentConversationMessageBinding(rootLayout, binding_addressLayout,
                        attachmentContainer, attachmentTitle, bottomForward, bottomOpLayout,
                        btExpend, btnForward, btnReply, btnReplyAll, btnThumbOpt,
                        editQuick, etReply, fold, gapLine, ivReplyType,
                        layoutReplyType, mailTagsLayout, pageStatusContent, pageStatusLayout,
                        binding_phishingEmailLayout, rootLayout, binding_sender, space,
                        binding_strangerEmailLayout, thumbPersonsLayout, tvSubject, vsIcs,
                        webView);
            }
            // getResourceName gives the full package:type/entry name, so the message identifies
            // the layout entry exactly.
            String missingId = rootView.getResources().getResourceName(id);
            // Thrown as NullPointerException, in line with the non-null contract of every field.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
}
