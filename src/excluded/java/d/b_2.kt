/*
 * Requests several permissions with one Intent action. Before launching, b checks each permission
 * and answers at once only if every one is already granted. Afterwards, c pairs the returned
 * permission names with their grant codes.
 */
package d

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED

class b_2
/** Activity result contract to request multiple permissions. */
  : d.a_2<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {
  override fun a(context: Context, input: Array<String>): Intent {
    return a(input)
  }

  override fun c(resultCode: Int, intent: Intent?): Map<String, Boolean> {
    // A non-OK result, a missing Intent or either missing extra yields an empty map, not all-false
    // entries.
    if (resultCode != Activity.RESULT_OK) return emptyMap()
    if (intent == null) return emptyMap()
    val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
    val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
    // zip pairs by position and stops at the shorter array, e.g. 3 names with 2 codes gives 2
    // entries.
    return if (grantResults == null || permissions == null) {
      emptyMap()
    } else permissions.filterNotNull().zip(
        grantResults.map { it == PERMISSION_GRANTED }
    ).toMap()
  }

  override fun b(
      context: Context,
      input: Array<String>
  ): d.a_2.a_3<Map<String, @JvmSuppressWildcards Boolean>>? {
    // An empty request is answered immediately with an empty map, without launching anything.
    if (input.isEmpty()) return d.a_2.a_3(emptyMap())
    // A single ungranted permission returns null so the caller launches the request; otherwise
    // every permission maps to true.
    input.forEach { perm ->
      if (m3.a_2.a(context, perm) != PERMISSION_GRANTED) {
        return null
      }
    }
    return d.a_2.a_3(input.associateWith { true })
  }

  companion object a_2 {
    /**
     * c_2 also calls this, so single and multiple requests share the same action and extra.
     */
    fun a(input: Array<String>): Intent {
      return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
          .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }
  }
}
