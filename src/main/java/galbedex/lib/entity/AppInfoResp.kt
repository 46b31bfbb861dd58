/*
 * Response wrapper extending Resp whose payload is a nullable AppInfo in data.
 */
package galbedex.lib.entity

class AppInfoResp : Resp() {
    var data: AppInfo? = null
}
