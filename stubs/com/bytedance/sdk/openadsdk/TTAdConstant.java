// Stand-in for the CSJ (Pangle) ad SDK's constants: video orientations and show scenes.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    private TTAdConstant() {
    }

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
