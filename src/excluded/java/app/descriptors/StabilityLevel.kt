/*
 * Defines three levels, one stable and two unstable, with ordinals in the order declared.
 */
package app.descriptors

enum class StabilityLevel { STABLE, FIR_UNSTABLE, IR_UNSTABLE }
