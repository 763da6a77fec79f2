/*
 * Every *Request method takes the previous nonce and returns a ByteArray body, and every *Response
 * method takes the server's bytes and returns a parsed value, a string, or nothing; all are
 * suspend functions, so they must run inside a coroutine.
 */
package com.dorrotra.crypto

/**
 * The steps of one ACME enrollment, each taking the server's last answer or nonce and giving the
 * next request or what was read from the answer.
 */
public interface E2eiEnrollmentInterface {
    suspend fun certificateRequest(previousNonce: String): ByteArray

    suspend fun checkOrderRequest(orderUrl: String, previousNonce: String): ByteArray

    suspend fun checkOrderResponse(order: ByteArray): String

    /**
     * Returns a token string rather than a request body, built from an expiry in seconds and the
     * backend nonce.
     */
    suspend fun createDpopToken(expirySecs: UInt, backendNonce: String): String

    suspend fun directoryResponse(directory: ByteArray): AcmeDirectory

    suspend fun finalizeRequest(previousNonce: String): ByteArray

    suspend fun finalizeResponse(finalize: ByteArray): String

    suspend fun getRefreshToken(): String

    suspend fun newAccountRequest(previousNonce: String): ByteArray

    suspend fun newAccountResponse(account: ByteArray)

    suspend fun newAuthzRequest(url: String, previousNonce: String): ByteArray

    suspend fun newAuthzResponse(authz: ByteArray): NewAcmeAuthz

    suspend fun newDpopChallengeRequest(accessToken: String, previousNonce: String): ByteArray

    suspend fun newDpopChallengeResponse(challenge: ByteArray)

    suspend fun newOidcChallengeRequest(idToken: String, refreshToken: String, previousNonce: String): ByteArray

    /**
     * Unlike every other response step, this one also needs a CoreCrypto instance.
     */
    suspend fun newOidcChallengeResponse(cc: CoreCrypto, challenge: ByteArray)

    suspend fun newOrderRequest(previousNonce: String): ByteArray

    suspend fun newOrderResponse(order: ByteArray): NewAcmeOrder
}
