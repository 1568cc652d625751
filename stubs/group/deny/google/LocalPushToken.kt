// Stand-in for the push token service of Google Play services, which these machines lack: without
// it Firebase Messaging cannot get a token. This registers, through Firebase's own instance-id
// seam (FirebaseInstanceIdInternal, listed in the manifest's ComponentDiscoveryService), a token
// that is generated here and kept on the device. It reaches no Firebase project.
package group.deny.google

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID

class LocalPushTokenRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { LocalPushToken(it.get(Context::class.java)) }
            .build()
    )
}

/**
 * Gives the same locally generated token until it is deleted; the next request makes a new one.
 */
class LocalPushToken(context: Context) : FirebaseInstanceIdInternal {
    private val preferences =
        context.getSharedPreferences("local_push_token", Context.MODE_PRIVATE)

    override fun getId(): String = value("id")

    override fun getToken(): String = value("token")

    override fun getTokenTask(): Task<String> = Tasks.forResult(token)

    override fun deleteToken(senderId: String, scope: String) {
        preferences.edit().remove("token").apply()
    }

    /** The token only changes when it is deleted, so there is nothing to tell listeners. */
    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
    }

    @Synchronized
    private fun value(key: String): String =
        preferences.getString(key, null) ?: ("local-" + UUID.randomUUID().toString().replace("-", ""))
            .also { preferences.edit().putString(key, it).apply() }
}
