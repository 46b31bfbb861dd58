package galbedex.lib.entity

/**
 * 黄历: the day's lunar date (e.g. 甲辰年正月初一) and the zodiac animal of its lunar year (e.g. 龙).
 */
class Almanac {
    var lunarDate: String? = null
    var zodiac: String? = null
}
