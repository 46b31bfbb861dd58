// Stand-in for the Agora voice SDK's constants (only those the app uses).
package io.agora.rtc2;

public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;

    public enum AudioProfile {
        DEFAULT;

        public static int getValue(AudioProfile profile) {
            return profile.ordinal();
        }
    }

    public enum AudioScenario {
        DEFAULT;

        public static int getValue(AudioScenario scenario) {
            return scenario.ordinal();
        }
    }
}
