package org.nordaren.easyads.base;

import org.nordaren.easyads.InitCallback;

import y1.d_2;

/**
 * Contract each ad network adapter implements for version reporting and setup.
 */
public interface AdnAdapter {

    @d_2
    String getSDKVersion();

    /**
     * Initialization result is reported through the callback, not a return value.
     */
    void init(@d_2 AdProvider provider, @d_2 InitCallback initInterface);

}
