package galbedex.lib.entity

/**
 * 路线列表响应
 * @param data 路线列表
 */
class MockRouteResp : Resp() {
    /**
     * Null, not empty, when the response has no list.
     */
    var data: List<MockRoute>? = null
}
