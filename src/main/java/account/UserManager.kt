package account

import app.book.model.User
import app.state.AppState

/** The signed-in user as the screens ask for it: the account AppState holds. */
object UserManager {

    fun currentUser(): User? = AppState.user

    /** 0 while nobody is signed in. */
    fun userId(): Int = AppState.user?.id ?: 0
}
