// Stand-in for the Beizi ad SDK's privacy controller: the app overrides what the SDK may read; by default it may.
package com.beizi.fusion;

public abstract class BeiZiCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }
}
