/*
 * Checks for and installs a newer APK of the running app from a fixed UpgradeInfo. hasNew compares
 * package and version code. download reuses a cached APK in the external cache dir when its MD5
 * matches; otherwise it downloads the file, verifies the MD5 and passes it to InstallHelper.
 * Progress and failures go to a DownloadCallback. The host activity must forward onActivityResult
 * so the install helper sees the result.
 */
package galbedex.lib.helper

import android.app.Activity
import androidx.annotation.Keep
import com.github.commons.helper.InstallHelper
import com.github.commons.util.FileUtils
import com.github.http.Downloader
import com.github.http.TaskInfo
import com.github.http.download.DownloadInfo
import com.github.http.download.DownloadListener
import com.github.http.download.DownloadTask
import galbedex.lib.entity.UpgradeInfo
import galbedex.lib.utils.AppUtils
import java.io.File

@Keep
@Deprecated("废弃，使用UpgradeHelper2")
class UpgradeHelper(private val activity: Activity, private val upgradeInfo: UpgradeInfo) {

    private val installHelper = InstallHelper(activity)
    /**
     * Each download call replaces this task, so cancelDownload stops only the latest one.
     */
    private var worker: DownloadTask<DownloadInfo>? = null

    fun onActivityResult(requestCode: Int) {
        installHelper.onActivityResult(requestCode)
    }

    fun cancelDownload() {
        worker?.cancel()
    }

    fun hasNew(): Boolean {
        // True only when the info targets this app's package and its version code, with null read
        // as 0, exceeds the installed one.
        return upgradeInfo.packageName == activity.packageName &&
                (upgradeInfo.versionCode ?: 0) > AppUtils.versionCode
    }

    fun download(callback: DownloadCallback) {
        // Without an external cache dir the call returns and no callback fires.
        val downloadDir = activity.externalCacheDir?.absolutePath ?: return
        val apkFile = File(downloadDir, "${upgradeInfo.apkMd5}.apk")
        // The file name comes from apkMd5, so a value holding path parts such as ../ could leave
        // the cache dir; the canonical-path check rejects that. A null apkMd5 gives null.apk.
        if (!isDirectChild(File(downloadDir), apkFile)) {
            callback.onFail("下载失败")
            return
        }
        if (apkFile.exists() && upgradeInfo.apkMd5 != null) {
            val fileMd5 = FileUtils.getFileMd5(apkFile)
            if (upgradeInfo.apkMd5 == fileMd5) {
                callback.onProgress(100)
                installHelper.install(apkFile)
                return
            }
        }
        // A stale or mismatched file is removed so the download starts from empty.
        apkFile.delete()

        worker = Downloader.download()
            .create(upgradeInfo.apkUrl!!, apkFile.absolutePath)
            .setListener(object : DownloadListener<DownloadInfo>() {
                override fun onProgress(info: DownloadInfo) {
                    val total = info.totalLength()
                    if (total > 0) {
                        // Percent from bytes, e.g. 512 of 2048 gives 25; a zero or unknown total
                        // reports nothing.
                        val progress = (info.downloadedLength() * 100 / total).toInt()
                        callback.onProgress(progress)
                    }
                }

                override fun onStateChange(info: DownloadInfo, t: Throwable?) {
                    when (info.state) {
                        TaskInfo.State.COMPLETED -> {
                            if (upgradeInfo.apkMd5 != null && upgradeInfo.apkMd5 == FileUtils.getFileMd5(
                                    apkFile
                                )
                            ) {
                                installHelper.install(apkFile)
                            } else {
                                apkFile.delete()
                                callback.onFail("文件完整性校验失败")
                            }
                        }
                        TaskInfo.State.ERROR,
                        TaskInfo.State.CANCEL -> {
                            apkFile.delete()
                            callback.onFail(t?.message ?: t?.javaClass?.name ?: "下载失败")
                        }
                        else -> {}
                    }
                }
            }).start()
    }

    private fun isDirectChild(dir: File, file: File): Boolean {
        return file.canonicalFile.parentFile == dir.canonicalFile
    }

    interface DownloadCallback {
        fun onProgress(progress: Int)
        fun onFail(msg: String)
    }
}
