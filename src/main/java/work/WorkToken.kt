package work

import model.WorkId

/** Token of a started work item, used to stop it again. */
class WorkToken(val id: WorkId)
