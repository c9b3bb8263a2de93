package support

/** The sign-in side's name for the feature record that parcels carry. */
typealias TimedResult = result.TimedResult
