/*
 * Extends Resp with nullable PreLoginCheckData describing the pre-login check result.
 */
package galbedex.lib.entity

/**
 * 前置登录响应
 */

class PreLoginCheckResp : Resp() {
    var data: PreLoginCheckData? = null
}
