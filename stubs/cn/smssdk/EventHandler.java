// Stand-in for Mob SMSSDK's event callback.
package cn.smssdk;

public class EventHandler {
    /** data is null on success and a Throwable whose message is JSON {"status", "detail"} on error. */
    public void afterEvent(int event, int result, Object data) {
    }
}
