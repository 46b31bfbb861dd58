package galbedex.lib.entity

/**
 * 消息未读数量
 * @param data 数量
 */
class MsgUnreadCountResp : Resp() {
    /**
     * Null when absent; callers must not treat it as zero.
     */
    var data: Int? = null
}
