/*
 * Checks whether UpgradeInfo describes a newer build of the running app and, if so, downloads or
 * reuses its APK and installs it. The init block fixes the target file in the external cache dir
 * and creates an ApkInstaller for it. download reuses a file whose MD5 matches; otherwise it
 * fetches the file, verifies the MD5 once the download completes and installs. Progress and errors
 * reach a DownloadCallback, and cancelDownload stops the running task.
 */
package galbedex.lib.helper

import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import com.github.commons.helper.ApkInstaller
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
class UpgradeHelper2(
    private val activity: ComponentActivity,
    val upgradeInfo: UpgradeInfo
) {
    /**
     * Set only when the init check passes, and read only after download confirms installHelper is
     * non-null, so it is never read uninitialized.
     */
    private lateinit var apkFile: File
    private var installHelper: ApkInstaller? = null
    private var worker: DownloadTask<DownloadInfo>? = null
    init {
        activity.externalCacheDir?.let {
            val file = File(it.absolutePath, "${upgradeInfo.apkMd5}.apk")
            // The canonical-path check keeps an apkMd5 containing path parts such as ../ from
            // pointing outside the cache dir; on failure both fields stay unset.
            if (isDirectChild(it, file)) {
                apkFile = file
                installHelper = ApkInstaller(activity, apkFile)
            }
        }
    }


    fun cancelDownload() {
        worker?.cancel()
    }

    fun hasNew(): Boolean {
        return upgradeInfo.packageName == activity.packageName &&
                (upgradeInfo.versionCode ?: 0) > AppUtils.versionCode
    }

    fun download(callback: DownloadCallback) {
        // A null installHelper means there is no valid file, so download does nothing and no
        // callback fires.
        val installHelper = this@UpgradeHelper2.installHelper ?: return

        if (apkFile.exists() && upgradeInfo.apkMd5 != null) {
            val fileMd5 = FileUtils.getFileMd5(apkFile)
            if (upgradeInfo.apkMd5 == fileMd5) {
                callback.onProgress(100)
                installHelper.install()
                return
            }
        }
        apkFile.delete()

        worker = Downloader.download()
            .create(upgradeInfo.apkUrl!!, apkFile.absolutePath)
            .setListener(object : DownloadListener<DownloadInfo>() {
                override fun onProgress(info: DownloadInfo) {
                    val total = info.totalLength()
                    if (total > 0) {
                        // e.g. 512 of 2048 bytes gives 25; a zero or unknown total reports
                        // nothing.
                        val progress = (info.downloadedLength() * 100 / total).toInt()
                        callback.onProgress(progress)
                    }
                }

                override fun onStateChange(info: DownloadInfo, t: Throwable?) {
                    when (info.state) {
                        TaskInfo.State.COMPLETED -> {
                            // A null apkMd5 always fails this check, which deletes the file and
                            // reports an integrity failure.
                            if (upgradeInfo.apkMd5 != null && upgradeInfo.apkMd5 == FileUtils.getFileMd5(
                                    apkFile
                                )
                            ) {
                                installHelper.install()
                            } else {
                                apkFile.delete()
                                callback.onFail("文件完整性校验失败")
                            }
                        }
                        TaskInfo.State.ERROR,
                        TaskInfo.State.CANCEL -> {
                            apkFile.delete()
                            // The message falls back from the exception text to its class name,
                            // then to fixed failure text.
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
