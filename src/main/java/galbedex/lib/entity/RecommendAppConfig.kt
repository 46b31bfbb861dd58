package galbedex.lib.entity

/**
 * 推荐应用配置: the apps to recommend, each with its name, what it does and where to get it.
 */
class RecommendAppConfig {
    var apps: List<RecommendApp>? = null

    class RecommendApp {
        var name: String? = null
        var description: String? = null
        var url: String? = null
    }
}
