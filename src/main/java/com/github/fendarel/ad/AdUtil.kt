package com.github.fendarel.ad

object AdUtil {
    /**
     * True for an address in mainland China: one that names China and none of Hong Kong, Macao
     * or Taiwan.
     */
    fun isChinaMainland(address: String): Boolean {
        return (address.contains("中国") || address.contains("China", true)) &&
                listOf("香港", "澳门", "台湾", "Hong Kong", "Macao", "Macau", "Taiwan").none { address.contains(it, true) }
    }
}
