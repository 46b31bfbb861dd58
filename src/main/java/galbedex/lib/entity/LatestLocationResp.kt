/*
 * Extends Resp with a nullable LatestLocation object holding the newest position.
 */
package galbedex.lib.entity

/**
 * 最新地理位置
 */
class LatestLocationResp : Resp() {

    var data: LatestLocation? = null
}
