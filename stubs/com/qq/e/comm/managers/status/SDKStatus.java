// Stand-in for the GDT (Youlianghui) ad SDK's status: the version of the SDK built in, here the stand-in's.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
