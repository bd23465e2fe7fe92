/*
 * Requests one permission by reusing b_2's Intent with a one-element array. b returns true without
 * launching when the permission is already granted, otherwise null.
 */
package d

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED

/** Activity result contract to request a permission. */
class c_2 : a_2<String, Boolean>() {
  override fun a(context: Context, input: String): Intent {
    return b_2.a(arrayOf(input))
  }

  override fun c(resultCode: Int, intent: Intent?): Boolean {
    // A missing Intent or non-OK result gives false; otherwise true if any returned grant code is
    // granted.
    if (intent == null || resultCode != Activity.RESULT_OK) return false
    return intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        ?.any { it == PERMISSION_GRANTED }
        ?: false
  }

  override fun b(
      context: Context,
      input: String
  ): a_2.a_3<Boolean>? {
    val isGranted =
        m3.a_2.a(context, input) == PERMISSION_GRANTED
    return if (isGranted) a_2.a_3(isGranted) else null
  }
}
