/*
 * Keeps one ServicesParams in a companion slot shared across instances. getServicesParams reuses
 * it for the same session, otherwise it starts a fresh one and stores that instead.
 */
package az.butaairways.app.repositories.bounds.management

import az.butaairways.app.repositories.bounds.params.ServicesParams

class ServicesDataMmbBound() {

    companion object {
        var resultCache: ServicesParams? = null
        var resultCacheKey: String? = null
    }

    fun getServicesParams(session: String): ServicesParams {

        val params = if ((resultCache != null) && (session == resultCacheKey)) {
            resultCache ?: ServicesParams()
        } else {
            ServicesParams()
        }

        // Asking for a different session discards the earlier session's params.
        resultCacheKey = session
        resultCache = params
        params.sessionId = session

        return params
    }
}
