/*
 * Groups two drawable resource ids as properties of one object.
 */
package app.resources

import com.ixdalio.app.zhihu.R

/**
 * Images of the certificate page.
 */
object CertificateDrawables {
    val background = R.drawable.certificate_background
    val headerIcon = R.drawable.ic_certificate_header
}
