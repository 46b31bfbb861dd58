/*
 * Extends Resp with a nullable list of LocationAuthorized entries as data.
 */
package galbedex.lib.entity

/**
 * 获取已经授权位置
 */
class LocationAuthorizedResp : Resp() {

    var data: List<LocationAuthorized>? = null
}
