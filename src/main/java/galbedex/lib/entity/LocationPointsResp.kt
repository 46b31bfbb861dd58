package galbedex.lib.entity

/**
 * 位置轨迹响应
 * @param data 分页数据
 */
class LocationPointsResp : Resp() {
    /**
     * Paged result; null when the response has no page.
     */
    var data: MyPage<LocationPoint>? = null
}
