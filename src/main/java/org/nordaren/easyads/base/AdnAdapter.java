/*
 * Declares what an ad network adapter must supply: a non-null SDK version string and an
 * initialization step that receives a callback.
 */
package org.nordaren.easyads.base;

import androidx.annotation.NonNull;

import com.github.fendarel.ad.AdProvider;

import org.nordaren.easyads.InitCallback;

public interface AdnAdapter {

    @NonNull
    String getSDKVersion();

    void init(@NonNull AdProvider provider, @NonNull InitCallback initInterface);

}
