package relay

import java.util.function.Consumer

/** Relays strings to a sink. */
class StringRelay(val sink: Consumer<String?>)
