// Stand-in for the Kuaishou ad SDK's privacy controller: the app answers what the SDK may read. The blank ads of this
// stand-in target nobody, so the SDK asks none of it.
package com.kwad.sdk.api;

import android.location.Location;

public abstract class KsCustomController {
    public abstract boolean canReadLocation();

    public abstract Location getLocation();

    public abstract boolean canUseMacAddress();

    public abstract String getMacAddress();

    public abstract boolean canUseStoragePermission();

    public abstract boolean canReadInstalledPackages();

    public abstract boolean canUsePhoneState();

    public abstract String getImei();

    public abstract boolean canUseOaid();

    public abstract String getOaid();
}
