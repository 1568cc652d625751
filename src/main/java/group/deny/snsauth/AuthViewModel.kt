/*
 * Keeps the latest AuthResult as LiveData; setResult assigns value, so it must be called on the
 * main thread.
 */
package group.deny.snsauth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AuthViewModel : ViewModel() {

    val result = MutableLiveData<AuthResult>()

    fun setResult(authResult: AuthResult) {
        result.value = authResult
    }

}
