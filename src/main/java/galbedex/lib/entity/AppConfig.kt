package galbedex.lib.entity

class AppConfig {
    var adEnabled: Boolean? = null
}
