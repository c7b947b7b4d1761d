/*
 * Declares the callbacks a push integration delivers to the app: registration and unregistration
 * results, tag and alias subscription results, push-switch status, push-id changes, and the
 * arrival, click and deletion of messages. A subclass must implement every abstract method.
 * onIntent is the only method with a body, and that body does nothing, so overriding it is
 * optional. Most callbacks get the Android Context they fire in, but onBuildNotification gets only
 * the notification builder.
 */
package push.callback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class PushCallbackReceiver {
    /**
     * The default does nothing with the context or intent, so a subclass that wants raw intents
     * must override this.
     */
    public void onIntent(final Context context, final Intent intent){

    }
    /**
     * registration result
     */
    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus)throws PackageManager.NameNotFoundException;


    /**
     * unRegister result
     */
    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onPushId(Context context, String  value);

    /**
     * Tag sub/unsubscribe result
     */
    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);


    /**
     * alias sub/unsubscribe result
     */
    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public abstract void onMessageArrived(Context context, MzPushMessage message);

    public abstract void onMessageClicked(Context context, MzPushMessage message);

    public abstract void onMessageDeleted(Context context, MzPushMessage message);

    public abstract void onSubscribeResult(Context context, String value);

    public abstract void onPushIdCleared(Context context, String  value);

    public abstract void onPushStateChanged(Context context, boolean  state);

    /**
     * This is the only callback with no Context; an implementation gets just the
     * PushNotificationBuilder.
     */
    public abstract void onBuildNotification(PushNotificationBuilder builder);

    public abstract void onCommandResult(Context context, String  first,String  second);
    /**
     * push switch status
     */
    public abstract void onPushSwitchStatus(Context context, PushSwitchStatus pushSwitchStatus);

}
