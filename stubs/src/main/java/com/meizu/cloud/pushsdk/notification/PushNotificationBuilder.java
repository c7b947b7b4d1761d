// Stand-in for the Meizu push SDK's PushNotificationBuilder: the builder the SDK hands to its callback before it shows a
// push notification; no push arrives here, so it is never built.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
