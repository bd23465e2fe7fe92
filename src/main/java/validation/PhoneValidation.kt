package validation

/**
 * True unless [phone] is a mainland mobile number: 11 digits starting with 1, e.g. "13800000000".
 */
fun isInvalidPhoneNumber(phone: String): Boolean = !Regex("^1\\d{10}$").matches(phone)
