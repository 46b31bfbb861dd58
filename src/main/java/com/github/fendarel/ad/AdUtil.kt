package com.github.fendarel.ad

object AdUtil {
    private val mainlandProvinces = listOf(
        "北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南",
        "湖北", "湖南", "广东", "广西", "海南", "重庆", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆"
    )

    /**
     * True for an address (as the IP geolocation gives it, e.g. "广东深圳市") in one of mainland
     * China's provinces, municipalities or autonomous regions.
     */
    fun isChinaMainland(address: String): Boolean {
        // Any substring match counts: "广东深圳市" matches "广东", and an empty address matches nothing.
        return mainlandProvinces.any { address.contains(it) }
    }
}
