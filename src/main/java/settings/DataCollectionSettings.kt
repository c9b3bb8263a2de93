package settings

/** Process-wide data-collection setting; an explicit override, when set, wins over the app default. */
class DataCollectionSettings {
    /**
     * Null means no override, so the app default applies.
     */
    var enabledOverride: Boolean? = null

    companion object {
        private val instance = DataCollectionSettings()

        @JvmStatic
        fun getInstance(): DataCollectionSettings = instance
    }
}
