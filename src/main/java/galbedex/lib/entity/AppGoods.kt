package galbedex.lib.entity

/**
 * A package of call minutes: price in yuan, minutes plus the minutes given on top, and whether it
 * allows anonymous calls. checked marks the one chosen on the page.
 */
class AppGoods {
    var id: Long? = null
    var title: String? = null
    var price: String? = null
    var minutes: Int? = null
    var giveMinutes: Int? = null
    var anonymous: Boolean? = null
    /**
     * Defaults to false, so every item starts unselected until the page marks one.
     */
    var checked: Boolean = false
}
