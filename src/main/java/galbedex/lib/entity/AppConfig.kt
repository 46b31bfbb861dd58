package galbedex.lib.entity

class AppConfig {
    var adEnabled: Boolean? = null
    var charge: Boolean? = null
}
