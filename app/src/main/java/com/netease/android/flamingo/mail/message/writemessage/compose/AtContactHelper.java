/*
 * Wires @-mention support into a RichEditor that serves as the mail compose body.
 * insertKeyListener requires Android N or later; it builds an AtEventWorker, registers an
 * AtEventObserver under the JavaScript name AtEventTrigger, and 500 ms later injects click
 * handlers for mention elements. The page script calls the observer, which forwards entry, typed
 * text, exit and mention clicks to the worker. On entry the worker saves the scroll position,
 * scrolls the caret near the top and shows recent contacts; typed text switches the popup to
 * search results. Picking a contact inserts a mention and adds the address through
 * IComposeHeaderProxy; exit dismisses the popup and restores the scroll and spacer height.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.netease.android.core.util.Density;
import com.netease.android.flamingo.common.model.MailAddress;
import com.netease.android.flamingo.common.track.EventTracker;
import com.netease.android.flamingo.contact.ContactManager;
import com.netease.android.flamingo.contact.ContactSearchHelper;
import com.netease.android.flamingo.contact.ContactSearchPopupWindow;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.contact.data.ItemTeam;
import com.netease.android.flamingo.contact.data.RecentContact;
import com.netease.android.flamingo.contact.data.RecentContactKt;
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel;
import com.netease.android.flamingo.mail.message.detail.quickoperate.KeyBoadHelperKt;
import com.netease.android.flamingo.mail.message.detail.quickoperate.RootViewVisibleHeightListener;
import com.netease.android.flamingo.calender.utils.OnTextChangeListenerWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.richeditor.IntScriptResultCallback;
import jp.wasabeef.richeditor.RichEditor;
import com.alibaba.android.arouter.launcher.ARouter;

public class AtContactHelper {

    /**
     * Static, so it is shared by every worker. atButtonClick sets it and each onAtStateEntry
     * clears it; while it is set, entry skips the keyboard-input tracking event.
     */
    private static boolean atButtonClicked = false;

    /**
     * 在@此刻联系人过程中，屏幕滚动的容错参数
     */
    private static final int ScrollGap = 2;
    /**
     * 候选弹窗和@文字的间距
     */
    private static final int PopupWindowGap = 20;


    /**
     * Receives addresses picked from the mention popup. Only addToMail is called in this class.
     */
    public interface IComposeHeaderProxy {
        void addToMail(MailAddress mailAddress);
        void removeToMail(MailAddress mailAddress);
    }

    /**
     * One worker per editor. Page callbacks arrive asynchronously, so isAtActive decides whether
     * late search or recent-contact results may still touch the popup.
     */
    public static class AtEventWorker implements OnKeyInputCallback, RootViewVisibleHeightListener {
        private ContactSearchPopupWindow contactSearchPopupWindow;
        private RichEditor richEditor;
        private ScrollView scrollView;
        private View spaceView;
        private IComposeHeaderProxy iComposeHeaderProxy;
        private ContactSearchHelper contactSearchHelper = new ContactSearchHelper();
        /**
         * Set only when the editor's current listener is an OnTextChangeListenerWrapper; entry and
         * exit use it to turn its scrolling off and back on.
         */
        private OnTextChangeListenerWrapper textChangeListenerWrapper = null;

        /**
         * Scroll Y captured at @ entry and restored on exit; -1 means nothing has been captured
         * yet.
         */
        private int beforeScrollY = -1;

        /**
         * Makes the search-input event fire at most once per @ session; entry and exit reset it.
         */
        private boolean textChangeReported = false;

        /**
         * The editor's context is cast to Activity for the keyboard listener, so the editor must
         * be created with an Activity context.
         */
        public AtEventWorker(RichEditor richEditor, ScrollView scrollView, View spaceView, IComposeHeaderProxy iComposeHeaderProxy) {
            this.richEditor = richEditor;
            this.scrollView = scrollView;
            this.spaceView = spaceView;
            this.iComposeHeaderProxy = iComposeHeaderProxy;
            // Read by reflection because the editor keeps this listener in a private field.
            RichEditor.OnTextChangeListener listener = textChangeListener(richEditor);
            if (listener != null && listener instanceof OnTextChangeListenerWrapper) {
                this.textChangeListenerWrapper = (OnTextChangeListenerWrapper) listener;
            }
            KeyBoadHelperKt.softKeyBoardListener((Activity) richEditor.getContext(),this);
        }

        /**
         * True from entry until a pick or exit. Each LiveData callback checks it, so results that
         * arrive after the session ends are dropped.
         */
        private boolean isAtActive = false;
        /**
         * Text typed after @ as last reported by the page; empty means the recent-contacts list is
         * shown.
         */
        private String currentSearchWord = "";

        /**
         * Starts a session with an empty query; entry calls it.
         */
        private void resetActive() {
            isAtActive = true;
            currentSearchWord = "";
        }

        private void disActive() {
            isAtActive = false;
            currentSearchWord = "";
        }

        /**
         * Creates the search popup lazily and observes a contact search for word. The result
         * decides whether the popup is dropped, hidden or shown, then the popup is placed below
         * the caret.
         */
        private void showWindow(String word, int heightOfEditorText) {
            if (contactSearchPopupWindow == null) {
                contactSearchPopupWindow = new ContactSearchPopupWindow(richEditor.getContext());
                contactSearchPopupWindow.setOutsideTouchable(true);
                contactSearchPopupWindow.setTopLineVisibility(true);
                contactSearchPopupWindow.setOnItemClickListener(new ContactSearchPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(MailAddress recentContact) {
                        // 用户点击最近输入的联系人选项，填写到邮件
                        HashMap<String, String> extras = new HashMap<>(1);
                        // word is the value captured when this popup was created; later calls
                        // reuse the popup and keep this listener.
                        if (TextUtils.isEmpty(word)) {
                            extras.put("sourcePage", "来源最近联系人推荐列表");
                        } else {
                            extras.put("sourcePage", "来源搜索结果列表");
                        }
                        EventTracker.INSTANCE.trackEvent("click_contacts_refertoContactsList_writeMailPage", extras);

                        // Deactivates first so search callbacks still in flight return early
                        // instead of reopening the popup.
                        disActive();
                        insertAtContact(richEditor, recentContact.getDisplayName(), recentContact.getAddress());
                        iComposeHeaderProxy.addToMail(new MailAddress(recentContact.getPersonal(), recentContact.getAddress(), true, false, false, false));
                        // Nulled after dismissal so the next showing builds a fresh popup with a
                        // fresh listener.
                        if (contactSearchPopupWindow != null) {
                            contactSearchPopupWindow.dismiss();
                            contactSearchPopupWindow = null;
                        }
                    }

                    @Override
                    public void onItemClick(ItemTeam itemTeam) {

                    }

                    @Override
                    public void onItemClick(@NonNull CustomerUiModel data) {

                    }
                });


            }
            // The Activity serves as lifecycle owner, so the observation ends with it.
            LifecycleOwner owner = richEditor.getContext() instanceof LifecycleOwner ? (LifecycleOwner) richEditor.getContext() : null;
            contactSearchHelper.performSearch(word, 0, 50, false, false, true)
                    .observe(owner, contacts -> {
                        if (!isAtActive) {
                            return;
                        }

                        // A long query with no match ends the session here and tells the page to
                        // leave @ state. For example, 11 characters with no match exit; 10
                        // characters with no match only hide the popup further down.
                        if (contacts.isEmpty() && word.length() > 10) {
                            isAtActive = false;
                            richEditor.evaluateJavascript("javascript:RE.onExitAtState()", null);
                            return;
                        }
                        // A pick or an exit can null the popup before the search result arrives.
                        if (contactSearchPopupWindow == null) {
                            return;
                        }
                        if (contacts.isEmpty()) {
                            contactSearchPopupWindow.dismiss();
                            return;
                        }

                        contactSearchPopupWindow.setRecentLabelVisibility(false);
                        contactSearchPopupWindow.setData(contacts, word);


                        int x = 0;
                        // showAsDropDown measures from the anchor's bottom, so subtracting the
                        // editor height moves the origin to its top. Example: caret at 100 dp plus
                        // the 20 dp gap gives 120 dp; at density 3 that is 360 px, and with a 1500
                        // px editor y is -1140.
                        int y = Density.INSTANCE.getDp2px(heightOfEditorText + PopupWindowGap) - richEditor.getHeight();
                        // The first result shows the popup; later results only move it.
                        if (!contactSearchPopupWindow.isShowing()) {
                            contactSearchPopupWindow.showAsDropDown(richEditor, x, y, Gravity.TOP);
                        } else {
                            contactSearchPopupWindow.update(richEditor, x, y, -1, -1);
                        }
                    });
        }

        /**
         * Shows the recent-contacts list for an empty query. It reuses the same popup field, so
         * whichever of the two methods creates the popup decides the item-click listener.
         */
        private void showRecentPopupWindow(int heightOfEditorText) {
            if (contactSearchPopupWindow == null) {
                contactSearchPopupWindow = new ContactSearchPopupWindow(richEditor.getContext());
                contactSearchPopupWindow.setOutsideTouchable(true);
                contactSearchPopupWindow.setOnItemClickListener(new ContactSearchPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(MailAddress recentContact) {
                        HashMap<String, String> extras = new HashMap<>(1);
                        // Reads currentSearchWord at click time, not at creation time as in
                        // showWindow.
                        if (TextUtils.isEmpty(currentSearchWord)) {
                            extras.put("sourcePage", "来源最近联系人推荐列表");
                        } else {
                            extras.put("sourcePage", "来源搜索结果列表");
                        }
                        EventTracker.INSTANCE.trackEvent("click_contacts_refertoContactsList_writeMailPage", extras);
                        // Unlike showWindow, this does not deactivate or dismiss here; it calls
                        // the page's RE.onExitAtState instead.
                        insertAtContact(richEditor, recentContact.getDisplayName(), recentContact.getAddress());
                        // Passes the picked address through as it is, while showWindow builds a
                        // new MailAddress from it.
                        iComposeHeaderProxy.addToMail(recentContact);
                        richEditor.evaluateJavascript("javascript:RE.onExitAtState()", null);
                    }

                    @Override
                    public void onItemClick(ItemTeam itemTeam) {

                    }

                    @Override
                    public void onItemClick(@NonNull CustomerUiModel data) {

                    }
                });
                contactSearchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });

            }
            contactSearchPopupWindow.setTopLineVisibility(false);
            LifecycleOwner owner = richEditor.getContext() instanceof LifecycleOwner ? (LifecycleOwner) richEditor.getContext() : null;
            ContactManager.INSTANCE.getRecentContact(1).observe(owner, recentContacts -> {
                // An empty recent list leaves the popup as it was.
                if (recentContacts.isEmpty()) {
                    return;
                }
                if (!isAtActive) {
                    return;
                }
                if (contactSearchPopupWindow == null) {
                    return;
                }
                List<ContactUiModel> contacts = new ArrayList<>();
                for (int i = 0; i < recentContacts.size(); i++) {
                    RecentContact recentContact = recentContacts.get(i);
                    ContactUiModel mailAddress = recentContactToContact(recentContact);
                    contacts.add(mailAddress);
                }
                contactSearchPopupWindow.setRecentLabelVisibility(true);
                contactSearchPopupWindow.setData(contacts, currentSearchWord);
                // Same placement as in showWindow: the caret height plus the gap, converted to px,
                // then shifted up by the editor height.
                int baseFactor = -richEditor.getHeight();
                int x = 0;
                int y = Density.INSTANCE.getDp2px(heightOfEditorText + PopupWindowGap);
                y = baseFactor + y;
                if (!contactSearchPopupWindow.isShowing()) {
                    contactSearchPopupWindow.showAsDropDown(richEditor, x, y, Gravity.TOP);
                } else {
                    contactSearchPopupWindow.update(richEditor, x, y, -1, -1);
                }
            });
        }


        private ContactUiModel recentContactToContact(RecentContact recentContact) {
            return RecentContactKt.asContactUiModel(recentContact);
        }

        /**
         * When the keyboard appears and the editor has focus, the current HTML is replayed to the
         * editor's text-change listener.
         */
        @Override
        public void keyBoardShow(int height) {
            RichEditor.OnTextChangeListener listener = textChangeListener(richEditor);
            if (listener != null && richEditor.hasFocus()) {
                listener.onTextChange(richEditor.getHtml());
            }

        }

        @Override
        public void keyBoardHide(int height) {
            // Hiding the keyboard asks the page to leave @ state.
            richEditor.evaluateJavascript("javascript:RE.onExitAtState()", null);
        }

        /**
         * Opens the contact details route. The injected click script passes an empty name, so
         * usually only the email is set.
         */
        @Override
        public void onAtContactClick(String personName, String mailAddress) {

            ARouter.getInstance().getClass();
            ARouter.getInstance().build("/contact/details")
                    .withString("contact_extra_name", personName)
                    .withString("contact_extra_email", mailAddress)
                    .navigation(richEditor.getContext());
        }


        /**
         * JavascriptInterface methods run off the UI thread, so the work is posted to the editor's
         * thread.
         */
        @Override
        public void onTextInput(String text) {
            if (!textChangeReported) {
                textChangeReported = true;
                EventTracker.INSTANCE.trackEvent("input_searchContacts_refertoContactsList_writeMailPage", null);
            }
            richEditor.post(() -> {
                if (!isAtActive) {
                    return;
                }
                currentSearchWord = text;
                // Asks the page for the caret's vertical position. IntScriptResultCallback hands
                // it over as an int, which the popup code treats as dp.
                richEditor.evaluateJavascript("javascript:RE.getSelectionCoords();", new IntScriptResultCallback(heightOfEditorText -> {
                    if (text.isEmpty()) {
                        scrollView.post(() -> showRecentPopupWindow(heightOfEditorText));
                    } else {
                        // currentSearchWord is read when the posted task runs, so the newest query
                        // typed by then is the one searched.
                        scrollView.post(() -> showWindow(currentSearchWord, heightOfEditorText));
                    }
                }));
            });
        }

        /**
         * Runs when the page reports that @ was typed.
         */
        @Override
        public void onAtStateEntry() {
            if (!atButtonClicked) {
                EventTracker.INSTANCE.trackEvent("input_referTo_keyboard_writeMailPage");
            }
            atButtonClicked = false;
            textChangeReported = false;
            richEditor.post(() -> {
                // Stops the wrapper from scrolling while this worker positions the view.
                textChangeListenerWrapper.setCanScroll(false);
                // Saved before entryAdjustEditToTop scrolls, so onExit can return to where the
                // user was.
                beforeScrollY = scrollView.getScrollY();
                resetActive();
                entryAdjustEditToTop();
            });
        }

        /**
         * 将@文字滚动到主屏幕，方便显示弹窗
         */
        private void entryAdjustEditToTop() {
            // Gets the caret position, scrolls to it, and only then shows the recent list so the
            // popup is placed against the new scroll.
            richEditor.evaluateJavascript("javascript:RE.getSelectionCoords();", new IntScriptResultCallback(heightOfEditorText -> {
                        adjustScrollView(heightOfEditorText);
                        scrollView.post(() -> {
                            showRecentPopupWindow(heightOfEditorText);
                        });
                    })
            );

        }

        /**
         * Scrolls so the caret sits ScrollGap dp below the top. If the ScrollView cannot scroll
         * that far, it grows spaceView and scrolls again after layout. Example: caret at 300 dp
         * and density 2 give y=600 and adjustedEnd=596. If the scroll clamps at 400, the spacer
         * grows by 600-400=200 before the retry.
         */
        private void adjustScrollView(int heightOfEditorText){
            int y = Density.INSTANCE.getDp2px(heightOfEditorText) ;
            int adjustedEnd = (int) (y - Density.INSTANCE.dp2px(ScrollGap));
            scrollView.scrollTo(0, adjustedEnd);
            if (adjustedEnd - scrollView.getScrollY() > 0) {
                int scrollY = y - scrollView.getScrollY();
                // If the scroll did not move at all, the spacer grows by twice y.
                if (scrollY == y) {
                    scrollY = scrollY * 2;
                }
                ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
                layoutParams.height += scrollY;
                spaceView.setLayoutParams(layoutParams);
                // Posted so the retry runs after the spacer's new height has been laid out.
                scrollView.post(() -> {
                    scrollView.scrollTo(0, adjustedEnd);
                });
            }
        }

        /**
         * Runs when the page leaves @ state. It dismisses the popup, restores the saved scroll and
         * resets the spacer.
         */
        @Override
        public void onExit() {
            textChangeReported = false;
            richEditor.post(() -> {
                textChangeListenerWrapper.setCanScroll(true);
                disActive();
                if (contactSearchPopupWindow != null) {
                    contactSearchPopupWindow.dismiss();
                    contactSearchPopupWindow = null;
                }

                // Skips the restore if entry never captured a position.
                if (beforeScrollY != -1) {
                    scrollView.smoothScrollTo(0, beforeScrollY);
                }

                // Zeroing the spacer removes the height that adjustScrollView added.
                ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
                layoutParams.height = 0;
                spaceView.setLayoutParams(layoutParams);
            });

        }
    }

    public static boolean isSupport() {
        // Mention support is limited to API 24 (N) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    @SuppressLint("JavascriptInterface")
    public static void insertKeyListener(RichEditor richEditor, ScrollView scrollView, View spaceView, IComposeHeaderProxy iComposeHeaderProxy) {
        if (!isSupport()) {
            return;
        }
        AtEventWorker worker = new AtEventWorker(richEditor, scrollView, spaceView, iComposeHeaderProxy);
        // The name AtEventTrigger must match window.AtEventTrigger in the page scripts.
        richEditor.addJavascriptInterface(new AtEventObserver(worker), "AtEventTrigger");
        // Only mention elements present when this delayed script runs get click handlers.
        richEditor.postDelayed(() -> injectAtClickScript(richEditor), 500);
    }

    /**
     * Bridge called by page script on the WebView's JavaScript thread; each method forwards its
     * arguments unchanged.
     */
    public static class AtEventObserver {

        private OnKeyInputCallback callback;

        public AtEventObserver(OnKeyInputCallback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public void onAtTextChange(String start) {
            callback.onTextInput(start);
        }


        @JavascriptInterface
        public void onEntryAtState() {
            callback.onAtStateEntry();
        }

        @JavascriptInterface
        public void onExitAtState() {
            callback.onExit();
        }

        @JavascriptInterface
        public void onAtClick(String name, String email) {
            callback.onAtContactClick(name, email);
        }

    }

    /**
     * Events the page reports during an @ session, implemented by AtEventWorker.
     */
    public interface OnKeyInputCallback {
        void onTextInput(String textDelta);

        void onAtStateEntry();

        void onExit();

        void onAtContactClick(String personName, String mailAddress);
    }

    /**
     * The listener set on the editor. The served editor keeps it in its private field
     * mTextChangeListener and has no getter; null when none is set.
     */
    private static RichEditor.OnTextChangeListener textChangeListener(RichEditor richEditor) {
        try {
            java.lang.reflect.Field field = RichEditor.class.getDeclaredField("mTextChangeListener");
            field.setAccessible(true);
            return (RichEditor.OnTextChangeListener) field.get(richEditor);
        } catch (ReflectiveOperationException e) {
            // A missing field or a failed access yields null, which the callers treat as no
            // listener.
            return null;
        }
    }

    /**
     * Inserts the @-mention of a contact at the cursor through the editor's RE.insertHTML: an
     * element of class divNeteaseSiriusATContact carrying the address in mail-address, the
     * attribute the click scripts read.
     */
    private static void insertAtContact(RichEditor richEditor, String name, String address) {
        // htmlEncode escapes quotes and angle brackets in the name and address so they cannot
        // break the attribute or markup. The trailing &nbsp; leaves the caret outside the span.
        String html = "<span class=\"divNeteaseSiriusATContact\" mail-address=\"" + TextUtils.htmlEncode(address)
                + "\">@" + TextUtils.htmlEncode(name) + "</span>&nbsp;";
        // JSONObject.quote turns the HTML into a quoted JavaScript string literal with its quotes
        // and backslashes escaped.
        richEditor.evaluateJavascript("javascript:RE.insertHTML(" + org.json.JSONObject.quote(html) + ");", null);
    }

    /**
     * Adds a click listener to each mention element in the page, reporting an empty name and the
     * element's mail-address. Running it again adds a second listener to elements already bound.
     */
    private static void injectAtClickScript(RichEditor richEditor) {
        richEditor.evaluateJavascript("\n    javascript:(function(){ \n         var atElements = window.document.getElementsByClassName(\"divNeteaseSiriusATContact\");\n         for (var z =0; z < atElements.length; z++){\n            var item = atElements[z];\n            item.addEventListener(\"click\",function(e){\n                window.AtEventTrigger.onAtClick(\"\",this.getAttribute(\"mail-address\"));\n            });\n         }\n    })()\n    ", null);
    }

    /**
     * Call before the toolbar button starts @ state, so that entry is not counted as keyboard
     * input.
     */
    public static void atButtonClick() {
        atButtonClicked = true;
    }
}
