/*
 * Extends Resp with nullable CompanyBaseInfo data holding the basic company details.
 */
package galbedex.lib.entity

/**
 * 拉取企业基本信息
 */
class CompanyBaseInfoResp : Resp() {

    var data: CompanyBaseInfo? = null
}
