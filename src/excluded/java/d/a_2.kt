/*
 * Contract base: a builds the launch Intent, b may return an immediate wrapped result, and c
 * parses the reply.
 */
package d

import android.content.Context
import android.content.Intent

abstract class a_2<in I, O> {
  abstract fun a(context: Context, input: I): Intent
  open fun b(context: Context, input: I): a_3<O>? = null
  abstract fun c(resultCode: Int, intent: Intent?): O
  class a_3<T>(@JvmField val a: T) {
    fun a(): T = a
  }
}
