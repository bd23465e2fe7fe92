/*
 * Shows a bundled QR code image in a 144dp square box.
 */
package app.talretec

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixdalio.app.zhihu.R

object JobQrComposables {

    /**
     * QR code image inside a fixed-size box.
     */
    @Composable
    fun JobQrComposable() {
        // The image fills the box minus 16dp of padding per side, so it draws within a 112dp
        // square (144 - 2 × 16).
        Box(modifier = Modifier.size(144.dp)) {
            // A null contentDescription marks the image as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.img_job_qr_code),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().padding(16.dp)
            )
        }
    }
}
