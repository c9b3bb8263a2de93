package reports

/** Crash-report core; holds the controller of the current session. */
class ReportCore(val session: ReportController)
