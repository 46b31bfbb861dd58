/*
 * Declares a single-method contract that supplies a URL as a string.
 */
package galbedex.lib.net.callback

interface UrlProvider {
    fun getUrl():String
}
