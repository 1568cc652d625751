package app.framework.common.ui.settings.email

/** The step that the e-mail binding and password screens are on. */
enum class EmailState {
    INPUT_EMAIL,
    VERIFY_CODE,
    SET_PWD,
    SENDING,
    CONTINUE
}
