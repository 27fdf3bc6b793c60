/*
 * Asks the API for its latest timestamp, sending the repository headers plus AmsMasterToken.
 */
package app.repository

class GetInitApi (
    private val repository: SplashRepository,
    private val token: String
) {
    suspend operator fun invoke() = repository.api.getLatestTimestamp(repository.buildHeaders().apply {
        put("AmsMasterToken", token)
    })
}
