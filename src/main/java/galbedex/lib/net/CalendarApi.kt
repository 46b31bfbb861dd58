/*
 * Declares asynchronous calls for almanac and daily constellation data, each of which delivers its
 * result through a RespDataCallback.
 */
package galbedex.lib.net

import galbedex.lib.entity.Almanac
import galbedex.lib.entity.Constellation
import galbedex.lib.net.callback.RespDataCallback

interface CalendarApi {
    fun getAlmanac(date: String, callback: RespDataCallback<Almanac>)

    /**
     * 求每日星座运势信息接口
     * name：星座名称
     * date：日期
     */
    fun getConstellation(date: String, name: String, callback: RespDataCallback<Constellation>)
}
