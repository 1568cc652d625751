package app.startup

import android.content.Context

/**
 * The text that a screen shows for a failed request: the server's description of the error, or,
 * when the server gave none, the error code. The several names are one rule.
 */
object ErrorMessageHelper {

    @JvmStatic
    fun getErrorMessage(context: Context, code: Int, desc: String?): String =
        if (desc.isNullOrBlank()) "Error $code" else desc

    @JvmStatic
    fun errorMessage(context: Context, code: Int, desc: String?): String = getErrorMessage(context, code, desc)

    @JvmStatic
    fun getMessage(context: Context, code: Int, desc: String?): String = getErrorMessage(context, code, desc)

    @JvmStatic
    fun describe(context: Context, code: Int, desc: String?): String = getErrorMessage(context, code, desc)

    @JvmStatic
    fun buildMessage(context: Context, code: Int, desc: String?): String = getErrorMessage(context, code, desc)

    @JvmStatic
    fun resolveMessage(context: Context, code: Int, desc: String?): String = getErrorMessage(context, code, desc)

    @JvmStatic
    fun format(context: Context, code: Int, desc: String?): String = getErrorMessage(context, code, desc)

    @JvmStatic
    fun resolve(context: Context, code: Int, desc: String?): String = getErrorMessage(context, code, desc)
}
