/*
 * Defines shared string constants used as keys for stored settings, for passed values, and as
 * action names; interface fields are implicitly public static final, so callers read them as
 * SettingKeys.name without any instance.
 */
package com.zenrenia.quietlycall;

/**
 * 设置项名称
 */
public interface SettingKeys {
    String denyPermissionTime = "deny_permission_time"; // 用户拒绝权限的时间
    String policyShown = "policy_shown"; // 隐私政策是否显示过
    String needInstallPromptShown = "need_install_prompt_shown"; // 安装提醒是否已显示过
    String mainSplashAdShowingMillis = "main_splash_ad_showing_millis"; // 开屏广告显示的时间戳
    String mainInstAdShowingMillis = "main_inst_ad_showing_millis"; // 插屏广告显示的时间戳
    String logEnabled = "log_enabled"; // 是否开启调试log
    String developmentModeEnabled = "development_mode_enabled"; // 是否开启开发模式
    String personalAdsEnabled = "personal_ads_enabled"; // 是否展示个性化广告
    String showLeaveMessageForCustomerService = "show_leave_message_for_customer_service";
    String agreePushCollection = "agree_push_collection"; // 是否同意推送相关信息收集
    String urlKey = "url";
    String titleKey = "title";
    String valueKey = "value";
    String canOpenInBrowser = "can_open_in_browser";
    String showCustomSplashOnly = "show_custom_splash_only"; // 只显示自定义开屏广告
    /**
     * Both action strings start with the same package name as BuildConfig.APPLICATION_ID, which
     * keeps them distinct from action names defined elsewhere.
     */
    String actionCheckDialPage = "com.zenrenia.quietlycall.ACTION_CHECK_DIAL_PAGE";
    String actionCheckMinePage = "com.zenrenia.quietlycall.ACTION_CHECK_MINE_PAGE";
}
