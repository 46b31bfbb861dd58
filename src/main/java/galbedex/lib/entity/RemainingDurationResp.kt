package galbedex.lib.entity

/**
 * 会员剩余时长
 * @param data 会员剩余时长
 */
class RemainingDurationResp : Resp() {
    /**
     * Null when the response carries no duration.
     */
    var data: RemainingDuration? = null
}
