package app.address

/** The geocoding channels' (code, message, details) error. */
typealias CodedException = n1.a_2
