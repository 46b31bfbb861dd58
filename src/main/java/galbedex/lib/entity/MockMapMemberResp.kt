/*
 * Extends Resp with a nullable list of MockMapMember entries as data.
 */
package galbedex.lib.entity

/**
 * 虚拟地图成员
 */
class MockMapMemberResp : Resp() {

    var data: List<MockMapMember>? = null
}
