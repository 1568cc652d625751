/*
 * Builds a text fingerprint of the app's own signing certificates by hashing each with SHA-1 and
 * Base64-encoding the result. Returns an empty string when the package or the algorithm cannot be
 * found.
 */
package signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHasher {

  // Base64 SHA-1 digests of the app's signing certificates, joined by ':'
  fun getSignatureHash(context: Context): String {
    return try {
      val packageInfo = context.packageManager.getPackageInfo(
        context.packageName,
        PackageManager.GET_SIGNATURES
      )
      val sb = StringBuilder()
      val digest = MessageDigest.getInstance("SHA1")
      packageInfo.signatures!!.forEach { signature ->
        digest.update(signature.toByteArray())
        // digest() also resets the MessageDigest, so each certificate is hashed on its own.
        // Base64.DEFAULT ends each encoded hash with a newline, which stays in the result.
        sb.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
        sb.append(":")
      }
      if (sb.isNotEmpty()) {
        // Drops the trailing separator left by the loop, so two certificates give A:B rather than
        // A:B:.
        sb.setLength(sb.length - 1)
      }
      sb.toString()
    } catch (e: PackageManager.NameNotFoundException) {
      ""
    } catch (e: NoSuchAlgorithmException) {
      ""
    }
  }
}
