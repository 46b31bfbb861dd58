/*
 * Pairs an ad with the platform provider that produced it; either may be null.
 */
package com.github.fendarel.ad

class AdBean<out T : IAd>(val provider: PlatformAdProvider?, val ad: T?)
