package calls

import messaging.TaskRunner
import support.TimedResult

/** A call to the identity service: the features it needs, its remote part and its method key. */
class ApiCall(val features: Array<TimedResult>?, val runner: TaskRunner?, val methodKey: Int)
