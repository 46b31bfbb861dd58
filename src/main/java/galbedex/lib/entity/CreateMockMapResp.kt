/*
 * Extends Resp with one nullable MockMap object as the data payload.
 */
package galbedex.lib.entity

class CreateMockMapResp : Resp() {

    var data: MockMap? = null
}
