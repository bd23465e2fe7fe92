/*
 * Turns a password into the digest string that is sent for comparison.
 */
package security

import java.security.MessageDigest

/**
 * The password digest the server stores and compares: MD5 as lower-case hex (callers upper-case it).
 */
object PasswordHasher {
    /**
     * The string is encoded as UTF-8 and each of the 16 digest bytes becomes two hex digits, so
     * the result is always 32 characters long.
     */
    fun hash(password: String): String =
        MessageDigest.getInstance("MD5").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
}
