package galbedex.lib.entity

/**
 * 每日星座运势: the sign's name and its luck score for the day, 0 to 100.
 */
class Constellation {
    var name: String? = null
    var score: Int? = null
}
