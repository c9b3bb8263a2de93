package work

/** Token of a started work item, used to stop it again. */
class WorkToken
