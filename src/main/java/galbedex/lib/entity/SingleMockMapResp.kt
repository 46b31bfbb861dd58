package galbedex.lib.entity

/**
 * 单个虚拟地图响应
 * @param data 虚拟地图数据
 */
class SingleMockMapResp : Resp() {
    /**
     * Null when the response carries no map.
     */
    var data: MockMap? = null
}
