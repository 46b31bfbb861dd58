package galbedex.lib.entity

/**
 * 多边形列表响应
 * @param data 多边形列表
 */
class MockPolygonResp : Resp() {
    /**
     * Null, not empty, when the response has no list.
     */
    var data: List<MockPolygon>? = null
}
