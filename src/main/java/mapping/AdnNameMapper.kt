package mapping

import com.selledex.gm.GMAdProvider

/**
 * Maps the app's ADN name to the name the mediation SDK knows it by: its GroMore ADN id.
 */
object AdnNameMapper {

    /**
     * A name the config does not list, or lists without an id, is passed on as it is.
     */
    fun to(name: String): String {
        // Before the ad provider or its config exists, the name also comes back unchanged.
        return GMAdProvider.adProvider?.config?.getAdn(name)?.adnId ?: name
    }
}
