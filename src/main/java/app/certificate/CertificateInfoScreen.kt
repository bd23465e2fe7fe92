/*
 * Renders one certificate record over a cropped full-screen background. A scrollable column holds
 * a clickable header icon and a translucent green card that lists the photo and the certificate
 * fields. Data flows one way from CertificateInfoModel into the rows, and nothing is stored or
 * changed here. The only way out is onVerifyCertCallback, which is fired by a tap on the header
 * icon.
 */
package app.certificate

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.CertificateDrawables
import app.topbar.NetworkImageWithLoader
import app.topbar.colorBlack
import com.ixdalio.course.pro.api.CertificateInfoModel

/**
 * Reads every shown value straight from the model, so each recomposition with a new model redraws
 * the whole card.
 */
@Composable
fun CertificateInfoContent(
    certificateInfoModel: CertificateInfoModel,
    onVerifyCertCallback: () -> Unit,
) {
    // Box stacks its children in order, so the background image drawn first stays behind the
    // scrolling column.
    Box(Modifier.fillMaxSize()) {
        // Crop keeps the image's aspect ratio while filling the box, so the overflowing edges are
        // clipped.
        Image(
            painter = painterResource(id = CertificateDrawables.background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The remembered scroll state keeps the position across recompositions, and rows below the
        // screen edge are reached by scrolling.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Modifier order sets the touch area: size comes before clickable, so the whole 48dp
            // square is tappable. The later 8dp padding then draws the icon in the inner 32dp.
            Image(
                painter = painterResource(id = CertificateDrawables.headerIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clickable(onClick = remember(onVerifyCertCallback) {
                        {
                            onVerifyCertCallback.invoke()
                        }
                    })
                    .padding(8.dp),
            )

            // Modifier order matters here: the first 16dp padding acts as an outer margin, the
            // green background fills what is left, and the second 16dp padding insets the rows
            // from the green edge.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .background(Color.Green.copy(alpha = 0.5f))
                    .padding(16.dp)
            ) {
                Spacer(Modifier.height(16.dp))
                // With a 120dp width and an aspect ratio of 0.75, the photo box is 160dp tall.
                // FillHeight scales the image to that height.
                NetworkImageWithLoader(
                    certificateInfoModel.stuPhoto,
                    null,
                    Modifier
                        .width(120.dp)
                        .aspectRatio(0.75f)
                        .align(Alignment.CenterHorizontally),
                    ContentScale.FillHeight,
                )

                Spacer(Modifier.height(16.dp))
                LabelValueRow("", certificateInfoModel.stuName)

                Spacer(Modifier.height(16.dp))
                LabelValueRow("", certificateInfoModel.stuSex)

                Spacer(Modifier.height(16.dp))
                LabelValueRow("", certificateInfoModel.stuIdentification)

                Spacer(Modifier.height(16.dp))
                LabelValueRow("", certificateInfoModel.cerNo)
                Spacer(Modifier.height(16.dp))
                LabelValueRow("", certificateInfoModel.cerType)

                Spacer(Modifier.height(16.dp))
                LabelValueRow("", certificateInfoModel.courseInfo)

                Spacer(Modifier.height(16.dp))
                LabelValueRow("", certificateInfoModel.issuedDate)

                Spacer(Modifier.height(16.dp))
                // hours is not a String, so it is converted for display.
                LabelValueRow("", certificateInfoModel.hours.toString())
                Spacer(Modifier.height(16.dp))
                LabelValueRow("", certificateInfoModel.stuEcatExam)
                Spacer(Modifier.height(16.dp))
                LabelValueRow("", certificateInfoModel.dataReportOffice)
                // The bottom spacer is larger than the others, which leaves room below the last
                // row when scrolled to the end.
                Spacer(Modifier.height(64.dp))
            }
        }
    }
}

@Composable
fun LabelValueRow(label: String, value: String) {
    // There are no weights, so the label takes its natural width and the value is placed directly
    // after it.
    Row(Modifier.fillMaxWidth()) {
        Text(
            text = label,
            color = colorBlack,
            fontSize = 16.sp,
        )
        Text(
            text = value,
            color = colorBlack,
            fontSize = 16.sp,
        )
    }
}
