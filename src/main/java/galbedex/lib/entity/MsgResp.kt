package galbedex.lib.entity

/**
 * 消息响应
 * @param data 分页数据
 */
class MsgResp : Resp() {

    /**
     * Paged result; null when the response has no page.
     */
    var data: MyPage<Msg>? = null
}
