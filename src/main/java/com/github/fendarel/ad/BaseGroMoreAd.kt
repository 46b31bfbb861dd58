package com.github.fendarel.ad

import androidx.activity.ComponentActivity

/**
 * @suppress
 */
abstract class BaseGroMoreAd(activity: ComponentActivity, protected val media: GroMoreMedia, protected val logger: AdLogger) : Ad(activity)
