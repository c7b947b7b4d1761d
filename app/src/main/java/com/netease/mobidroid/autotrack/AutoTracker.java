/*
 * Hooks the views of one activity so that user interactions are reported to the shared
 * DynamicEventTracker. The whole tree under the decor view is walked at construction and again on
 * every global layout. Each view goes to at most one of three visitors: AutoCompleteTextViews get
 * a text watcher, AbsListViews that already have an item-click listener get a wrapping listener,
 * and other clickable views get a wrapping accessibility delegate. Each wrapper reports first and
 * then forwards to whatever handler it replaced. kill stops the layout passes and asks each
 * visitor to restore the originals it recorded.
 */
package com.netease.mobidroid.autotrack;

import android.annotation.TargetApi;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;
import android.widget.RatingBar;
import android.widget.TextView;

import com.netease.mobidroid.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

@TargetApi(14)
public class AutoTracker implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String LOGTAG = "DA.AutoTracker";
    private Activity mActivity;
    /**
     * Serves as both the start of every traversal and the owner of the layout observer, so kill
     * reads the observer from this same view.
     */
    private View mViewRoot;

    private EventTriggeringVisitor mAccessVisitor;     //支持复杂控件点击，包括点击、勾选和评分等点击事件
    private EventTriggeringVisitor mItemClickListener; //Listview Item、Gridview Item点击
    private EventTriggeringVisitor mTextChangeListener; //输入框内容改变


    public AutoTracker(Activity activity) {
        mActivity = activity;
        mViewRoot = activity.getWindow().getDecorView().getRootView();

        DynamicEventTracker eventTracker = DynamicEventTracker.sInstance;
        if (null == eventTracker) {
            // Without the shared event tracker the constructor returns before registering or
            // traversing. All three visitors stay null, which kill tolerates through its null
            // checks.
            return;
        }

        //View.TYPE_CLICK
        mAccessVisitor = new AddAccessibilityEventVisitor(AccessibilityEvent.TYPE_VIEW_CLICKED, eventTracker);

        //ListView.TYPE_ITEM_CLICK
        mItemClickListener = new AddOnItemClickListener(eventTracker);

        //AutoCompleteTextView.TYPE_SEARCH, DynamicEventTracker.DEBOUNCE_TIME_MILLIS内无变化时触发
        mTextChangeListener = new AddTextChangeListener(eventTracker);
        ViewTreeObserver vto = mViewRoot.getViewTreeObserver();
        // The observer is only used while alive. Layout callbacks let views that are added or
        // inflated later get hooked too.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(this);
        }

        // The first pass hooks the views that already exist when the activity resumes.
        traverseViewHierarchy(mViewRoot);
    }

    private void traverseView(ViewNode viewNode) {
        View view = viewNode.getView();

        // The else-if order sets precedence: a clickable AutoCompleteTextView only gets the text
        // watcher, and a list with an item listener gets no accessibility delegate.
        if (view instanceof AutoCompleteTextView) {
            mTextChangeListener.accumulate(viewNode);
        } else if (view instanceof AbsListView && ((AbsListView) view).getOnItemClickListener() != null) {
            mItemClickListener.accumulate(viewNode);
        } else if (view.isClickable() || view.hasOnClickListeners()) {
            mAccessVisitor.accumulate(viewNode);
        }

        // Children are visited whether or not the parent was hooked, so clickable views inside
        // list rows are reached too. Recursion depth equals tree depth.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int totalCount = viewGroup.getChildCount();

            for (int i = 0; i < totalCount; ++i) {
                View child = viewGroup.getChildAt(i);

                if (child == null) {
                    continue;
                }

                // Every descendant inherits the root's page name.
                ViewNode childViewNode = new ViewNode(child, viewNode.getPageName());

                traverseView(childViewNode);
            }
        }
    }

    public void kill() {
        ViewTreeObserver vto = mViewRoot.getViewTreeObserver();

        // The layout listener goes first, so no later pass can re-add hooks that the cleanups
        // below remove.
        if (vto.isAlive()) vto.removeOnGlobalLayoutListener(this);
        if (null != mAccessVisitor) mAccessVisitor.cleanup();
        if (null != mItemClickListener) mItemClickListener.cleanup();
        if (null != mTextChangeListener) mTextChangeListener.cleanup();
    }

    public void onGlobalLayout() {
        // Walks the whole tree on every layout pass. The item-click and accessibility visitors
        // skip views that already carry their wrapper, while the text visitor swaps its watcher
        // each time.
        traverseViewHierarchy(mViewRoot);
        LogUtil.e(LOGTAG, "onGlobalLayout is called.");
    }

    public void traverseViewHierarchy(View rootView) {
        // The page name is the activity's canonical class name, which Java gives as null for
        // anonymous or local classes.
        ViewNode rootNode = new ViewNode(rootView, mActivity.getClass().getCanonicalName());

        traverseView(rootNode);
    }

    /**
     * Reports text edits with type TYPE_SEARCH.
     */
    public static class AddTextChangeListener extends EventTriggeringVisitor {

        public AddTextChangeListener(OnEventListener listener) {
            super(listener, DynamicEventTracker.TYPE_SEARCH);
        }

        public void accumulate(ViewNode viewNode) {
            View view = viewNode.getView();

            if (view instanceof TextView) {
                TextView v = (TextView) view;

                // Each pass builds a fresh watcher bound to the current node.
                TrackingTextWatcher textWatcher = new TrackingTextWatcher(viewNode);
                TextWatcher oldTextWatcher = (TextWatcher) this.mWatching.get(v);

                // The previous watcher is removed first, so repeated layout passes leave at most
                // one of ours per field instead of stacking watchers that would fire duplicate
                // events.
                if (null != oldTextWatcher) {
                    v.removeTextChangedListener(oldTextWatcher);
                }

                v.addTextChangedListener(textWatcher);

                this.mWatching.put(v, textWatcher);
            }
        }

        /**
         * Detaches every watcher this visitor installed and forgets the fields.
         */
        public void cleanup() {
            for (Map.Entry<TextView, TextWatcher> entry : this.mWatching.entrySet()) {
                ((TextView) entry.getKey()).removeTextChangedListener((TextWatcher) entry.getValue());
            }

            this.mWatching.clear();
        }

        /**
         * A strong HashMap, unlike the other visitors' WeakHashMaps, so fields stay referenced
         * here until cleanup.
         */
        private final Map<TextView, TextWatcher> mWatching = new HashMap<TextView, TextWatcher>();

        public class TrackingTextWatcher implements TextWatcher {
            private final ViewNode mBoundTo;

            public TrackingTextWatcher(ViewNode viewNode) {
                mBoundTo = viewNode;
            }

            /**
             * Runs after every edit and reports the full current text under "searchTextEdit".
             * DynamicEventTracker collapses these bursts into one delayed event.
             */
            public void afterTextChanged(Editable s) {
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("searchTextEdit", s.toString());
                mBoundTo.setProperties(properties);

                fireEvent(mBoundTo);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }
    }

    public static class AddOnItemClickListener extends EventTriggeringVisitor {

        public AddOnItemClickListener(OnEventListener listener) {
            super(listener, DynamicEventTracker.TYPE_ITEM_CLICK);
        }

        /**
         * Looks the getter up by name through reflection. Any failure yields null, which
         * accumulate treats as no existing listener.
         */
        private AdapterView.OnItemClickListener getOldDelegate(View view) {
            Method getter;

            try {
                getter = view.getClass().getMethod("getOnItemClickListener");
                return (AdapterView.OnItemClickListener) getter.invoke(view);
            } catch (NoSuchMethodException localNoSuchMethodException) {

            } catch (InvocationTargetException e) {
                LogUtil.w(LOGTAG, "getOnItemClickListener threw an exception when called.", e);
            } catch (IllegalAccessException localIllegalAccessException) {

            }

            return null;
        }

        public void accumulate(ViewNode viewNode) {
            View view = viewNode.getView();

            AdapterView.OnItemClickListener oldDelegate = getOldDelegate(view);
            // A view that already has our wrapper is skipped, so repeated layout passes never nest
            // wrappers.
            if ((oldDelegate instanceof OnItemClickListenerDelegate)) return;

            // The wrapper keeps the app's own listener so it still runs after each report.
            OnItemClickListenerDelegate viewClickerDelegate = new OnItemClickListenerDelegate(viewNode, oldDelegate);
            ((AdapterView) view).setOnItemClickListener(viewClickerDelegate);

            this.mWatching.put(view, viewClickerDelegate);
        }

        public void cleanup() {

            for (Map.Entry<View, OnItemClickListenerDelegate> entry : this.mWatching.entrySet()) {
                View v = (View) entry.getKey();
                OnItemClickListenerDelegate ourListener = (OnItemClickListenerDelegate) entry.getValue();

                AdapterView.OnItemClickListener oldListener = getOldDelegate(v);

                // The original is only restored while our wrapper is still installed. If the app
                // has set another listener since, that listener is left in place.
                if (oldListener == ourListener) {
                    ((AdapterView) v).setOnItemClickListener(ourListener.getRealDelegate());
                }
            }

            this.mWatching.clear();
        }

        /**
         * Weak keys let detached list views be collected without waiting for cleanup.
         */
        private final WeakHashMap<View, OnItemClickListenerDelegate> mWatching =
                new WeakHashMap<View, OnItemClickListenerDelegate>();


        public class OnItemClickListenerDelegate implements AdapterView.OnItemClickListener {
            private ViewNode mViewNode = null;
            private AdapterView.OnItemClickListener mRealDelegate = null;

            public OnItemClickListenerDelegate(ViewNode viewNode, AdapterView.OnItemClickListener Delegate) {
                this.mViewNode = viewNode;
                this.mRealDelegate = Delegate;
            }

            public void onItemClick(AdapterView<?> parent, View view, int p2, long id) {
                try {
                    // The clicked row gets a fresh node carrying the list's page name. For
                    // example, tapping the third row reports position "2" with the adapter's row
                    // id.
                    ViewNode viewNode = new ViewNode(view, mViewNode.getPageName());

                    Map<String, String> properties = new HashMap<String, String>();
                    properties.put("position", String.valueOf(p2));
                    properties.put("id", String.valueOf(id));
                    viewNode.setProperties(properties);

                    fireEvent(viewNode);
                } catch (Exception e) {
                    LogUtil.e("DA.Exception", "Exception happens when performing ItemClick: " + e.getLocalizedMessage());
                }

                if (mRealDelegate != null) {
                    mRealDelegate.onItemClick(parent, view, p2, id);
                }
            }

            public AdapterView.OnItemClickListener getRealDelegate() {
                return this.mRealDelegate;
            }
        }
    }


    public static class AddAccessibilityEventVisitor extends EventTriggeringVisitor {

        public AddAccessibilityEventVisitor(int type, AutoTracker.OnEventListener listener) {
            // The reported category is always TYPE_CLICK here. The constructor argument is only
            // the accessibility event type to watch for.
            super(listener, DynamicEventTracker.TYPE_CLICK);
            this.mEventType = type;
            this.mWatching = new WeakHashMap<View, TrackingAccessibilityDelegate>();
        }

        /**
         * Same reflective lookup as the item-click visitor. When it fails, null is used, so the
         * wrapper falls back to the default delegate behaviour.
         */
        private View.AccessibilityDelegate getOldDelegate(View view) {
            Method getter;

            try {
                getter = view.getClass().getMethod("getAccessibilityDelegate");
                return (View.AccessibilityDelegate) getter.invoke(view);
            } catch (NoSuchMethodException localNoSuchMethodException) {

            } catch (InvocationTargetException e) {
                LogUtil.w(LOGTAG, "getAccessibilityDelegate threw an exception when called.", e);
            } catch (IllegalAccessException localIllegalAccessException) {

            }

            return null;
        }

        public void accumulate(ViewNode viewNode) {
            View view = viewNode.getView();
            View.AccessibilityDelegate oldDelegate = getOldDelegate(view);
            // An already-wrapped view is skipped so layout passes do not chain delegates.
            if ((oldDelegate instanceof TrackingAccessibilityDelegate)) return;

            TrackingAccessibilityDelegate viewClickerDelegate = new TrackingAccessibilityDelegate(viewNode, oldDelegate);
            view.setAccessibilityDelegate(viewClickerDelegate);

            this.mWatching.put(view, viewClickerDelegate);
        }

        public void cleanup() {

            for (Map.Entry<View, TrackingAccessibilityDelegate> entry : this.mWatching.entrySet()) {
                View v = (View) entry.getKey();
                TrackingAccessibilityDelegate ourListener = (TrackingAccessibilityDelegate) entry.getValue();

                View.AccessibilityDelegate oldListener = getOldDelegate(v);

                // Only our own delegate is replaced, so a delegate the app installed later
                // survives cleanup.
                if (oldListener == ourListener) {
                    v.setAccessibilityDelegate(ourListener.getRealDelegate());
                }
            }

            this.mWatching.clear();
        }

        private final int mEventType;
        private final WeakHashMap<View, TrackingAccessibilityDelegate> mWatching;

        public class TrackingAccessibilityDelegate extends View.AccessibilityDelegate {
            private ViewNode mViewNode = null;
            private View.AccessibilityDelegate mRealDelegate = null;

            public TrackingAccessibilityDelegate(ViewNode viewNode, View.AccessibilityDelegate Delegate) {
                this.mViewNode = viewNode;
                this.mRealDelegate = Delegate;
            }

            /**
             * View.sendAccessibilityEvent goes through a set delegate, and a performed click sends
             * TYPE_VIEW_CLICKED, so every click on the hooked view passes here.
             */
            @Override
            public void sendAccessibilityEvent(View view, int eventType) {
                // Events from other views, or of other types, are only forwarded.
                if ((eventType == AddAccessibilityEventVisitor.this.mEventType) && (view == mViewNode.getView())) {
                    Map<String, String> properties = new HashMap<String, String>();
                    int viewType = DynamicEventTracker.TYPE_CLICK;

                    // Checkable is tested first: a CheckBox reports TYPE_SWITCH with "switchState"
                    // YES or NO. A RatingBar reports TYPE_RATING with a value such as "3.5".
                    // Anything else stays a plain click with no extra properties.
                    if (view instanceof Checkable) {
                        properties.put("switchState", ((Checkable) view).isChecked() ? "YES" : "NO");
                        viewType = DynamicEventTracker.TYPE_SWITCH;
                    } else if (view instanceof RatingBar) {
                        properties.put("ratingValue", String.valueOf(((RatingBar) view).getRating()));
                        viewType = DynamicEventTracker.TYPE_RATING;
                    }

                    // The bound node is reused, so each click overwrites the previous properties.
                    mViewNode.setProperties(properties);

                    fireEvent(mViewNode, viewType);
                }

                // Forwarding keeps accessibility behaviour intact: it goes to the replaced
                // delegate when there was one, otherwise to the default implementation.
                if (mRealDelegate != null) {
                    mRealDelegate.sendAccessibilityEvent(view, eventType);
                } else {
                    super.sendAccessibilityEvent(view, eventType);
                }
            }

            public View.AccessibilityDelegate getRealDelegate() {
                return this.mRealDelegate;
            }
        }
    }

    /**
     * Base for the three visitors. It holds the listener that receives events and the type
     * reported when no other type is given.
     */
    public static abstract class EventTriggeringVisitor {
        private final AutoTracker.OnEventListener mListener;
        private final int mViewType;

        public EventTriggeringVisitor(AutoTracker.OnEventListener listener, int viewType) {
            this.mListener = listener;
            this.mViewType = viewType;
        }

        //以当前模块的控件类型触发事件
        public void fireEvent(ViewNode viewNode) {
            this.mListener.OnEvent(viewNode, this.mViewType);
        }

        //以指定的控件类型触发事件，同一个EventTriggeringVisitor子类可对不同类型控件进行分类
        public void fireEvent(ViewNode viewNode, int viewType) {
            this.mListener.OnEvent(viewNode, viewType);
        }

        public abstract void accumulate(ViewNode viewNode);

        public abstract void cleanup();
    }

    /**
     * Implemented by DynamicEventTracker, which receives every event as a node plus a type id.
     */
    public static abstract interface OnEventListener {
        public abstract void OnEvent(ViewNode viewNode, int type);
    }

}
