/*
 * Extends Resp with a nullable PanoTokenInfo payload, which stays null until assigned.
 */
package galbedex.lib.entity

class PanoTokenInfoResp : Resp() {
    var data: PanoTokenInfo? = null
}
