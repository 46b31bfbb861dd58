/*
 * Declares no members; MKMPImpl holds one instance, returned by getLocationOption.
 */
package galbedex.lib.entity

class LocationOption
