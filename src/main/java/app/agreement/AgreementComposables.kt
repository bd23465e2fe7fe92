/*
 * Holds one shared composable lambda that draws the agreement dialog title from a string resource;
 * the companion's single instance lets the protocol dialog pass that same lambda as its title
 * slot.
 */
package app.agreement

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixdalio.app.zhihu.R

class AgreementComposables {

    /**
     * Padding of 10dp above and 20dp below sets the title apart from the message, and the title is
     * drawn at 18sp.
     */
    val protocolTitle: @Composable () -> Unit = {
        Text(
            modifier = Modifier.padding(top = 10.dp, bottom = 20.dp),
            text = stringResource(R.string.protocol_title),
            fontSize = 18.sp
        )
    }

    companion object {
        val instance = AgreementComposables()
    }
}
