/*
 * Turns each backend call into a form POST or query GET, then hands the reply to a typed callback.
 * Every endpoint builds its path and fields and passes the call to `send`. `send` parses the body
 * into a `Resp` subclass and reduces it to success, code, message and data. A few replies also
 * change shared state here or in `AppUtils`: a login reply is stored, and the app config, app info
 * and refund config are cached for later readers. The call notices only log their outcome, and a
 * failed request or an unparsable reply arrives as code -1.
 */
package galbedex.lib.net

import android.os.Handler
import android.os.Looper
import app.callback.BaseApiCallback
import app.converter.GsonBodyConverter
import cn.wandersnail.commons.util.Logger
import com.google.gson.Gson
import galbedex.lib.entity.Almanac
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppConfigResp
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppGoodsResp
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.AppInfoResp
import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.CallRecordResp
import galbedex.lib.entity.Constellation
import galbedex.lib.entity.Contact
import galbedex.lib.entity.ContactResp
import galbedex.lib.entity.DouYinLoginReq
import galbedex.lib.entity.Feedback
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyNotificationResp
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.OpenPlatformUserInfo
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.OrderResp
import galbedex.lib.entity.PreLoginCheckData
import galbedex.lib.entity.PreLoginCheckResp
import galbedex.lib.entity.RecommendAppConfig
import galbedex.lib.entity.RecommendAppResp
import galbedex.lib.entity.RefundConfig
import galbedex.lib.entity.RefundConfigResp
import galbedex.lib.entity.RefundRequest
import galbedex.lib.entity.RefundRequestListResp
import galbedex.lib.entity.RefundRequestResult
import galbedex.lib.entity.RefundRequestResultResp
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.entity.RemainingDurationResp
import galbedex.lib.entity.Resp
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Client of the app's backend. Every reply reaches its callback on the main thread; the login is
 * kept through AppUtils and its token sent with each request.
 */
class Api : AppConfigApi, CalendarApi {
    /**
     * The backend's address, by default this machine (system property quietlycall.api.baseUrl).
     */
    var baseUrl: String = ""
        get() = field.ifEmpty { System.getProperty("quietlycall.api.baseUrl", "http://127.0.0.1:8080") }

    /** The last app config and app info the server gave, or null before the first reply. */
    var appConfig: AppConfig? = null
        /**
         * Only a successful reply that carries data replaces this, so a failed refresh keeps the
         * earlier value.
         */
        private set
    var appInfo: AppInfo? = null
        private set

    /** The last refund config the server gave. */
    var refundConfig: RefundConfig? = null
        /**
         * Set only by `getRefundConfig` when the reply succeeds with data; it stays null until
         * then.
         */
        private set

    private val gson = Gson()
    /**
     * Posts each Retrofit callback to the main looper; the `callbackExecutor` below is what routes
     * replies here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /** Replies come on the main thread; IPGeoUtil asks the IP/geo services through it too (no token). */
    internal val service = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .callbackExecutor { mainHandler.post(it) }
        .build()
        .create(Service::class.java)

    internal interface Service {
        @GET
        fun get(@Url url: String, @Header("token") token: String?, @QueryMap query: Map<String, String>): Call<ResponseBody>

        // Retrofit requires `@FormUrlEncoded` for `@FieldMap`, so each entry of form is sent as a
        // url-encoded body field.
        @FormUrlEncoded
        @POST
        fun post(@Url url: String, @Header("token") token: String, @FieldMap form: Map<String, String>): Call<ResponseBody>
    }

    /**
     * Gives the parser a concrete type for the reply's data; a reply without data leaves it null.
     */
    private class LoginDataResp : Resp() {
        var data: LoginRespData? = null
    }

    private class UserInfoResp : Resp() {
        var data: UserInfo? = null
    }

    private class AlmanacResp : Resp() {
        var data: Almanac? = null
    }

    private class ConstellationResp : Resp() {
        var data: Constellation? = null
    }

    /**
     * The order query's data is read only for its `paid` flag, which may be absent.
     */
    private class OrderStateResp : Resp() {
        var data: OrderState? = null

        class OrderState {
            var paid: Boolean? = null
        }
    }

    /**
     * Exposes the same `Gson` instance, so callers can parse with it as well.
     */
    fun gson(): Gson = gson

    /**
     * With no stored login this yields an empty token, so requests still carry the header.
     */
    private fun token() = AppUtils.getLoginRespData()?.tokenInfo?.token ?: ""

    private fun get(path: String, query: Map<String, String> = emptyMap()) =
        service.get(baseUrl.trimEnd('/') + path, token(), query)

