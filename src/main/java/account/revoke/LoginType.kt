/*
 * Lists the two login modes: phone with password, or phone with code.
 */
package account.revoke

enum class LoginType {
    PhonePassword,
    PhoneCode;
}
