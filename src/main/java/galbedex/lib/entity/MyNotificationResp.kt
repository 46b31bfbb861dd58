package galbedex.lib.entity

/**
 * 通知
 * @param data 分页数据
 */
class MyNotificationResp : Resp() {
    /**
     * Paged result; null when the response has no page.
     */
    var data: MyPage<MyNotification>? = null
}
