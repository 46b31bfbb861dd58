/*
 * User account fields; when set, swUid is the uid that buildSwToken uses.
 */
package galbedex.lib.entity

class UserInfo {
    var id: String? = null
    var username: String? = null
    var nickname: String? = null
    var swUid: Int? = null
}
