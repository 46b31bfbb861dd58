/*
 * Extends Resp, carrying one nullable WXAccessToken object in its data field.
 */
package galbedex.lib.entity

/**
 * 获取微信 access_token
 */
class WXAccessTokenResp : Resp() {

    var data: WXAccessToken? = null
}
