// Stand-in for the app's backend (everything behind galbedex.lib.net.Api): accounts and tokens, contacts,
// call records, minutes, notifications, feedback, app config and info, call notices, avatars, minute packages and
// orders (paid as WeChat Pay says), almanac and horoscope, the phone-area service (CallUtils.phoneAreaHost) and
// the IP/geo services (IPGeoUtil); state in memory.
package server

import cn.smssdk.SMSSDK
import com.tencent.mm.opensdk.WXPayApi
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class StandInServer {
    /** How long a token holds; ads allowed; minutes a new account gets; SMS code needed for new phones. */
    var tokenLifetimeMillis = 30L * 24 * 3600 * 1000
    var adEnabled = true
    /**
     * The ad data the app config carries (fendarel's AdData): an account per ad network, a code id per ad type
     * (numeric, as Kuaishou's ad positions are: account id, then the type's number, e.g. 4003), interstitials of
     * render types 1 and 2 (CSJ's half- and full-screen ones), and the GroMore config.
     */
    var adData: Map<String, Any?> = mapOf("accounts" to listOf("beizi", "csj", "tencent", "kuaishou").mapIndexed { i, platform ->
        mapOf("id" to i + 1, "platform" to platform, "unionAppId" to "stand-in-$platform", "unionAppName" to "悄悄通话",
            "codes" to listOf("splash", "inst", "native", "reward_video", "banner").mapIndexed { j, type ->
                mapOf("type" to type, "codeId" to "${i + 1}00${j + 1}", "renderType" to 0)
            } + listOf(1, 2).map { mapOf("type" to "inst", "codeId" to "${i + 1}00${it + 5}", "renderType" to it) })
    }, "groMoreConfig" to mapOf(
        // pangle is GroMore's own network; the others are the custom ADNs of the app's GroMore local config (assets).
        "adns" to listOf("pangle" to "5300", "baidu" to "5301", "beizi" to "5302", "gdt" to "5303", "ks" to "5304").map { (name, id) ->
            mapOf("adnName" to name, "adnAppId" to "stand-in-$name", "adnAppKey" to "", "adnId" to id, "enabled" to true)
        },
        "codes" to listOf("reward_v", "full_instl_v", "half_instl_v", "feed", "splash").mapIndexed { i, type -> mapOf("type" to type, "codeId" to "10300${i + 1}") }
    ))
    /** Calls are charged; the version code on the app market. */
    var charge = false
    var latestVersionCode = 0
    var refundEnabled = false
    /** The apps the server recommends: name, description, url. */
    var recommendApps = listOf(mapOf("name" to "悄悄通话", "description" to "免费语音通话", "url" to "https://example.com/"))
    var freeMinutes = 10
    /** Calls may hide the caller's number. */
    var anonymityAllowed = false
    var verifyCodeRequired = false
    var supportEmail = "support@localhost"
    /** The online customer-service page (VIP or debug), or null for none. */
    var onlineServiceUrl: String? = null
    var icpNumber = "ICP-00000000"
    var appKeys = mapOf("WeiXin" to "stand-in-weixin", "QQ" to "stand-in-qq", "DouYin" to "stand-in-douyin")
    var voiceCallAppId = "stand-in-voice-app"
    var voiceCallAppCert = "stand-in-voice-cert"
    /** The phone-area service's table: number prefix to province, city and carrier (the longest prefix wins). */
    var phoneAreas = mapOf(
        "138" to listOf("广东", "广州", "移动"), "1350755" to listOf("广东", "深圳", "移动"),
        "139" to listOf("北京", "北京", "移动"), "186" to listOf("上海", "上海", "联通"), "189" to listOf("四川", "成都", "电信")
    )
    /** The IP/geo services' table: address prefix to province and city (the longest prefix wins). */
    var ipAreas = mapOf(
        "127." to listOf("广东省", "深圳市"), "10." to listOf("北京市", "北京市"),
        "192.168." to listOf("上海市", "上海市"), "172.16." to listOf("四川省", "成都市")
    )
    /** The minute packages on sale: id, title, price (yuan), minutes, minutes given on top, anonymous calls. */
    var goods = listOf(
        mapOf("id" to 1L, "title" to "500分钟", "price" to "29.90", "minutes" to 500, "giveMinutes" to 50, "anonymous" to false),
        mapOf("id" to 2L, "title" to "1000分钟", "price" to "49.90", "minutes" to 1000, "giveMinutes" to 200, "anonymous" to true),
        mapOf("id" to 3L, "title" to "2000分钟", "price" to "89.90", "minutes" to 2000, "giveMinutes" to 400, "anonymous" to true)
    )

    private class User(val id: String, var username: String, var password: String?, val swUid: Int, var minutes: Int)
    private class Token(val userId: String, var expireTime: Long)
    private class Reply(val code: Int, val msg: String, val data: Any? = null)
    private class Call(val callerId: String, val calledId: String, val anonymity: Boolean)
    /** A reply sent as it is (not in the JSON envelope), with its content type. */
    private class Page(val text: String, val type: String = "text/html; charset=utf-8")

    private val gson = GsonBuilder().serializeNulls().create()
    private var http: HttpServer? = null
    private var nextId = 1L
    private val users = LinkedHashMap<String, User>()
    private val openIds = HashMap<String, String>()
    private val tokens = HashMap<String, Token>()
    private val contacts = HashMap<String, MutableList<MutableMap<String, Any?>>>()
    private val records = ArrayList<MutableMap<String, Any?>>()
    private val notifications = ArrayList<Map<String, Any?>>()
    private val readNotifications = HashMap<String, MutableSet<Int>>()
    private val notificationTargets = HashMap<Int, String>()
    val feedbacks = ArrayList<Map<String, Any?>>()
    private val callNotices = ArrayList<Map<String, String>>()
    private val statuses = HashMap<String, Map<String, String>>()
    private val refunds = HashMap<String, MutableList<Map<String, Any?>>>()
    private val orders = HashMap<String, Map<String, Any?>>()
    private val calls = HashMap<String, Call>()
    private val outbox = HashMap<String, MutableList<String>>()

    /** Starts on port (0: a free one) of the loopback address and returns the port. */
    fun start(port: Int = 0): Int {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        http = server
        return server.address.port
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    /** Adds a notification that every user (or only the user of username) sees unread until marked read; returns its id. */
    @Synchronized
    fun addNotification(title: String, content: String, extras: String? = null, username: String? = null): Int {
        val id = notifications.size + 1
        if (username != null) notificationTargets[id] = username
        notifications.add(mapOf("id" to id, "title" to title, "content" to content, "extras" to extras))
        return id
    }

    /** Sets the time of the call record of channelId; false while there is none. */
    @Synchronized
    fun setCallRecordTime(channelId: String, time: Long): Boolean {
        val record = records.find { it["channelId"] == channelId } ?: return false
        record["time"] = time
        return true
    }

    /** The call notices received so far, oldest first: the form sent, with userId (the sender) and notice. */
    @Synchronized
    fun callNotices(): List<Map<String, String>> = ArrayList(callNotices)

    /** Takes the pushes (their extras JSON, as the push SDK delivers them) waiting for the user of username. */
    @Synchronized
    fun takePushes(username: String): List<String> {
        val user = users.values.find { it.username == username } ?: return emptyList()
        return outbox.remove(user.id) ?: emptyList()
    }

    private fun push(toUserId: String, msgType: Int, from: User?, channelId: String?, extra: Map<String, Any?> = emptyMap()) {
        val event = mapOf("pushTime" to System.currentTimeMillis(), "msgType" to msgType, "fromUserId" to from?.id,
            "fromUsername" to from?.username, "channelId" to channelId) + extra
        outbox.getOrPut(toUserId) { ArrayList() }.add(gson.toJson(event))
    }

    private fun handle(exchange: HttpExchange) {
        val params = HashMap<String, String>()
        parse(exchange.requestURI.rawQuery, params)
        parse(exchange.requestBody.readBytes().toString(Charsets.UTF_8), params)
        val path = exchange.requestURI.path
        val reply = try {
            synchronized(this) { route(path, params, exchange.requestHeaders.getFirst("token"), exchange.remoteAddress.address.hostAddress) }
        } catch (e: Exception) {
            Reply(1, e.message ?: e.javaClass.name)
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1)
        } else {
            val page = reply.data as? Page
            val image = reply.data as? ByteArray
            val bytes = image ?: (page?.text ?: gson.toJson(reply)).toByteArray()
            exchange.responseHeaders.add("Content-Type", if (image != null) "image/png" else page?.type ?: "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    private fun parse(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val i = it.indexOf('=')
            val key = URLDecoder.decode(if (i < 0) it else it.substring(0, i), "UTF-8")
            into[key] = if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }
    }

    private fun ok(data: Any? = null) = Reply(0, "ok", data)
    private fun fail(msg: String) = Reply(1, msg)

    /** from: the caller's address. */
    private fun route(path: String, p: Map<String, String>, token: String?, from: String): Reply? {
        ipService(path, p, from)?.let { return ok(Page(it, "text/plain; charset=utf-8")) }
        when (path) {
            "/api/user/register" -> {
                if (users.values.any { it.username == p["username"] }) return fail("该账号已注册")
                if (p["password"].isNullOrEmpty()) return fail("请输入密码")
                return ok(login(newUser(p["username"]!!, p["password"]), true))
            }
            "/api/user/login/password" -> {
                val user = users.values.find { it.username == p["username"] }
                    ?: return ok(login(newUser(p["username"]!!, p["password"]), true))
                if (user.password == null || user.password != p["password"]) return fail("账号或密码错误")
                return ok(login(user, false))
            }
            "/api/user/login/code" -> {
                if (p["code"].isNullOrEmpty() || SMSSDK.lastCodeSentTo(p["username"]) != p["code"]) return fail("验证码错误")
                val user = users.values.find { it.username == p["username"] }
                return ok(login(user ?: newUser(p["username"]!!, null), user == null))
            }
            "/api/user/login/open" -> {
                val key = p["platform"] + ":" + p["openId"]
                val user = openIds[key]?.let { users[it] }
                val logged = user ?: newUser(key, null).also { openIds[key] = it.id }
                return ok(login(logged, user == null))
            }
            "/api/user/password/reset" -> {
                val user = users.values.find { it.username == p["username"] } ?: return fail("该手机号未注册")
                if (p["code"].isNullOrEmpty() || SMSSDK.takeVerifiedCode(p["username"]) != p["code"]) return fail("验证码错误")
                if (p["password"].isNullOrEmpty()) return fail("请输入密码")
                user.password = p["password"]
                return ok()
            }
            "/api/user/prelogin/check" -> {
                val exists = users.values.any { it.username == p["username"] }
                return ok(mapOf("userExists" to exists, "verifyCodeRequired" to (!exists && verifyCodeRequired)))
            }
            "/phonearea.php" -> {
                val number = p["number"].orEmpty()
                val area = phoneAreas.keys.filter { number.length == 11 && number.startsWith(it) }.maxByOrNull { it.length }
                    ?: return fail("未知号码")
                val (province, city, sp) = phoneAreas[area]!!
                return ok(mapOf("province" to province, "city" to city, "sp" to sp))
            }
            "/api/calendar/almanac" -> return ok(almanac(day(p["date"]) ?: return fail("日期应为yyyy-MM-dd")))
            "/api/calendar/constellation" -> {
                val date = day(p["date"]) ?: return fail("日期应为yyyy-MM-dd")
                val sign = signs.indexOf(p["name"])
                if (sign < 0) return fail("未知星座")
                return ok(mapOf("name" to p["name"], "score" to horoscope(sign, date)))
            }
            "/api/app/config" -> return ok(mapOf("adEnabled" to adEnabled, "charge" to charge, "adData" to adData))
            "/api/app/info" -> return ok(appInfo())
            "/api/app/recommend" -> return ok(mapOf("apps" to recommendApps))
            "/api/refund/config" -> return ok(mapOf("enabled" to refundEnabled))
            "/api/pay/goods/list" -> return ok(goods)
            "/api/user/figure" -> return ok(figure(p["id"].orEmpty()))
            "/api/pay/order/query" -> {
                val orderId = p["orderId"].orEmpty()
                val order = orders[orderId] ?: return fail("订单不存在")
                // WeChat Pay says whether it was paid; a paid order credits its goods' minutes once.
                val paid = WXPayApi.isPaid(orderId)
                if (paid && order["paid"] != true) {
                    orders[orderId] = order + ("paid" to true)
                    val item = goods.first { it["id"] == order["goodsId"] }
                    users[order["userId"]]?.let { it.minutes += item["minutes"] as Int + item["giveMinutes"] as Int }
                }
                return ok(mapOf("orderId" to orderId, "paid" to paid))
            }
        }
        if (path.startsWith("/pages/")) return ok(Page("<html><body><h1>${path.removePrefix("/pages/")}</h1></body></html>"))
        if (!path.startsWith("/api/")) return null
        val t = tokens[token ?: ""]
        val user = t?.let { users[it.userId] } ?: return Reply(401, "无效的Token")
        if (t.expireTime < System.currentTimeMillis()) return Reply(402, "Token已过期")
        val uid = user.id
        return when (path) {
            "/api/user/token/check" -> {
                if (p["renew"] == "true") t.expireTime = System.currentTimeMillis() + tokenLifetimeMillis
                ok()
            }
            "/api/user/bindphone" -> {
                val phone = p["phone"]!!
                if (users.values.any { it.username == phone && it !== user }) return fail("该手机号已绑定其他账号")
                user.username = phone
                ok(userInfo(user))
            }
            "/api/user/delete" -> {
                users.remove(uid)
                tokens.values.removeIf { it.userId == uid }
                openIds.values.removeIf { it == uid }
                contacts.remove(uid)
                ok()
            }
            "/api/audio/call/contact/add" -> {
                val list = contacts.getOrPut(uid) { ArrayList() }
                list.add(mutableMapOf("id" to nextId++, "name" to p["name"], "phone" to p["phone"]))
                ok()
            }
            "/api/audio/call/contact/list" -> ok(contacts[uid] ?: emptyList<Any>())
            "/api/audio/call/contact/delete" -> {
                val removed = contacts[uid]?.removeIf { it["id"].toString() == p["id"] } ?: false
                if (removed) ok() else fail("联系人不存在")
            }
            "/api/audio/call/record/list" -> {
                val mine = records.filter { it["callerId"] == uid || it["calledId"] == uid }
                    .sortedByDescending { it["time"] as Long }
                page(mine, p)
            }
            "/api/audio/call/remaining" -> ok(mapOf("minutes" to user.minutes, "canAnonymity" to anonymityAllowed))
            "/api/notification/unread" -> {
                val read = readNotifications[uid] ?: emptySet<Int>()
                page(notifications.filter { it["id"] !in read && notificationTargets[it["id"]]?.equals(user.username) != false }.reversed(), p)
            }
            "/api/notification/read" -> {
                val ids = p["ids"].orEmpty().split(',').filter { it.isNotBlank() }.map { it.trim().toInt() }
                readNotifications.getOrPut(uid) { HashSet() }.addAll(ids)
                ok()
            }
            "/api/feedback/submit" -> {
                if (p["content"].isNullOrBlank()) return fail("内容不能为空")
                feedbacks.add(mapOf("userId" to uid, "content" to p["content"], "contact" to p["contact"], "time" to System.currentTimeMillis()))
                ok()
            }
            "/api/audio/call/dial" -> {
                val called = users.values.find { it.username == p["toPhone"] } ?: return fail("对方未注册，无法通话")
                calls[p["channelId"]!!] = Call(uid, called.id, p["anonymity"] == "true")
                push(called.id, 12, user, p["channelId"])
                ok()
            }
            "/api/audio/call/notify/ifcancall", "/api/audio/call/notify/accept", "/api/audio/call/notify/refuse",
            "/api/audio/call/notify/connectfail" -> {
                val notice = path.substringAfterLast('/')
                callNotices.add(p + mapOf("userId" to uid, "notice" to notice))
                val call = calls[p["channelId"]]
                if (call != null) {
                    val other = if (uid == call.callerId) call.calledId else call.callerId
                    when (notice) {
                        "ifcancall" -> {
                            push(other, 13, user, p["channelId"], mapOf("ok" to (p["ok"] == "true"), "reason" to p["reason"]?.ifEmpty { null }))
                            if (p["ok"] == "true") push(uid, 14, users[other], p["channelId"], mapOf("anonymous" to call.anonymity))
                        }
                        "accept" -> push(other, 18, user, p["channelId"])
                        "refuse" -> push(other, 15, user, p["channelId"])
                        else -> push(other, 17, user, p["channelId"])
                    }
                }
                ok()
            }
            "/api/audio/call/notify/end" -> {
                callNotices.add(p + mapOf("userId" to uid, "notice" to "end"))
                val call = calls.remove(p["channelId"])
                if (call != null) {
                    push(if (uid == call.callerId) call.calledId else call.callerId, 16, user, p["channelId"])
                    endCall(users[call.callerId], users[call.calledId], p)
                }
                ok()
            }
            "/api/refund/list" -> ok(refunds[uid] ?: emptyList<Any>())
            "/api/refund/request" -> {
                if (!refundEnabled) return fail("暂不支持退款")
                val request = mapOf("id" to nextId++, "reason" to p["reason"], "status" to "处理中", "createTime" to System.currentTimeMillis())
                refunds.getOrPut(uid) { ArrayList() }.add(request)
                ok(mapOf("id" to request["id"], "status" to request["status"]))
            }
            "/api/pay/order/create" -> {
                val item = goods.find { it["id"].toString() == p["goodsId"] } ?: return fail("商品不存在")
                val orderId = UUID.randomUUID().toString().replace("-", "")
                orders[orderId] = mapOf("userId" to uid, "goodsId" to item["id"], "time" to System.currentTimeMillis())
                ok(mapOf("orderId" to orderId))
            }
            "/api/audio/call/updateuserstatus" -> {
                statuses[uid] = HashMap(p)
                ok()
            }
            else -> null
        }
    }

    /**
     * Records the call once per channel; the caller pays the started minutes. A call the server did not
     * place is taken as from toUserId to the sender of the end notice.
     */
    private fun endCall(caller: User?, called: User?, p: Map<String, String>) {
        val seconds = p["seconds"]?.toIntOrNull() ?: 0
        records.add(mutableMapOf(
            "channelId" to p["channelId"], "callerId" to caller?.id, "calledId" to called?.id,
            "callerUsername" to caller?.username, "calledUsername" to called?.username,
            "duration" to seconds, "time" to System.currentTimeMillis()
        ))
        if (caller != null) caller.minutes = maxOf(0, caller.minutes - (seconds + 59) / 60)
    }

    /**
     * The IP/geo services, each in its own reply form, for the ip asked about or else the caller's address
     * (from), looked up in ipAreas; null for other paths.
     */
    private fun ipService(path: String, p: Map<String, String>, from: String): String? {
        val ip = p["ip"] ?: p["query"] ?: from
        val area = ipAreas.keys.filter { ip.startsWith(it) }.maxByOrNull { it.length }?.let { ipAreas[it] }
        val (province, city) = area ?: listOf("", "")
        return when (path) {
            "/ip" -> from
            "/help/getip.php" -> "ipCallback({ip:\"$from\"})"
            "/ipJson.jsp" -> gson.toJson(mapOf("ip" to ip, "pro" to province, "city" to city, "addr" to "$province$city"))
            "/json" -> gson.toJson(mapOf("ip" to ip, "country" to "中国", "province" to province, "city" to city))
            "/api.php" -> gson.toJson(mapOf("status" to "0", "data" to if (area == null) emptyList() else listOf(mapOf("location" to "$province$city"))))
            "/api/v1/ip" -> gson.toJson(mapOf("code" to if (area == null) 1 else 0, "data" to mapOf("ip" to ip, "province" to province, "city" to city)))
            "/api/index" -> gson.toJson(if (area == null) mapOf("rs" to 0) else mapOf("rs" to 1, "ip" to ip, "address" to "中国 $province $city"))
            else -> null
        }
    }

    private fun day(date: String?): java.time.LocalDate? =
        try { java.time.LocalDate.parse(date.orEmpty()) } catch (e: java.time.format.DateTimeParseException) { null }

    /** The lunar date (year by stem and branch, month, day) of date in China and its year's zodiac animal. */
    private fun almanac(date: java.time.LocalDate): Map<String, String> {
        val lunar = android.icu.util.ChineseCalendar(android.icu.util.TimeZone.getTimeZone("Asia/Shanghai"), android.icu.util.ULocale.CHINA)
        lunar.timeInMillis = date.atTime(12, 0).atZone(java.time.ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()
        val year = lunar.get(android.icu.util.ChineseCalendar.YEAR) - 1
        val month = lunar.get(android.icu.util.ChineseCalendar.MONTH)
        val d = lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH)
        val leap = if (lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1) "闰" else ""
        val digits = "一二三四五六七八九十"
        val dayName = when {
            d <= 10 -> "初" + digits[d - 1]
            d < 20 -> "十" + digits[d - 11]
            d % 10 == 0 -> digits[d / 10 - 1] + "十"
            else -> "廿" + digits[d - 21]
        }
        return mapOf(
            "lunarDate" to "${"甲乙丙丁戊己庚辛壬癸"[year % 10]}${"子丑寅卯辰巳午未申酉戌亥"[year % 12]}年$leap${"正二三四五六七八九十冬腊"[month]}月$dayName",
            "zodiac" to "鼠牛虎兔龙蛇马羊猴鸡狗猪"[year % 12].toString()
        )
    }

    /** The twelve signs in the sun's order from 1.20; signStarts: the day (month * 100 + day) each begins. */
    private val signs = listOf("水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座")
    private val signStarts = listOf(120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222)

    /** A sign's luck on date: 100 while the sun is in it, 8 less for each sign the sun is away. */
    private fun horoscope(sign: Int, date: java.time.LocalDate): Int {
        val sun = signStarts.indexOfLast { it <= date.monthValue * 100 + date.dayOfMonth }.let { if (it < 0) 11 else it }
        val away = Math.abs(sun - sign)
        return 100 - 8 * minOf(away, 12 - away)
    }

    /** A user's avatar: a PNG of one colour picked by the user id. */
    private fun figure(id: String): ByteArray {
        val image = java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color.getHSBColor((id.hashCode() and 0xff) / 255f, 0.5f, 0.9f)
        g.fillRect(0, 0, 96, 96)
        g.dispose()
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun page(list: List<Any>, p: Map<String, String>): Reply {
        val current = p["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = p["size"]?.toIntOrNull()?.coerceAtLeast(1) ?: 10
        val from = minOf(list.size, (current - 1) * size)
        return ok(mapOf("records" to list.subList(from, minOf(list.size, from + size)), "current" to current, "size" to size, "total" to list.size))
    }

    private fun newUser(username: String, password: String?): User {
        val user = User((nextId++).toString(), username, password, users.size + 1000, freeMinutes)
        users[user.id] = user
        return user
    }

    private fun userInfo(user: User) = mapOf("id" to user.id, "username" to user.username, "nickname" to user.username, "swUid" to user.swUid)

    private fun login(user: User, registered: Boolean): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        val expire = System.currentTimeMillis() + tokenLifetimeMillis
        tokens[token] = Token(user.id, expire)
        val free = orders.values.none { it["userId"] == user.id && it["paid"] == true }
        return mapOf("userInfo" to userInfo(user), "tokenInfo" to mapOf("token" to token, "expireTime" to expire), "register" to registered, "isFreeUser" to free)
    }

    private fun appInfo(): Map<String, Any?> {
        val base = "http://127.0.0.1:" + http!!.address.port + "/pages/"
        return mapOf(
            "agreementUrl" to base + "agreement", "policyUrl" to base + "policy",
            "personalInfoCollectionListUrl" to base + "personal-info", "sdkListUrl" to base + "sdk-list",
            "icpApp" to icpNumber, "latestVersionCode" to latestVersionCode, "contact" to mapOf("email" to supportEmail, "onlineUrl" to onlineServiceUrl),
            "openPlatformApps" to appKeys.map { mapOf("platform" to it.key, "appKey" to it.value) },
            "shengWangProject" to mapOf("swAppId" to voiceCallAppId, "swAppCert" to voiceCallAppCert)
        )
    }
}
