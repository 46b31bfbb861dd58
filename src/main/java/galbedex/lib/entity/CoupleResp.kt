/*
 * Extends Resp, carrying a single nullable Couple object as its data.
 */
package galbedex.lib.entity

/**
 * 情侣
 */
class CoupleResp : Resp() {

    var data: Couple? = null
}
