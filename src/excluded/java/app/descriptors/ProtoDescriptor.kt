/*
 * Joins b_2 and ProtoSource into one type without adding any members.
 */
package app.descriptors

import me.b_2

interface ProtoDescriptor : b_2, ProtoSource
