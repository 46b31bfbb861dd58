package galbedex.lib.entity

/**
 * extras is a JSON object text (detailUrl, detailBtnText, openDetailUrlOutside) or null.
 */
class MyNotification {
    var id: Int? = null
    var title: String? = null
    var content: String? = null
    var extras: String? = null
}
