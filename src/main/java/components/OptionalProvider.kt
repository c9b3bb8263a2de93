package components

import inject.ValueProvider

/** A provider whose delegate may arrive later (Firebase OptionalProvider). */
class OptionalProvider(@Volatile var delegate: ValueProvider?)
