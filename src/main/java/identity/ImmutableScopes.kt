package identity

import com.google.android.gms.common.api.Scope
import java.util.Collections

/** Unmodifiable scope lists. */
object ImmutableScopes {
    @JvmStatic
    fun copyOf(list: List<Scope>): List<Scope> = Collections.unmodifiableList(ArrayList(list))
}
