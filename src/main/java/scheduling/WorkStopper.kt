package scheduling

import work.WorkLauncher

/** Stops work that ran past its time limit through the launcher. */
class WorkStopper(val launcher: WorkLauncher)
