/*
 * Mirrors the settings reply as nested nullable classes read by Gson, so any missing section or
 * key is null and readers go through safe calls, as in billing?.subscription_add_ons. Flags arrive
 * as Int, and in WebViewSettings partly as String; HomeActivity treats a status of 1 as on.
 */
package app.telnevik.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName
import model.BottomMenuConfig

/** The CMS app settings; only the sections and fields the app reads. */
data class SettingsResponse(
    val _id: String? = null,
    val init_updated_at: String? = null,
    @SerializedName("general") val general: General? = null,
    val billing: Billing? = null,
    val post_settings: PostSettings? = null,
    val tagsSettings: ListSettings? = null,
    val categorySettings: ListSettings? = null,
    val cms_settings: ListSettings? = null,
    val app_monetization: AppMonetization? = null,
    val appMonetizationData: ArrayList<AppMonetizationData>? = null,
    val appMonetizationSettings: AppMonetizationSettings? = null,
    val implementationVersion: String? = null,
    val androidPermissions: AndroidPermissions? = null,
    val web_view_settings: WebViewSettings? = null,
    val bottom_menu: BottomMenuConfig? = null
)

/**
 * App-wide switches and the terms page URL; login_settings nests the login options.
 */
data class General(
    val default_language: String? = null,
    val enable_auto_translate: Int? = null,
    val enable_language_selection: Int? = null,
    val force_app_to_update_latest_version: Int? = null,
    val enable_offline_mode: Int? = null,
    val website_terms_conditions_page_url: String? = null,
    val login_settings: LoginSettings? = null
)

/**
 * Int flags on whether login and signup are offered, guests may browse, login comes first and
 * users may register.
 */
data class LoginSettings(
    val disable_login_signup_module: Int? = null,
    val guest_browsing_allowed_bool: Int? = null,
    val is_login_first_screen: Int? = null,
    val user_registration_allowed_bool: Int? = null
)

/**
 * Only the subscription add-ons are mapped.
 */
data class Billing(val subscription_add_ons: SubscriptionAddOns? = null)

/**
 * HomeActivity shows the chat when customer_support_modules.status is 1. It shows the site switch
 * when multisite_support_feature.status is 1 and that add-on lists two stores or more.
 */
data class SubscriptionAddOns(
    val language_support_feature: AddOn<Any>? = null,
    val multisite_support_feature: AddOn<MultisiteData>? = null,
    val consent_form_feature: AddOn<ConsentData>? = null,
    val customer_support_modules: CustomerSupportModules? = null
)

/**
 * Gson resolves T from the declaring field, as with AddOn<MultisiteData>. For AddOn<Any>, data
 * becomes Gson's generic maps, lists, strings or numbers.
 */
data class AddOn<T>(val status: Int? = null, val data: T? = null)

/**
 * With one store or none listed, HomeActivity hides the site switch.
 */
data class MultisiteData(val multisite_connected_stores: ArrayList<MultisiteConnectedStores>? = null)

data class ConsentData(val form_bool: Int? = null)

/**
 * Has its own status rather than the AddOn wrapper, plus chat settings and per-module statuses.
 */
data class CustomerSupportModules(
    val status: Int? = null,
    val chatSetting: ChatSetting? = null,
    val data: ArrayList<SupportModule>? = null
)

/**
 * Int flag and label for the chat link on the settings screen.
 */
data class ChatSetting(val showChatLinkInSettings: Int? = null, val chatLinkTextInSettings: String? = null)

data class SupportModule(val module_status: Int? = null)

/**
 * Int toggles for what post lists show and allow, with postsViewStyle naming their layout.
 */
data class PostSettings(
    val showPublishDateListing: Int? = null,
    val showAuthorOnPost: Int? = null,
    val showTotalCount: Int? = null,
    val postsViewStyle: String? = null,
    val enablePostSearch: Int? = null,
    val enableBookmarking: Int? = null
)

/** Layout settings of the tag, category and page lists. */
data class ListSettings(
    val layout: String? = null,
    val showSearchInHeader: Int? = null,
    val showBookmarkInHeader: Int? = null,
    val backgroundColorObject: ColorObject? = null,
    val textColorObject: ColorObject? = null,
    val textBgColorObject: ColorObject? = null,
    val imageOverlayColorObject: ColorObject? = null,
    val tileBackColorObject: ColorObject? = null,
    val imageRatio: String? = null,
    val imageShape: String? = null,
    val columnCount: Int? = null,
    val showCategoryImage: Int? = null,
    val showCenterCrop: Int? = null
)

/** app_data is a hex colour, "#RRGGBB". */
data class ColorObject(val app_data: String? = null)

/**
 * Only the Android ad settings are mapped.
 */
data class AppMonetization(val android: AndroidAds? = null)

/**
 * Each surface pairs a toggle with its ad units: page lists, blog lists and web views.
 */
data class AndroidAds(
    val pageListsToggle: Int? = null,
    val pageListsAds: ArrayList<AdUnit>? = null,
    val blogListsPageToggle: Int? = null,
    val blogListsPageAds: ArrayList<AdUnit>? = null,
    val webViewToggle: Int? = null,
    val web_view_ads: ArrayList<AdUnit>? = null
)

/**
 * An ad unit id and the position it is placed at.
 */
data class AdUnit(val ad_unit_id: String? = null, val ad_position: String? = null)

/**
 * Int flag on fitting the banner ad to full screen.
 */
data class AppMonetizationSettings(val fitBannerAdInFullScreen: Int? = null)

/**
 * One Int flag for each Android permission the app may enable.
 */
data class AndroidPermissions(
    val isEnableCameraPermission: Int? = null,
    val isEnableContactsPermission: Int? = null,
    val isEnableMicrophonePermission: Int? = null,
    val isEnablePhotoPermission: Int? = null,
    val isEnableVideoPermission: Int? = null
)

/**
 * Mixes types. The _bool fields, several show_ fields and the cache day fields are Strings, while
 * the other toggles are Int, so each needs the matching check; colours come as ColorObject.
 */
data class WebViewSettings(
    val show_app_header_bool: String? = null,
    val show_web_view_header_bool: String? = null,
    val show_web_view_footer_bool: String? = null,
    val show_web_view_sidebar_bool: String? = null,
    val hide_html_element_by_class: String? = null,
    val hide_html_element_by_id: String? = null,
    val show_domain: String? = null,
    val show_back_and_forth_arrows: String? = null,
    val show_options_shortcut: String? = null,
    val enable_pinch_to_zoom_bool: String? = null,
    val remember_cookies_bool: String? = null,
    val show_loader: Int? = null,
    val show_website_title: Int? = null,
    val show_custom_title: Int? = null,
    val custom_title: String? = null,
    val native_loader_duration: String? = null,
    val title_alignment: String? = null,
    val pull_to_refresh: Int? = null,
    val background_color: ColorObject? = null,
    val border_color: ColorObject? = null,
    val icon_color: ColorObject? = null,
    val text_color: ColorObject? = null,
    val append_code_version: Int? = null,
    val enable_website_cache_policy: Int? = null,
    val enable_forceful_cache_webpages: Int? = null,
    val number_of_days_to_cache: String? = null,
    val number_of_days_to_cache_format: String? = null,
    val enable_override_css: Int? = null,
    val css_to_override: String? = null
)
