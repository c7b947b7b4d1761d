/*
 * Contract for recognising push Intents, reporting a platform code and checking push-service
 * availability.
 */
package push.callback;

import android.content.Intent;
import android.content.pm.PackageManager;

public interface PushIntentChecker {

    boolean isPushIntent(Intent intent);

    int getPlatformCode();

    boolean isPushServiceAvailable(Intent intent) throws PackageManager.NameNotFoundException;

}
