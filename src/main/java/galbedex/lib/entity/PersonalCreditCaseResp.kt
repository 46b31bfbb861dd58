/*
 * Extends Resp, wrapping one nullable PersonalCreditCaseVO as its data payload.
 */
package galbedex.lib.entity

/**
 * 个人征信文书
 */
class PersonalCreditCaseResp : Resp(){

    var data: PersonalCreditCaseVO? = null
}
