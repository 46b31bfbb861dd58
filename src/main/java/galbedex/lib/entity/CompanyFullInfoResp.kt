/*
 * Extends Resp with nullable CompanyFullInfo data holding the full company record.
 */
package galbedex.lib.entity

/**
 * 拉取企业全量信息
 */
class CompanyFullInfoResp : Resp() {
    var data: CompanyFullInfo? = null
}
