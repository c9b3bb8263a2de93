package calls

import messaging.TaskRunner
import support.TimedResult

/** Builds an ApiCall from the values set on it. */
class ApiCallBuilder {
    var features: Array<TimedResult>? = null
    var runner: TaskRunner? = null
    /**
     * Stays 0 if never set; features and runner stay null.
     */
    var methodKey: Int = 0

    fun build(): ApiCall = ApiCall(features, runner, methodKey)

    companion object {
        @JvmStatic
        fun builder(): ApiCallBuilder = ApiCallBuilder()
    }
}
