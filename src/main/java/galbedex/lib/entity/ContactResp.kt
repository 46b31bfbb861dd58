/*
 * Extends Resp with a nullable list of Contact entries as data.
 */
package galbedex.lib.entity

/**
 * 联系人
 */
class ContactResp : Resp() {

    var data: List<Contact>? = null
}
