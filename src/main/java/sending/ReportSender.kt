package sending

/** Sends crash reports through its transport. */
class ReportSender(val transport: TransportHolder)
