/*
 * Static hooks that receive UI callbacks (checks, clicks, item selections, ratings, seek-bar
 * releases, dialog buttons) and fragment lifecycle and visibility changes, and turn them into
 * tracking calls. Each widget hook first checks that the passed listener object has the matching
 * listener type. It then builds a small map of callback arguments as strings and hands the view, a
 * numeric event type and the map to fireEvent, which wraps them in a ViewNode for
 * DynamicEventTracker.sInstance. Fragment hooks filter through checkFragment before forwarding
 * resume or pause to ScreenLifecycleCallbacks.sInstance. Widget hooks and
 * setFragmentUserVisibleHint catch and log every Throwable.
 */
package com.netease.mobidroid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.netease.mobidroid.autotrack.DynamicEventTracker;
import com.netease.mobidroid.autotrack.ViewNode;
import com.netease.mobidroid.pageview.ScreenLifecycleCallbacks;
import com.netease.mobidroid.utils.LogUtil;
import com.netease.mobidroid.utils.ReflectorUtil;
import com.netease.mobidroid.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class PluginAgent {
    private static final String EXCEPTION = "DA.Agent.Exception";
    private static final String FRAGMENT_LIFECYCLE = "DA.FragmentLifeCycle";
    private static final String FRAGMENT_AGENT = "DA.FragmentAgent";

    /**
     * o is the listener whose callback is being reported, and nothing fires unless it is a
     * RadioGroup.OnCheckedChangeListener. checkedId is stored as the resource name that
     * ViewUtil.getResName resolves through the application context, not as the raw int. The event
     * fires on the group itself with type 4, the same type the CompoundButton overload uses.
     */
    public static void onCheckedChanged(Object o, RadioGroup view, int checkId) {
        try {
            if (o instanceof RadioGroup.OnCheckedChangeListener) {
                HashMap<String, String> properties = new HashMap<>();
                properties.put("checkedId",
                        ViewUtil.getResName(view.getContext().getApplicationContext(), checkId));
                fireEvent(view, 4, properties);
            }
        } catch (Throwable e) {
            LogUtil.d(EXCEPTION, e.getMessage());
        }
    }

    /**
     * The event is attributed to the clicked child row view2, not to the list. i1, i2 and l become
     * groupPosition, childPosition and id as decimal strings; for example group 2, child 0 and id
     * 7 give {groupPosition=2, childPosition=0, id=7}. The instanceof test on view1 also rejects a
     * null list.
     */
    public static void onChildClick(Object o, ExpandableListView view1,
                                    View view2, int i1, int i2, long l) {
        try {
            if (o instanceof ExpandableListView.OnChildClickListener
                    && view1 instanceof ExpandableListView) {
                HashMap<String, String> properties = new HashMap<>();
                properties.put("groupPosition", String.valueOf(i1));
                properties.put("childPosition", String.valueOf(i2));
                properties.put("id", String.valueOf(l));
                fireEvent(view2, 14, properties);
            }
        } catch (Throwable e) {
            LogUtil.d(EXCEPTION, e.getMessage());
        }
    }

    /**
     * A plain view click carries no properties. Type 11 is shared with Spinner selections,
     * seek-bar releases and dialog buttons.
     */
    public static void onClick(View v) {
        try {
            fireEvent(v, 11, null);
        } catch (Throwable e) {
            LogUtil.d(EXCEPTION, e.getMessage());
        }
    }

    /**
     * Fires type 13 on the group header view2 with the group position and row id; unlike
     * onChildClick there is no child position.
     */
    public static void onGroupClick(Object o, ExpandableListView view1,
                                    View view2, int i1, long l) {
        try {
            if (o instanceof ExpandableListView.OnGroupClickListener
                    && view1 instanceof ExpandableListView) {
                HashMap<String, String> properties = new HashMap<>();
                properties.put("groupPosition", String.valueOf(i1));
                properties.put("id", String.valueOf(l));
                fireEvent(view2, 13, properties);
            }
        } catch (Throwable e) {
            LogUtil.d(EXCEPTION, e.getMessage());
        }
    }

    /**
     * Serves both item clicks and item selections, since either listener type passes the check. A
     * Spinner is reported as a type-11 event on the Spinner itself with no properties. Any other
     * AdapterView reports type 12 on the item view view2, with its position and id.
     */
    public static void onItemClick(Object o, AdapterView<?> view1, View view2, int i1, long l) {
        try {
            if (o instanceof AdapterView.OnItemClickListener || o instanceof AdapterView.OnItemSelectedListener) {
                if (view1 instanceof Spinner) {
                    fireEvent(view1, 11, null);
                } else {
                    HashMap<String, String> properties = new HashMap<>();
                    properties.put("position", String.valueOf(i1));
                    properties.put("id", String.valueOf(l));

                    fireEvent(view2, 12, properties);
                }
            }
        } catch (Throwable e) {
            LogUtil.d(EXCEPTION, e.getMessage());
        }
    }

    /**
     * A selection is reported exactly like a click; onItemClick accepts OnItemSelectedListener for
     * this path.
     */
    public static void onItemSelected(Object o, AdapterView<?> view1, View view2, int i1, long l) {
        onItemClick(o, view1, view2, i1, l);
    }

    /**
     * Changes with fromUser false are skipped, so the fromUser entry in the map is always "true".
     * The rating becomes its float text, for example 3.5 gives "3.5".
     */
    public static void onRatingChanged(Object o, RatingBar ratingBar,
                                       float ratingValue, boolean fromUser) {
        try {
            if (o instanceof RatingBar.OnRatingBarChangeListener && fromUser) {
                HashMap<String, String> properties = new HashMap<>();
                properties.put("ratingValue", String.valueOf(ratingValue));
                properties.put("fromUser", String.valueOf(fromUser));
                fireEvent(ratingBar, 3, properties);
            }
        } catch (Throwable e) {
            LogUtil.d(EXCEPTION, e.getMessage());
        }

    }

    // Reported as a click once the user releases the seek bar.
    public static void onStopTrackingTouch(Object o, SeekBar seekBar) {
        try {
            if (o instanceof SeekBar.OnSeekBarChangeListener) {
                // The seek bar's progress is not recorded; only the release fires, with no
                // properties.
                fireEvent(seekBar, 11, null);
            }
        } catch (Throwable e) {
            LogUtil.d(EXCEPTION, e.getMessage());
        }
    }

    /**
     * Framework fragments are tested with instanceof, while AndroidX fragments go through
     * ReflectorUtil.isInstanceOfV4Fragment before the cast; any other object is ignored. Unlike
     * the widget hooks this method has no try/catch, so a Throwable from the checks or callbacks
     * reaches the caller.
     */
    public static void onFragmentResume(Object fragment) {
        if (fragment instanceof android.app.Fragment) {
            if (!checkFragment((android.app.Fragment) fragment)) {
                return;
            }
            final ScreenLifecycleCallbacks callbacks = ScreenLifecycleCallbacks.sInstance;
            if (callbacks != null) {
                callbacks.onFragmentResume((android.app.Fragment) fragment);
            }
            // The log line runs even when no ScreenLifecycleCallbacks instance exists and nothing
            // was forwarded.
            LogUtil.e(FRAGMENT_LIFECYCLE, "onFragmentResume: " + fragment);
        } else if (ReflectorUtil.isInstanceOfV4Fragment(fragment)) {
            if (!checkFragment((androidx.fragment.app.Fragment) fragment)) {
                return;
            }
            final ScreenLifecycleCallbacks callbacks = ScreenLifecycleCallbacks.sInstance;
            if (callbacks != null) {
                callbacks.onFragmentResume((androidx.fragment.app.Fragment) fragment);
            }
            LogUtil.e(FRAGMENT_LIFECYCLE, "onV4FragmentResume: " + fragment);
        }
    }

    /**
     * Mirrors onFragmentResume. A pause is forwarded only if the fragment still passes
     * checkFragment when it pauses.
     */
    public static void onFragmentPause(Object fragment) {
        if (fragment instanceof android.app.Fragment) {
            if (!checkFragment((android.app.Fragment) fragment)) {
                return;
            }
            final ScreenLifecycleCallbacks callbacks = ScreenLifecycleCallbacks.sInstance;
            if (callbacks != null) {
                callbacks.onFragmentPause((android.app.Fragment) fragment);
            }
            LogUtil.e(FRAGMENT_LIFECYCLE, "onFragmentPause: " + fragment);
        } else if (ReflectorUtil.isInstanceOfV4Fragment(fragment)) {
            if (!checkFragment((androidx.fragment.app.Fragment) fragment)) {
                return;
            }
            final ScreenLifecycleCallbacks callbacks = ScreenLifecycleCallbacks.sInstance;
            if (callbacks != null) {
                callbacks.onFragmentPause((androidx.fragment.app.Fragment) fragment);
            }
            LogUtil.e(FRAGMENT_LIFECYCLE, "onV4FragmentPause: " + fragment);
        }
    }

    /**
     * A visibility change becomes a resume or pause only while the fragment is resumed; otherwise
     * it is only logged. Becoming visible must pass checkFragment. Becoming invisible skips that
     * check and is forwarded as a pause whenever the fragment is resumed.
     */
    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        try {
            if (fragment instanceof android.app.Fragment) {
                if (((android.app.Fragment) fragment).isResumed()) {
                    if (!isVisibleToUser || checkFragment((android.app.Fragment) fragment)) {
                        LogUtil.d(FRAGMENT_AGENT, "@isVisibleToUser = " + isVisibleToUser + " , @isResumed = true @fragment = " + fragment);
                        ScreenLifecycleCallbacks callbacks = ScreenLifecycleCallbacks.sInstance;
                        if (callbacks != null) {
                            if (isVisibleToUser) {
                                callbacks.onFragmentResume((android.app.Fragment) fragment);
                            } else {
                                callbacks.onFragmentPause((android.app.Fragment) fragment);
                            }
                        }
                    }
                } else {
                    LogUtil.d(FRAGMENT_AGENT, "@isVisibleToUser = " + isVisibleToUser + " , @isResumed = false @fragment = " + fragment);

                }
            } else if (fragment != null && fragment instanceof androidx.fragment.app.Fragment) {
                if (((androidx.fragment.app.Fragment) fragment).isResumed()) {
                    if (!isVisibleToUser || checkFragment((androidx.fragment.app.Fragment) fragment)) {
                        LogUtil.d(FRAGMENT_AGENT, "@isVisibleToUser = " + isVisibleToUser + " , @isResumed = true @v4fragment = " + fragment);
                        ScreenLifecycleCallbacks callbacks = ScreenLifecycleCallbacks.sInstance;
                        if (callbacks != null) {
                            if (isVisibleToUser) {
                                callbacks.onFragmentResume((androidx.fragment.app.Fragment) fragment);
                            } else {
                                callbacks.onFragmentPause((androidx.fragment.app.Fragment) fragment);
                            }
                        }
                    }
                } else {
                    LogUtil.d(FRAGMENT_AGENT, "@isVisibleToUser = " + isVisibleToUser + " , @isResumed = false @v4fragment = " + fragment);

                }
            }
        } catch (Throwable e) {
            LogUtil.d(FRAGMENT_AGENT, e.getLocalizedMessage());
        }
    }

    /**
     * Hidden maps to not visible; for example isHidden=true calls
     * setFragmentUserVisibleHint(fragment, false), which forwards a pause if the fragment is
     * resumed.
     */
    public static void onFragmentHiddenChanged(Object fragment, boolean isHidden) {
        setFragmentUserVisibleHint(fragment, !isHidden);
    }

    /**
     * A fragment counts as visible only if its id is nonzero, it is not hidden, its user-visible
     * hint is true, and its parent passes the same test recursively up the chain. For example, a
     * visible child inside a hidden parent returns false. Recursion depth equals the nesting
     * depth.
     */
    private static boolean checkFragment(android.app.Fragment fragment) {
        boolean hasId = fragment.getId() != 0;
        if (!hasId) {
            LogUtil.d(FRAGMENT_AGENT, "skip non-id fragment " + fragment);
            return false;
        }
        if (fragment.isHidden()) {
            LogUtil.d(FRAGMENT_AGENT, "skip hidden fragment " + fragment);
            return false;
        }

        if (!fragment.getUserVisibleHint()) {
            LogUtil.d(FRAGMENT_AGENT, "skip !userVisibleHint fragment " + fragment);
            return false;
        }

        android.app.Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment != null) {
            boolean parentVisible = checkFragment(parentFragment);
            if (!parentVisible) {
                LogUtil.d(FRAGMENT_AGENT, "skip !visible parent fragment " + fragment);
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the same rules as the framework overload to AndroidX fragments and their AndroidX
     * parents.
     */
    private static boolean checkFragment(androidx.fragment.app.Fragment fragment) {
        boolean hasId = fragment.getId() != 0;
        if (!hasId) {
            LogUtil.d(FRAGMENT_AGENT, "skip non-id v4fragment " + fragment);
            return false;
        }
        if (fragment.isHidden()) {
            LogUtil.d(FRAGMENT_AGENT, "skip hidden v4fragment " + fragment);
            return false;
        }

        if (!fragment.getUserVisibleHint()) {
            LogUtil.d(FRAGMENT_AGENT, "skip !userVisibleHint v4fragment " + fragment);
            return false;
        }

        androidx.fragment.app.Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment != null) {
            boolean parentVisible = checkFragment(parentFragment);
            if (!parentVisible) {
                LogUtil.d(FRAGMENT_AGENT, "skip !visible parent v4fragment " + fragment);
                return false;
            }
        }
        return true;
    }

    /**
     * The pressed button is resolved from which through AlertDialog.getButton, and type 11 fires
     * on it with which recorded. For a which with no matching button, getButton returns null and
     * fireEvent drops the event.
     */
    public static void onClick(Object o, DialogInterface dialog, int which) {
        try {
            if (o instanceof DialogInterface.OnClickListener && dialog instanceof AlertDialog) {
                Button button = ((AlertDialog) dialog).getButton(which);
                HashMap<String, String> properties = new HashMap<>();
                properties.put("which", String.valueOf(which));
                fireEvent(button, 11, properties);
            }
        } catch (Throwable e) {
            LogUtil.d(EXCEPTION, e.getMessage());
        }
    }

    /**
     * The checked state is stored as "YES" or "NO" rather than true or false, under the key
     * switchState.
     */
    public static void onCheckedChanged(Object o, CompoundButton compoundButton,
                                        boolean isChecked) {
        try {
            if (o instanceof CompoundButton.OnCheckedChangeListener) {
                HashMap<String, String> properties = new HashMap<>();
                properties.put("switchState", isChecked ? "YES" : "NO");
                fireEvent(compoundButton, 4, properties);
            }
        } catch (Throwable e) {
            LogUtil.d(EXCEPTION, e.getMessage());
        }
    }

    /**
     * The event is dropped when view is null, when DAConfig disables plugin tracking, or when no
     * DynamicEventTracker instance exists. Otherwise the ViewNode gets the view and the canonical
     * class name of the view's Context. properties may be null, as it is for onClick(View) and the
     * Spinner path.
     */
    private static void fireEvent(View view, int type, Map<String, String> properties) {
        if (view == null || !DAConfig.getInstance().isEnablePluginTrack()) {
            return;
        }
        if (DynamicEventTracker.sInstance != null) {
            ViewNode viewNode = new ViewNode(view, view.getContext().getClass().getCanonicalName());
            viewNode.setProperties(properties);
            DynamicEventTracker.sInstance.OnEvent(viewNode, type);
        }
    }

}
