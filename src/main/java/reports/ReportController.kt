package reports

import session.SessionMetadata

/** Crash-report controller of one session: its metadata and the flags recorded for it. */
class ReportController(val metadata: SessionMetadata) {
    val flags = HashMap<String?, Boolean>()

    fun recordFlag(name: String?, value: Boolean) {
        // Null names are allowed; recording a name again replaces its value.
        flags[name] = value
    }
}
