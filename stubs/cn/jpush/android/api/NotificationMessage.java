// Stand-in for JPush's notification message.
package cn.jpush.android.api;

import java.io.Serializable;

/**
 * Lacks JPush's notificationId and other notification fields.
 */
public class NotificationMessage implements Serializable {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", title=" + notificationTitle + ", content=" + notificationContent
                + ", extras=" + notificationExtras + "}";
    }
}
