/*
 * Pairs a request's UUID with its target view as a report list entry.
 */
package image.request

import app.ui.target.TargetView
import java.util.UUID

class RequestTarget(val requestId: UUID, val target: TargetView<*>) : ReportListEntry
