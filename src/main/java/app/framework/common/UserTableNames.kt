/*
 * Maps four language codes to their locale-specific user table names.
 */
package app.framework.common

object UserTableNames {
    val localeUserTables = mapOf(
        "de" to "user_de",
        "es" to "user_es",
        "fr" to "user_fr",
        "pt" to "user_pt"
    )
}
