package galbedex.lib.entity

/**
 * 虚拟地图列表响应
 * @param data 虚拟地图列表
 */
class MockMapResp : Resp() {
    /**
     * Null, not empty, when the response has no list.
     */
    var data: List<MockMap>? = null
}
