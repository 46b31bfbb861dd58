package galbedex.lib.entity

/**
 * Response wrapper carrying an app version (UpgradeInfo) payload; data stays null until set, so callers must
 * null-check it.
 */
class AppVersionResp : Resp() {
    var data: UpgradeInfo? = null
}