    private fun post(path: String, form: Map<String, String> = emptyMap()) =
        service.post(baseUrl.trimEnd('/') + path, token(), form)

    /**
     * Sends the call; the reply is parsed as type and passed through the app's BaseApiCallback,
     * which turns token problems into a relogin. A failed request gives code -1 and its message.
     */
    private fun <R : Resp> send(
        call: Call<ResponseBody>, type: Class<R>, failMsg: String? = null,
        done: (success: Boolean, code: Int, msg: String, resp: R?) -> Unit
    ) {
        val callback = object : BaseApiCallback<R>(type) {
            // A reply without a message reports "", so callbacks never see a null msg.
            override fun onSuccess(respData: R) = done(respData.isSuccess, respData.code, respData.msg ?: "", respData)

            // The message picks `failMsg` first, then the throwable's message, then its class
            // name; a timeout without a message reports its exception class name.
            override fun onError(t: Throwable) = done(false, -1, failMsg ?: t.message ?: t.javaClass.name, null)
        }
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Both the body and the error body are parsed as the same `Resp` type, so a server
                // error can still deliver its code and message.
                val converter = GsonBodyConverter(type)
                try {
                    val body = response.body()?.let { converter.convert(it) }
                    val errorBody = response.errorBody()?.let { converter.convert(it) }
                    callback.onResponse(response, body, errorBody)
                } catch (e: Exception) {
                    // A body that fails to parse is reported like a failed request, with code -1
                    // and no data.
                    callback.onError(e)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback.onError(t)
            }
        })
    }

    private fun sendSimple(call: Call<ResponseBody>, callback: SimpleRespCallback?, failMsg: String? = null) {
        // Drops the parsed data and passes on only success, code and message; a null callback
        // makes the reply be ignored.
        send(call, Resp::class.java, failMsg) { success, code, msg, _ -> callback?.onResponse(success, code, msg) }
    }

    private fun sendLogin(call: Call<ResponseBody>, callback: RespDataCallback<LoginRespData>) {
        send(call, LoginDataResp::class.java) { success, code, msg, resp ->
            if (success && resp?.data != null) {
                // The login is stored before the callback runs, so the callback and later
                // `token()` calls already see the new token.
                AppUtils.saveLoginRespData(resp.data!!)
            }
            // The callback is always called; on failure or missing data it gets null.
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    /**
     * Fire-and-forget: the outcome is only logged under the path, and nothing reaches the caller.
     */
    private fun sendNotice(path: String, form: Map<String, String>) {
        sendSimple(post(path, form), object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                Logger.d("MKMP-API", "$path: $msg")
            }
        })
    }

    fun register(phone: String, password: String, callback: RespCallback) {
        // Unlike the simple calls, this reports through `RespCallback`, still without data.
        send(post("/api/user/register", mapOf("username" to phone, "password" to password)), Resp::class.java) { success, code, msg, _ ->
            callback.onResponse(success, code, msg)
        }
    }

    fun loginByPassword(phone: String, password: String, callback: RespDataCallback<LoginRespData>) {
        sendLogin(post("/api/user/login/password", mapOf("username" to phone, "password" to password)), callback)
    }

    fun loginByCode(phone: String, code: String, callback: RespDataCallback<LoginRespData>) {
        sendLogin(post("/api/user/login/code", mapOf("username" to phone, "code" to code)), callback)
    }

    private fun loginByOpenId(platform: String, user: OpenPlatformUserInfo, callback: RespDataCallback<LoginRespData>) {
        // All three open-platform logins share one endpoint, told apart by platform; a null
        // `openId` is sent as an empty field.
        sendLogin(post("/api/user/login/open", mapOf("platform" to platform, "openId" to (user.openId ?: ""))), callback)
    }

    fun loginByWeiXin(req: TencentLoginReq, callback: RespDataCallback<LoginRespData>) = loginByOpenId("weixin", req, callback)

    fun loginByQQ(req: TencentLoginReq, callback: RespDataCallback<LoginRespData>) = loginByOpenId("qq", req, callback)

    fun loginByDouYin(req: DouYinLoginReq, callback: RespDataCallback<LoginRespData>) = loginByOpenId("douyin", req, callback)

    /**
     * Gives the registered phone the new password; the server checks the code the SMS SDK verified.
     */
    fun resetPassword(phone: String, code: String, newPassword: String, callback: SimpleRespCallback) {
        sendSimple(post("/api/user/password/reset", mapOf("username" to phone, "code" to code, "password" to newPassword)), callback)
    }

    fun preLoginCheck(phone: String, callback: RespDataCallback<PreLoginCheckData>) {
        send(get("/api/user/prelogin/check", mapOf("username" to phone)), PreLoginCheckResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    /**
     * Makes phone the account's username; the stored login takes the new user info.
     */
    fun bindPhone(phone: String, code: String?, callback: SimpleRespCallback) {
        // The code field is sent only when a code is given, so a null code posts the phone alone.
        val form = if (code == null) mapOf("phone" to phone) else mapOf("phone" to phone, "code" to code)
        // `code2` keeps the reply's code apart from the code parameter it would shadow.
        send(post("/api/user/bindphone", form), UserInfoResp::class.java) { success, code2, msg, resp ->
            val login = AppUtils.getLoginRespData()
            // The stored login is changed only when the reply succeeded and a login exists; its
            // user info becomes whatever the reply carries.
            if (success && login != null) {
                login.userInfo = resp?.data
                AppUtils.saveLoginRespData(login)
            }
            callback.onResponse(success, code2, msg)
        }
    }

    /**
     * Asks whether the stored token still holds; renew extends its life. An expired or invalid
     * token leads to the relogin action.
     */
    fun checkTokenExpires(renew: Boolean, callback: SimpleRespCallback?) {
        // renew travels as the string "true" or "false".
        sendSimple(get("/api/user/token/check", mapOf("renew" to renew.toString())), callback)
    }

    fun deleteAccount(callback: SimpleRespCallback) {
        sendSimple(post("/api/user/delete"), callback)
    }

    fun addCallContact(name: String, phone: String, callback: SimpleRespCallback) {
        // The contact is sent as two form fields; the reply carries no data.
        sendSimple(post("/api/audio/call/contact/add", mapOf("name" to name, "phone" to phone)), callback)
    }

    fun deleteCallContact(id: Long, callback: SimpleRespCallback) {
        // The id is sent as its decimal string.
        sendSimple(post("/api/audio/call/contact/delete", mapOf("id" to id.toString())), callback)
    }

    fun getCallContactList(callback: RespDataCallback<List<Contact>?>) {
        // Callers get the list or null; the reply's success flag must be checked to tell an empty
        // result from a failure.
        send(get("/api/audio/call/contact/list"), ContactResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    fun getCallRecords(page: Int, size: Int, callback: RespDataCallback<MyPage<CallRecord>>) {
        // Paging values go as strings in the query; their base and range are up to the server.
        val query = mapOf("page" to page.toString(), "size" to size.toString())
        send(get("/api/audio/call/record/list", query), CallRecordResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    fun getCallRemainingDuration(callback: RespDataCallback<RemainingDuration?>) {
        send(get("/api/audio/call/remaining"), RemainingDurationResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    fun queryUnreadNotifications(page: Int, size: Int, callback: RespDataCallback<MyPage<MyNotification>>) {
        val query = mapOf("page" to page.toString(), "size" to size.toString())
        send(get("/api/notification/unread", query), MyNotificationResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    fun markNotificationAsRead(ids: List<Int>, callback: SimpleRespCallback) {
        // Ids are joined with commas: [3, 7] becomes "3,7", and an empty list sends an empty
        // field.
        sendSimple(post("/api/notification/read", mapOf("ids" to ids.joinToString(","))), callback)
    }

    fun submitFeedback(feedback: Feedback, callback: SimpleRespCallback) {
        // A missing content or contact is sent as an empty field rather than left out.
        val form = mapOf("content" to (feedback.content ?: ""), "contact" to (feedback.contact ?: ""))
        sendSimple(post("/api/feedback/submit", form), callback)
    }

    fun getAppConfig(callback: RespDataCallback<AppConfig?>) {
        send(get("/api/app/config"), AppConfigResp::class.java) { success, code, msg, resp ->
            if (success && resp?.data != null) {
                // The cache is written before the callback runs, so the callback can read
                // `appConfig`.
                appConfig = resp.data
            }
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    /**
     * Calls done once an app config is at hand: the one kept, or a fresh one when refresh is set
     * or none is kept.
     */
    fun getAppConfig(refresh: Boolean, done: () -> Unit) {
        // With a kept config and no refresh, done runs at once on the caller's thread; otherwise
        // it runs later on the main thread.
        if (!refresh && appConfig != null) {
            done()
            return
        }
        getAppConfig(object : RespDataCallback<AppConfig?> {
            // done runs whether the fetch succeeded or not, so afterwards `appConfig` may still be
            // the old value or null.
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppConfig?) = done()
        })
    }

    /**
     * The callback may be null, so this can be called only to fill the cache.
     */
    fun getRefundConfig(callback: RespDataCallback<RefundConfig?>?) {
        send(get("/api/refund/config"), RefundConfigResp::class.java) { success, code, msg, resp ->
            if (success && resp?.data != null) {
                refundConfig = resp.data
            }
            // The cache update comes first, so the callback already sees the new `refundConfig`.
            callback?.onResponse(success, code, msg, resp?.data)
        }
    }

    fun getRefundRequests(callback: RespDataCallback<List<RefundRequest>?>) {
        send(get("/api/refund/list"), RefundRequestListResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    fun requestRefund(reason: String, callback: RespDataCallback<RefundRequestResult?>) {
        send(post("/api/refund/request", mapOf("reason" to reason)), RefundRequestResultResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    override fun getRecommendApps(callback: RespDataCallback<RecommendAppConfig>) {
        send(get("/api/app/recommend"), RecommendAppResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    /** date as yyyy-MM-dd. */
    override fun getAlmanac(date: String, callback: RespDataCallback<Almanac>) {
        send(get("/api/calendar/almanac", mapOf("date" to date)), AlmanacResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    /** date as yyyy-MM-dd, name as 白羊座. */
    override fun getConstellation(date: String, name: String, callback: RespDataCallback<Constellation>) {
        val query = mapOf("date" to date, "name" to name)
        send(get("/api/calendar/constellation", query), ConstellationResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    /**
     * Like `getRefundConfig`, this may run without a callback and only fill the cache.
     */
    fun getAppInfo(callback: RespDataCallback<AppInfo?>?) {
        send(get("/api/app/info"), AppInfoResp::class.java) { success, code, msg, resp ->
            if (success && resp?.data != null) {
                appInfo = resp.data
            }
            callback?.onResponse(success, code, msg, resp?.data)
        }
    }

    fun getGoods(callback: RespDataCallback<List<AppGoods>?>) {
        send(get("/api/pay/goods/list"), AppGoodsResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    fun createOrder(goodsId: Long, callback: RespDataCallback<OrderData?>) {
        // The goods id goes as its decimal string; the order data comes back as given by the
        // server.
        send(post("/api/pay/order/create", mapOf("goodsId" to goodsId.toString())), OrderResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data)
        }
    }

    /** data: whether the server has been paid for the order. */
    fun queryOrder(orderId: String, callback: RespDataCallback<Boolean>) {
        // A failure, missing data or a missing flag all give false, so callers must check success
        // to tell "unpaid" from "unknown".
        send(get("/api/pay/order/query", mapOf("orderId" to orderId)), OrderStateResp::class.java) { success, code, msg, resp ->
            callback.onResponse(success, code, msg, resp?.data?.paid == true)
        }
    }

    /**
     * Tells the caller toUserId whether this user can take the call on channelId, and why not.
     */
    fun notifyIfCanCall(channelId: String, toUserId: String, ok: Boolean, reason: String?) {
        // ok is sent as "true" or "false", and a null reason as an empty field.
        val form = mapOf("channelId" to channelId, "toUserId" to toUserId, "ok" to ok.toString(), "reason" to (reason ?: ""))
        sendNotice("/api/audio/call/notify/ifcancall", form)
    }

    fun notifyAcceptAnswerCall(fromUserId: String, channelId: String) {
        // Accept, refuse and connect-fail send the same two fields to different paths; as notices,
        // nothing reports back.
        sendNotice("/api/audio/call/notify/accept", mapOf("fromUserId" to fromUserId, "channelId" to channelId))
    }

    fun notifyRefuseAnswerCall(fromUserId: String, channelId: String) {
        sendNotice("/api/audio/call/notify/refuse", mapOf("fromUserId" to fromUserId, "channelId" to channelId))
    }

    fun notifyCallConnectFail(userId: String, channelId: String) {
        sendNotice("/api/audio/call/notify/connectfail", mapOf("userId" to userId, "channelId" to channelId))
    }

    fun notifyCallEnd(toUserId: String, channelId: String, seconds: Int) {
        // The call's length goes in whole seconds as a decimal string.
        sendNotice("/api/audio/call/notify/end", mapOf("toUserId" to toUserId, "channelId" to channelId, "seconds" to seconds.toString()))
    }

    /**
     * Posts the form to path as given; on a failed request the callback gets failMsg.
     */
    fun postFormWithEncryptedData(path: String, map: HashMap<String, CharSequence>, failMsg: String, callback: SimpleRespCallback) {
        // Each `CharSequence` value becomes a string before posting; `failMsg` replaces only a
        // request failure's message, while a server reply keeps its own message.
        sendSimple(post(path, map.mapValues { it.value.toString() }), callback, failMsg)
    }
}
