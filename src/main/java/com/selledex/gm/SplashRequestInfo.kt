/*
 * Wraps MediationSplashRequestInfo with adn, code and app ids, passing null last.
 */
package com.selledex.gm

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

internal class SplashRequestInfo constructor(adn: String?, codeId: String?, appId: String?) :
    MediationSplashRequestInfo(adn, codeId, appId, null)
