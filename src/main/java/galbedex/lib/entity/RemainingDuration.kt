/*
 * Remaining call minutes and the anonymous-call flag; CallUtils.hasCallTime treats null minutes as
 * zero.
 */
package galbedex.lib.entity

class RemainingDuration {
    var minutes: Int? = null
    var canAnonymity: Boolean? = null
}
