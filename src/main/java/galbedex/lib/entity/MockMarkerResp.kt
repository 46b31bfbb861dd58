package galbedex.lib.entity

/**
 * 标记列表响应
 * @param data 标记列表
 */
class MockMarkerResp : Resp() {
    /**
     * Null, not empty, when the response has no list.
     */
    var data: List<MockMarker>? = null
}
