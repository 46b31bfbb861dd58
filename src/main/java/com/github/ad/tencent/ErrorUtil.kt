/*
 * Turns ad SDK `AdError` objects into log text and flags certain errors as ignorable.
 * `loadErrorCodes` fills a lookup table on a background thread by reading a table from a web page.
 * `describeError` uses that table when it is filled and falls back to the raw message otherwise.
 */
package com.github.ad.tencent

import com.qq.e.comm.util.AdError

import org.jsoup.Jsoup

import kotlin.concurrent.thread

object ErrorUtil {
    /**
     * Maps first-column cell text to second-column text. It is empty until `loadErrorCodes`
     * finishes, and stays empty if the fetch fails.
     */
    private val map = hashMapOf<String, String>()

    fun describeError(err: AdError?): String {
        if (err == null) {
            return ""
        }
        // The first key found inside the message wins. `HashMap` order is undefined, so when
        // several keys match, which one is reported is not fixed.
        map.entries.forEach {
            if (err.errorMsg.contains(it.key)) {
                return "code = ${err.errorCode}，subCode = ${it.key}，msg = ${it.value}"
            }
        }
        return "code = ${err.errorCode}，msg = ${err.errorMsg}"
    }

    fun isIgnorableError(error: AdError?): Boolean {
        if (error == null) {
            return false
        }
        // A code matches either as a substring of the message or as an exact match for `errorCode`
        // rendered in decimal. For example, `errorCode` 106001 with any message returns true.
        val errorCodes = arrayOf(
            "102006",
            "100135",
            "100133",
            "106001",
            "107041",
            "112001",
            "107000"
        )
        for (code in errorCodes) {
            if (error.errorMsg != null && error.errorMsg.contains(code)) {
                return true
            }
            if ("$code" == error.errorCode.toString()) {
                return true
            }
        }
        return false
    }

    //https://developers.adnet.qq.com/backend/error_code.html
    fun loadErrorCodes() {
        // Fetching on a new thread keeps the caller unblocked; this method returns before any rows
        // are loaded.
        thread {
            try {
                val url = "https://developers.adnet.qq.com/backend/error_code.html"
                val document = Jsoup.connect(url).get()
                val tbody = document.getElementsByTag("table")
                val trs = tbody.select("tr")
                for (tr in trs) {
                    val tds = tr.getElementsByTag("td")
                    // Rows with fewer than two cells are skipped, and a repeated key overwrites
                    // the earlier value.
                    if (tds.size >= 2) {
                        map[tds[0].text()] =
                        tds[1].text()
                    }
                }
            } catch (ignored: Exception) {

            }
        }
    }
}
