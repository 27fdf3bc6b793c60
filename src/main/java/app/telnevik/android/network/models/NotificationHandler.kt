package app.telnevik.android.network.models

/** The item a push notification opens, from the notification's extras. */
class NotificationHandler {
    /**
     * Every field starts as an empty string rather than null.
     */
    var item_title = ""
    var item_id = ""
    var slug = ""
    var item_type = ""
    var web_view_url = ""
    var post_type = ""
    var rest_base = ""
}
