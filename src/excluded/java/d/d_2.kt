/*
 * Launches the caller's Intent unchanged and wraps the returned code and Intent in an
 * ActivityResult; b stays the base null.
 */
package d

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class d_2 : d.a_2<Intent, ActivityResult>() {

  override fun a(context: Context, input: Intent): Intent {
    return input
  }

  override fun c(resultCode: Int, intent: Intent?): ActivityResult {
    return ActivityResult(resultCode, intent)
  }

  companion object a_2
}
