/*
 * Extends Resp, carrying one nullable BaiduCloudApp object in its data field.
 */
package galbedex.lib.entity

/**
 * 百度云应用
 */
class BaiduCloudAppResp : Resp() {

    var data: BaiduCloudApp? = null
}
