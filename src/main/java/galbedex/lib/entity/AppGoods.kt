package galbedex.lib.entity

class AppGoods {
    var id: Long? = null
    var checked: Boolean = false
}
