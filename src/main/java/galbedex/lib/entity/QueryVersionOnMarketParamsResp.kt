/*
 * Carries QueryVersionOnMarketParams as the data of a Resp subclass; data starts null until set.
 */
package galbedex.lib.entity

class QueryVersionOnMarketParamsResp : Resp() {
    var data: QueryVersionOnMarketParams? = null
}
