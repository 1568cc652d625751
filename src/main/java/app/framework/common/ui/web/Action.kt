package app.framework.common.ui.web

/** What the web page's menu asks for. */
enum class Action {
    BACK,
    REFRESH,
    FORWARD,
    REPORT,
    CLOSE
}
