/*
 * Holds typed references to the views of the mail__fragment_thread_message layout, whose root is a
 * LinearLayout. A caller gets an instance either from inflate, which inflates the layout and hands
 * the root to bind, or from bind on a view that was already inflated. bind looks up each required
 * child by id in a fixed order and wraps each included sub-layout in its own binding object. It
 * then passes everything to the private constructor. If any lookup returns null, bind throws
 * rather than returning a partial binding, so every final field of a returned instance is set.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.common.databinding.CommonLayoutFreeLimitedBinding;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.mailthumbs.TopThumbLayout;
import com.netease.android.flamingo.mail.stanger.DangerMailAlert;
import com.netease.android.flamingo.mail.stanger.StrangerInSenderTip;
import com.netease.android.flamingo.mail.views.MessageWebView;
import com.netease.android.flamingo.mail.views.TranslateView;

public final class MailFragmentThreadMessageBinding implements ViewBinding {
    /**
     * Root returned by getRoot; the public rootView field below refers to the same LinearLayout,
     * because bind passes the cast root view for both.
     */
    @NonNull
    private final LinearLayout rootView_;

    /**
     * Binding of an included sub-layout, built by bind from the child with id addressLayout; views
     * inside that sub-layout are reached through this object, not through fields of this class.
     */
    @NonNull
    public final MailMessageDetailsAddressBinding addressLayout;

    @NonNull
    public final MailDetailBottomToolbarBinding bottomOpLayout;

    @NonNull
    public final MailLayoutDeferTipsBinding deferTipsLayout;

    /**
     * Binding for an included layout from the common module, built from the child found under id
     * free_limited_label_thumbs.
     */
    @NonNull
    public final CommonLayoutFreeLimitedBinding freeLimitedLabelThumbs;

    @NonNull
    public final ImageView gapLine;

    @NonNull
    public final MailDetailsAttachmentLayoutBinding mailAttachment;

    @NonNull
    public final LinearLayout pageStatusContent;

    @NonNull
    public final PageStatusLayout pageStatusLayout;

    @NonNull
    public final DangerMailAlert phishingMail;

    @NonNull
    public final MailDetailsTopReadStatusBinding readStatusLayout;

    /**
     * Same object as rootView_, exposed publicly; bind fills it by casting the root view rather
     * than by searching among the children.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Space space;

    @NonNull
    public final StrangerInSenderTip strangerTip;

    @NonNull
    public final TopThumbLayout thumbPersonsLayout;

    @NonNull
    public final ConstraintLayout thumbRootLayout;

    @NonNull
    public final TranslateView translateView;

    /**
     * This and the next two fields hold ViewStub placeholders; once a stub is inflated it removes
     * itself from the hierarchy, so the field then refers to a stub that is no longer attached.
     */
    @NonNull
    public final ViewStub vsIcs;

    @NonNull
    public final ViewStub vsPraiseCard;

    @NonNull
    public final ViewStub vsTaskCard;

    @NonNull
    public final MessageWebView webView;

    /**
     * Only bind calls this constructor, after checking every argument for null; rootView and
     * rootView2 always receive the same view.
     */
    private MailFragmentThreadMessageBinding(@NonNull LinearLayout rootView,
            @NonNull MailMessageDetailsAddressBinding addressLayout,
            @NonNull MailDetailBottomToolbarBinding bottomOpLayout,
            @NonNull MailLayoutDeferTipsBinding deferTipsLayout,
            @NonNull CommonLayoutFreeLimitedBinding freeLimitedLabelThumbs,
            @NonNull ImageView gapLine, @NonNull MailDetailsAttachmentLayoutBinding mailAttachment,
            @NonNull LinearLayout pageStatusContent,
            @NonNull PageStatusLayout pageStatusLayout,
            @NonNull DangerMailAlert phishingMail,
            @NonNull MailDetailsTopReadStatusBinding readStatusLayout,
            @NonNull LinearLayout rootView2, @NonNull Space space,
            @NonNull StrangerInSenderTip strangerTip,
            @NonNull TopThumbLayout thumbPersonsLayout,
            @NonNull ConstraintLayout thumbRootLayout, @NonNull TranslateView translateView,
            @NonNull ViewStub vsIcs, @NonNull ViewStub vsPraiseCard,
            @NonNull ViewStub vsTaskCard, @NonNull MessageWebView webView) {
        this.rootView_ = rootView;
        this.addressLayout = addressLayout;
        this.bottomOpLayout = bottomOpLayout;
        this.deferTipsLayout = deferTipsLayout;
        this.freeLimitedLabelThumbs = freeLimitedLabelThumbs;
        this.gapLine = gapLine;
        this.mailAttachment = mailAttachment;
        this.pageStatusContent = pageStatusContent;
        this.pageStatusLayout = pageStatusLayout;
        this.phishingMail = phishingMail;
        this.readStatusLayout = readStatusLayout;
        this.rootView = rootView2;
        this.space = space;
        this.strangerTip = strangerTip;
        this.thumbPersonsLayout = thumbPersonsLayout;
        this.thumbRootLayout = thumbRootLayout;
        this.translateView = translateView;
        this.vsIcs = vsIcs;
        this.vsPraiseCard = vsPraiseCard;
        this.vsTaskCard = vsTaskCard;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the outermost view of the layout, which the caller places into its own
        // hierarchy.
        return rootView_;
    }

    @NonNull
    public static MailFragmentThreadMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; if attachToParent is true and parent
     * is null, the addView call below throws NullPointerException.
     */
    @NonNull
    public static MailFragmentThreadMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attachment is done by hand below, so root
        // is the layout's own root rather than parent; passing parent still lets layout params be
        // generated for the root.
        View root = inflater.inflate(R.layout.mail__fragment_thread_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so if a required view is missing the exception is thrown
        // after the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static MailFragmentThreadMessageBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the id being searched for, so when a lookup fails the
        // exception at the end names exactly that view.
        int id;
        // The labeled block only groups the nested lookups; nothing breaks out of it, and each
        // failed null check falls through to the throw after the block.
        missingId:
        {
            id = R.id.addressLayout;
            // findChildViewById searches the children of rootView and their descendants, and
            // returns null when no view carries the id.
            View addressLayout = ViewBindings.findChildViewById(rootView, id);
            if (addressLayout != null) {
                // Each included sub-layout found by id is wrapped by its own binding class before
                // the next lookup begins.
                MailMessageDetailsAddressBinding binding_addressLayout = MailMessageDetailsAddressBinding.bind(addressLayout);
                id = R.id.bottomOpLayout;
                View bottomOpLayout = ViewBindings.findChildViewById(rootView, id);
                if (bottomOpLayout != null) {
                    MailDetailBottomToolbarBinding binding_bottomOpLayout = MailDetailBottomToolbarBinding.bind(bottomOpLayout);
                    id = R.id.defer_tips_layout;
                    View deferTipsLayout = ViewBindings.findChildViewById(rootView, id);
                    if (deferTipsLayout != null) {
                        MailLayoutDeferTipsBinding binding_deferTipsLayout = MailLayoutDeferTipsBinding.bind(deferTipsLayout);
                        id = R.id.free_limited_label_thumbs;
                        View freeLimitedLabelThumbs = ViewBindings.findChildViewById(rootView, id);
                        if (freeLimitedLabelThumbs != null) {
                            CommonLayoutFreeLimitedBinding binding_freeLimitedLabelThumbs = CommonLayoutFreeLimitedBinding.bind(freeLimitedLabelThumbs);
                            id = R.id.gap_line;
                            // The result is typed by the variable it is assigned to, so a view
                            // with this id that is not an ImageView raises ClassCastException here
                            // rather than returning null.
                            ImageView gapLine = ViewBindings.findChildViewById(rootView, id);
                            if (gapLine != null) {
                                id = R.id.mail_attachment;
                                View mailAttachment = ViewBindings.findChildViewById(rootView, id);
                                if (mailAttachment != null) {
                                    MailDetailsAttachmentLayoutBinding binding_mailAttachment = MailDetailsAttachmentLayoutBinding.bind(mailAttachment);
                                    id = R.id.page_status_content;
                                    LinearLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
                                    if (pageStatusContent != null) {
                                        id = R.id.pageStatusLayout;
                                        PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (pageStatusLayout != null) {
                                            id = R.id.phishing_mail;
                                            DangerMailAlert phishingMail = ViewBindings.findChildViewById(rootView, id);
                                            if (phishingMail != null) {
                                                id = R.id.read_status_layout;
                                                View readStatusLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (readStatusLayout != null) {
                                                    MailDetailsTopReadStatusBinding binding_readStatusLayout = MailDetailsTopReadStatusBinding.bind(readStatusLayout);

                                                    // The root itself fills the rootView field through a
                                                    // cast; a root that is not a LinearLayout throws
                                                    // ClassCastException here, even though the ten
                                                    // lookups before it succeeded.
                                                    LinearLayout rootView2 = (LinearLayout) rootView;

                                                    id = R.id.space;
                                                    Space space = ViewBindings.findChildViewById(rootView, id);
                                                    if (space != null) {
                                                        id = R.id.stranger_tip;
                                                        StrangerInSenderTip strangerTip = ViewBindings.findChildViewById(rootView, id);
                                                        if (strangerTip != null) {
                                                            id = R.id.thumb_persons_layout;
                                                            TopThumbLayout thumbPersonsLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (thumbPersonsLayout != null) {
                                                                id = R.id.thumb_root_layout;
                                                                ConstraintLayout thumbRootLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (thumbRootLayout != null) {
                                                                    id = R.id.translateView;
                                                                    TranslateView translateView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (translateView != null) {
                                                                        id = R.id.vs_ics;
                                                                        ViewStub vsIcs = ViewBindings.findChildViewById(rootView, id);
                                                                        if (vsIcs != null) {
                                                                            id = R.id.vs_praise_card;
                                                                            ViewStub vsPraiseCard = ViewBindings.findChildViewById(rootView, id);
                                                                            if (vsPraiseCard != null) {
                                                                                id = R.id.vs_task_card;
                                                                                ViewStub vsTaskCard = ViewBindings.findChildViewById(rootView, id);
                                                                                if (vsTaskCard != null) {
                                                                                    id = R.id.webView;
                                                                                    MessageWebView webView = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (webView != null) {
                                                                                        // Reached only when all nineteen child lookups
                                                                                        // succeeded; the root view is cast again for the
                                                                                        // private root field, so both root fields share one
                                                                                        // object.
                                                                                        return new MailFragmentThreadMessageBinding((LinearLayout) rootView,
                                                                                                binding_addressLayout, binding_bottomOpLayout, binding_deferTipsLayout,
                                                                                                binding_freeLimitedLabelThumbs, gapLine, binding_mailAttachment,
                                                                                                pageStatusContent, pageStatusLayout, phishingMail,
                                                                                                binding_readStatusLayout, rootView2, space, strangerTip,
                                                                                                thumbPersonsLayout, thumbRootLayout, translateView, vsIcs,
                                                                                                vsPraiseCard, vsTaskCard, webView);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message; for
        // example, if webView is absent, id still equals R.id.webView, so the message ends with
        // that id's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
