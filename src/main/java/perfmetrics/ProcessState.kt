package perfmetrics

/** Application process state a trace is logged with. */
enum class ProcessState { FOREGROUND_BACKGROUND }
