package galbedex.lib.utils

import galbedex.lib.MKMP
import http.Callback
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Locates the device by its public IP through outside IP/geo services, asked in turn until one answers:
 * Pconline or UseragentInfo give the IP and its address at once; otherwise the IP comes from ifconfig or
 * Taobao and its address from Baidu, douyacun or ip.cn. What is found is kept in the key-value store.
 */
object IPGeoUtil {
    /**
     * These are keys in the key-value store. Renaming one orphans the value kept under the old
     * key, so geoAddress or clientIp reads null until the next locate.
     */
    private const val KEY_GEO_ADDRESS = "ip_geo_address"
    private const val KEY_CLIENT_IP = "ip_geo_client_ip"
    private const val PCONLINE = "http://whois.pconline.com.cn"
    private const val USERAGENT_INFO = "https://ip.useragentinfo.com"
    private const val IFCONFIG = "https://ifconfig.me"
    private const val TAOBAO = "https://www.taobao.com"
    private const val BAIDU = "https://opendata.baidu.com"
    private const val DOUYACUN = "https://api.douyacun.com"
    private const val IP_CN = "https://ip.cn"

    /**
     * When set, the host every service is asked at instead of its own (system property quietlycall.ipgeo.host).
     */
    private val serviceHost: String?
        get() = System.getProperty("quietlycall.ipgeo.host")

    /** The device's address as last located: province and city, e.g. 广东深圳市; null before the first. */
    val geoAddress: String?
        get() = MKMP.getInstance().getMMKV().decodeString(KEY_GEO_ADDRESS)

    /** The device's public IPv4 as last located, or null. */
    val clientIp: String?
        get() = MKMP.getInstance().getMMKV().decodeString(KEY_CLIENT_IP)

    /**
     * Drops 省, 市 of a municipality and the 自治区/特别行政区 suffixes from the province at the start of address,
     * e.g. 广东省深圳市 to 广东深圳市, 北京市 to 北京, 广西壮族自治区 to 广西.
     */
    fun simplifyProvince(address: String): String =
        address.replaceFirst(Regex("^(北京|天津|上海|重庆)市|^(.{2,3}?)(省|壮族自治区|回族自治区|维吾尔自治区|自治区|特别行政区)"), "\$1\$2")

    fun isValidIp4Address(ip: String?): Boolean {
        val parts = ip?.split('.') ?: return false
        // The length check runs before toInt, so no part can be long enough to overflow it.
        return parts.size == 4 && parts.all { it.length in 1..3 && it.all(Char::isDigit) && it.toInt() <= 255 }
    }

    /**
     * Asks the services in turn; done gets the address found (also kept as geoAddress), or null when none
     * answered. Replies are handled on the main thread.
     */
    fun locate(done: (String?) -> Unit = {}) {
        get(PCONLINE, "/ipJson.jsp?json=true", PconlineGeoCallback { ip, address ->
            found(ip, address, done) {
                get(USERAGENT_INFO, "/json", UseragentInfoGeoCallback { ip2, address2 ->
                    found(ip2, address2, done) {
                        get(IFCONFIG, "/ip", IfConfigIpCallback { ip3 ->
                            if (ip3 != null) locateIp(ip3, done)
                            else get(TAOBAO, "/help/getip.php", TaoBaoIpCallback { ip4 ->
                                if (ip4 != null) locateIp(ip4, done) else done(null)
                            })
                        })
                    }
                })
            }
        })
    }

    /** The address of ip from Baidu, douyacun or ip.cn, the first that answers. */
    private fun locateIp(ip: String, done: (String?) -> Unit) {
        get(BAIDU, "/api.php?resource_id=6006&oe=utf8&query=$ip", BaiduGeoCallback { address ->
            found(ip, address, done) {
                get(DOUYACUN, "/api/v1/ip?ip=$ip", DouyacunGeoCallback { address2 ->
                    found(ip, address2, done) {
                        get(IP_CN, "/api/index?type=0&ip=$ip", IpCnGeoCallback { address3 -> found(ip, address3, done) { done(null) } })
                    }
                })
            }
        })
    }

    /** Keeps a non-empty address (and its IP) and passes it to done; otherwise asks the next service. */
    private fun found(ip: String?, address: String?, done: (String?) -> Unit, next: () -> Unit) {
        // An empty reply counts as no answer, so a service that replies with a blank address
        // passes the turn to the next one.
        if (address.isNullOrEmpty()) {
            next()
            return
        }
        // The address is stored before done runs, so geoAddress read inside done already gives the
        // new value.
        val mmkv = MKMP.getInstance().getMMKV()
        mmkv.encode(KEY_GEO_ADDRESS, address)
        // With no ip, only the address is replaced and the previously kept clientIp stays.
        if (ip != null) mmkv.encode(KEY_CLIENT_IP, ip)
        done(address)
    }

    /** GETs path at the service's host (or serviceHost) and hands the reply, its body as text, to callback. */
    private fun get(host: String, path: String, callback: Callback<String>) {
        // trimEnd('/') keeps a host given with a trailing slash from doubling the slash before
        // path, which starts with '/'.
        MKMP.getInstance().api().service.get((serviceHost ?: host).trimEnd('/') + path, null, emptyMap()).enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Reading the body can throw. The callback then gets onError instead of
                // onResponse, never both.
                val body = try {
                    response.body()?.string()
                } catch (e: Exception) {
                    callback.onError(e)
                    return
                }
                // For a non-2xx reply the body is null and the error body goes along instead.
                callback.onResponse(response, body, response.errorBody())
            }

            // This is reached when there is no reply at all, such as a connection failure or a
            // cancelled call.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) = callback.onError(t)
        })
    }
}
