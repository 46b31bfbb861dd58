/*
 * Extends Resp with nullable UserConsumables data giving the user's consumable quota.
 */
package galbedex.lib.entity

/**
 * 查询用户耗材额度
 */
class UserConsumablesResp : Resp() {
    var data: UserConsumables? = null
}
