/*
 * Subclasses JCommonService without overrides, inheriting all its behaviour.
 */
package com.zenrenia.quietlycall.jpush

import cn.jpush.android.service.JCommonService

class PushService: JCommonService() {

}
