package com.github.fendarel.ad

import androidx.activity.ComponentActivity

/**
 * @suppress
 */
abstract class BaseAd(activity: ComponentActivity, protected val account: AdAccount, protected val logger: AdLogger) : Ad(activity)
