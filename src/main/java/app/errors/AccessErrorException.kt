/*
 * Wraps an IllegalAccessException in a general Exception, keeping it as the cause.
 */
package app.errors

class AccessErrorException(cause: IllegalAccessException) : Exception(cause)
