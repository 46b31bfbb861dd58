/*
 * Declares no members; MKMPImpl stores one through setTheme and returns it from getTheme.
 */
package galbedex.lib.entity

class Theme
