package galbedex.lib.entity

/**
 * 通话记录
 * @param data 通话记录
 */
class CallRecordResp : Resp() {
    /**
     * Paged result; null when the response has no page.
     */
    var data: MyPage<CallRecord>? = null
}
