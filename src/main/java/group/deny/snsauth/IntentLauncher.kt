/*
 * Starts a given Intent; GoogleLoginManager uses a resumed owner that implements it.
 */
package group.deny.snsauth

import android.content.Intent

interface IntentLauncher {

    fun launch(intent: Intent)

}
