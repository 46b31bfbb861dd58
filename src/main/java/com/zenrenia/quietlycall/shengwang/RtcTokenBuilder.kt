package com.zenrenia.quietlycall.shengwang

import android.util.Base64
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Builds the voice channel's access token on the client: the app id, the issue and expiry times, the
 * channel, uid and role, signed with HMAC-SHA256 under the app certificate and sent as Base64.
 */
class RtcTokenBuilder {
    enum class Role(val value: Int) { ROLE_PUBLISHER(1), ROLE_SUBSCRIBER(2) }

    /**
     * @param tokenExpire seconds the token is valid; @param privilegeExpire seconds the role's privileges last.
     * @return the token, or "" when the app id or certificate is missing.
     */
    fun buildTokenWithUid(
        appId: String, appCertificate: String, channelName: String, uid: Int, role: Role,
        tokenExpire: Int, privilegeExpire: Int,
    ): String {
        if (appId.isEmpty() || appCertificate.isEmpty()) return ""
        // The issue time is in whole seconds since the epoch.
        val issueTs = (System.currentTimeMillis() / 1000).toInt()
        val channel = channelName.toByteArray()
        // 20 bytes hold five 4-byte little-endian ints, followed by the UTF-8 channel bytes. For
        // example, channel "abc" gives a 23-byte body.
        val body = ByteBuffer.allocate(20 + channel.size).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(issueTs).putInt(tokenExpire).putInt(privilegeExpire).putInt(uid).putInt(role.value)
            .put(channel).array()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(appCertificate.toByteArray(), "HmacSHA256"))
        // The app id goes into the MAC before the body, so the signature covers both.
        mac.update(appId.toByteArray())
        val signature = mac.doFinal(body)
        // The 32-byte signature comes before the body inside the Base64 part. NO_WRAP keeps the
        // token on one line.
        return "007" + appId + Base64.encodeToString(signature + body, Base64.NO_WRAP)
    }
}
