/*
 * Holds the drawable resource id of the customer-service icon as an Int.
 */
package app.course

/**
 * Icons of the course screens.
 */
object Drawables {
    val customerService = R.drawable.ic_customer_service
}
