// Stand-in for Mob SMSSDK: sends a generated 4-digit code to a mainland number (kept as the phone's inbox, read
// with lastCodeSentTo) and accepts only that code, once; a backend asks for a verified code with takeVerifiedCode.
// Results go to every registered EventHandler.
package cn.smssdk;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2, EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1, RESULT_ERROR = 0;
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private static final Map<String, String> verifiedCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null) handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        getVerificationCode(null, country, phone);
    }

    public static void getVerificationCode(String templateCode, String country, String phone) {
        if (!"86".equals(country) || phone == null || !phone.matches("1\\d{10}")) {
            error(EVENT_GET_VERIFICATION_CODE, 603, "请填写正确的手机号码");
            return;
        }
        sentCodes.put(country + phone, String.format(Locale.US, "%04d", random.nextInt(10000)));
        post(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = sentCodes.get(country + phone);
        if (sent == null || !sent.equals(code)) {
            error(EVENT_SUBMIT_VERIFICATION_CODE, 468, "验证码错误");
            return;
        }
        sentCodes.remove(country + phone);
        verifiedCodes.put(country + phone, code);
        post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    /** The code last sent to the number (country code 86) and not yet used: what its SMS inbox shows. */
    public static String lastCodeSentTo(String phone) {
        return sentCodes.get("86" + phone);
    }

    /** The code last verified for the number (country code 86), once: what the SMS service tells a backend. */
    public static String takeVerifiedCode(String phone) {
        return verifiedCodes.remove("86" + phone);
    }

    private static void error(int event, int status, String detail) {
        post(event, RESULT_ERROR, new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}"));
    }

    private static void post(int event, int result, Object data) {
        for (EventHandler handler : handlers) handler.afterEvent(event, result, data);
    }
}
