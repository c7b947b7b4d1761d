/*
 * Turns reports from AutoTracker into analytics events sent through DATracker. Each event gets the
 * page, path and frame from the ViewNode, any properties set on the node, and a SHA-256 hash of
 * the node's unique token. Most types are sent at once. Search text changes are instead held in a
 * map keyed by view and token, and a self-rescheduling Handler task sends each one only after it
 * has been quiet for more than three seconds.
 */
package com.netease.mobidroid.autotrack;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.mobidroid.utils.LogUtil;
import com.netease.mobidroid.utils.StringEncrypt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DynamicEventTracker implements AutoTracker.OnEventListener {

    private static final int DEBOUNCE_TIME_MILLIS = 3000;
    private static final int MAX_PROPERTY_LENGTH = 128;
    /**
     * Maps type ids to the name written into the "type" property. An id missing from it yields
     * null.
     */
    private static final HashMap<Integer, String> sTypeMap = new HashMap<Integer, String>();

    /**
     * Read by every AutoTracker constructor. Trackers built before initInstance stay inert.
     */
    public static DynamicEventTracker sInstance;

    public static final int TYPE_SEARCH = 2;    //文本变化control的Id
    public static final int TYPE_RATING = 3;  //评分成功control的Id
    public static final int TYPE_SWITCH = 4;   //开关control的Id
    public static final int TYPE_CLICK = 11;    //view点击control的Id
    public static final int TYPE_ITEM_CLICK = 12;    //ListView.item点击的Id
    public static final int TYPE_GROUP_CLICK = 13;    //ListView.Group点击的Id
    public static final int TYPE_CHILD_CLICK = 14;    //ListView.Child点击的Id

    private final Handler mHandler;
    private final Runnable mTask = new SendDebouncedTask();
    /**
     * Holds the latest pending search event per view and token. It is synchronized because the
     * flush task runs on the handler's thread.
     */
    private final Map<Signature, UnsentEvent> mDebouncedEvents;

    public static void initInstance(Handler handler) {
        sInstance = new DynamicEventTracker(handler);
    }

    static {
        sTypeMap.put(TYPE_CLICK, "viewClick");
        sTypeMap.put(TYPE_ITEM_CLICK, "itemClick");
        sTypeMap.put(TYPE_GROUP_CLICK, "groupClick");
        sTypeMap.put(TYPE_CHILD_CLICK, "childClick");
        sTypeMap.put(TYPE_SEARCH, "searchBarClick");
        sTypeMap.put(TYPE_RATING, "ratingBarClick");
        sTypeMap.put(TYPE_SWITCH, "switchClick");

    }

    private static String LOGTAG = "DA.DynamicEventTracker";
    private static String TAG = "DA.DynamicEventTracker";

    public DynamicEventTracker(Handler handler) {
        this.mDebouncedEvents = new HashMap<Signature, UnsentEvent>();
        this.mHandler = handler;
    }


    public void OnEvent(ViewNode viewNode, int type) {
        View eventView = viewNode.getView();
        Map<String, String> properties = new HashMap<String, String>();

        properties.put("page", viewNode.getPageName());
        properties.put("path", viewNode.getXpath());
        properties.put("frame", viewNode.getFrameInfo());
        Map<String, String> attrProperties = viewNode.getProperties();
        if (attrProperties != null) {
            //添加控件的属性
            properties.putAll(attrProperties);
        }

        // The hashed token is passed to trackEvent as the event identifier.
        String uniqueToken = StringEncrypt.Encrypt(viewNode.getUniqueToken(), "SHA-256");
        long now = System.currentTimeMillis();

        if (type != TYPE_SEARCH) {
            //如果是TextView的话，记录text属性
            if ((eventView instanceof TextView) && !(eventView instanceof EditText)) {

                TextView textView = (TextView) eventView;
                String text = textView.getText().toString();
                properties.put("text", text);
            }

            properties.put("type", sTypeMap.get(type));
            DATracker.getInstance().trackEvent("auto", uniqueToken, 0, 0.0, 0.0, "", "", properties);
        } else {

            properties.put("type", sTypeMap.get(type));
            // A repeat edit on the same field produces an equal Signature and replaces the earlier
            // entry along with its timestamp.
            Signature signature = new Signature(eventView, uniqueToken);
            UnsentEvent unsentEvent = new UnsentEvent(uniqueToken, properties, now);
            synchronized (this.mDebouncedEvents) {
                boolean wasEmpty = this.mDebouncedEvents.isEmpty();
                this.mDebouncedEvents.put(signature, unsentEvent);

                // The task is only posted when the map goes from empty to non-empty. After that it
                // keeps rescheduling itself while entries remain.
                if (wasEmpty) {
                    this.mHandler.postDelayed(this.mTask, DEBOUNCE_TIME_MILLIS);
                }
            }
        }

    }

    public static class Signature {
        private final int mHashCode;

        public Signature(View view, String token) {
            // Equality compares only this XOR of the view's hash and the token's hash.
            this.mHashCode = (view.hashCode() ^ token.hashCode());
        }

        public boolean equals(Object o) {
            return (o instanceof Signature) && (mHashCode == o.hashCode());
        }

        public int hashCode() {
            return this.mHashCode;
        }
    }

    public final class SendDebouncedTask implements Runnable {
        private SendDebouncedTask() {

        }

        /**
         * Example: edits at t=0 and t=2000 leave one entry stamped 2000. The run near t=3000 sees
         * 1000 ms elapsed and reposts. Near 4500 it sees 2500 ms and reposts again. Near 6000 it
         * sees 4000 ms and sends the event.
         */
        public void run() {
            long now = System.currentTimeMillis();

            synchronized (DynamicEventTracker.this.mDebouncedEvents) {
                Iterator<?> iter = DynamicEventTracker.this.mDebouncedEvents.entrySet().iterator();

                while (iter.hasNext()) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
                    UnsentEvent unsentEvent = (UnsentEvent) entry.getValue();

                    // The comparison is strict, so an entry exactly 3000 ms old waits for the next
                    // run.
                    if (now - unsentEvent.timeSentMillis > DynamicEventTracker.DEBOUNCE_TIME_MILLIS) {

                        String uniqueToken = unsentEvent.eventId;

                        LogUtil.e(TAG, "This is an sa_text_change event.");

                        DATracker.getInstance().trackEvent("auto", uniqueToken, 0, 0.0, 0.0, "", "", unsentEvent.properties);
                        iter.remove();
                    }
                }

                if (!DynamicEventTracker.this.mDebouncedEvents.isEmpty()) {
                    // While anything remains, the map is polled again every 1.5 seconds.
                    DynamicEventTracker.this.mHandler.postDelayed(this, 1500L);
                }
            }
        }
    }

    public static class UnsentEvent {
        public final String eventId;
        public final Map<String, String> properties;
        /**
         * The time the entry was queued, meaning the time of the most recent edit, not the time it
         * was sent.
         */
        public final long timeSentMillis;

        public UnsentEvent(String eventId, Map<String, String> properties, long timeSentMillis) {
            this.eventId = eventId;
            this.properties = properties;
            this.timeSentMillis = timeSentMillis;
        }
    }

}
