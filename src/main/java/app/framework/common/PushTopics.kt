package app.framework.common

/**
 * The push topic of each app language, keyed by language code ("id" for Indonesian, as the main
 * screen maps the legacy "in"). The main screen subscribes to its language's topic and leaves the
 * others; a language missing here changes no subscription.
 */
object PushTopics {

    val topics: Map<String, String> = linkedMapOf(
        "de" to "lang_de",
        "es" to "lang_es",
        "fr" to "lang_fr",
        "id" to "lang_id",
        "pt" to "lang_pt"
    )
}
