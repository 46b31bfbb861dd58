/*
 * Carries one MyPage of Message2 items as the nullable data of a Resp subclass.
 */
package galbedex.lib.entity

class Message2Resp : Resp() {
    var data: MyPage<Message2>? = null
}
