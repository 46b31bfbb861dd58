/*
 * Interface with no members; MKMPImpl.initialize stores the given instance as appInfoProvider.
 */
package galbedex.lib.iter

interface InitDataProvider
