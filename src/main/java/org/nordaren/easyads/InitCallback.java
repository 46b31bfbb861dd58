package org.nordaren.easyads;

/**
 * Told the result of an ad network adapter's init (AdnAdapter).
 */
public interface InitCallback {
}
