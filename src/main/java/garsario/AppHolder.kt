/*
 * Holds one process-wide Application reference, which stays null until something assigns it.
 */
package garsario

import android.app.Application

var application: Application? = null
