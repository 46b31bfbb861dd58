/*
 * A contact record: id, name and phone number, each nullable.
 */
package galbedex.lib.entity

class Contact {
    var id: Long? = null
    var name: String? = null
    var phone: String? = null
}
