// Stand-in for JPush's NotificationMessage (cn.jiguang.sdk:jpush, not served): a push notification's id and extras JSON.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId = "";
    public String notificationExtras = "";
}
