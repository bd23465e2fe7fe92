/*
 * 咨询 opens the phone dialer with a fixed number filled in; ACTION_DIAL leaves the user to place
 * the call.
 */
package coursepro

import android.content.Context
import android.content.Intent
import android.net.Uri

object CourseProConfig {
    /**
     * 咨询: dials the customer service hotline.
     */
    fun onConsultClick(context: Context) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100")))
    }
}
