/*
 * Declares the Delegates object, which has no members.
 */
package app.property

object Delegates
