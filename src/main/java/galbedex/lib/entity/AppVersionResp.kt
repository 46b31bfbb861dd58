package galbedex.lib.entity

/**
 * Response wrapper carrying an AppVersion payload; data stays null until set, so callers must
 * null-check it.
 */
class AppVersionResp : Resp() {
    var data: AppVersion? = null
}
