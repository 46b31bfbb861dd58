/*
 * Extends Resp with a nullable list of Friend entries as data.
 */
package galbedex.lib.entity

/**
 * 好友
 */
class FriendsResp : Resp(){

    var data: List<Friend>? = null
}
