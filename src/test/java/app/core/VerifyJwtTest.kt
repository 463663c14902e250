/*
 * Checks verifyJwt with tokens signed on the spot by an RSA pair that is generated once for the
 * class. A valid token comes back as the very same instance. A foreign signature, a different did
 * and a different issuer each throw their own exception. token() assembles the compact form by
 * hand, so each case changes exactly one input.
 */
package app.core

import android.app.Application
import dralalio.launcher.util.DIDException
import dralalio.launcher.util.SIException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Signature
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The licence check. The test makes its own key pair and signs its own tokens; the app holds
 * no key that passes the check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain application: the test builds what it needs itself
class VerifyJwtTest {
    /**
     * The key is built from device-1 and the shared public half, so only tokens for device-1
     * signed with the matching private half pass.
     */
    private val key = VerificationKey("device-1", testPair.public)

    private fun token(did: String, iss: String, signer: PrivateKey = testPair.private): SignedJwt {
        // JWT segments use URL-safe base64 without padding. The signature covers the two encoded
        // segments joined by a dot, byte for byte.
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val signed = encoder.encodeToString("""{"alg":"RS512","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString("""{"did":"$did","iss":"$iss"}""".toByteArray())
        // SHA512withRSA is the JCA name for RS512, the algorithm the header declares.
        val signature = Signature.getInstance("SHA512withRSA").run {
            initSign(signer)
            update(signed.toByteArray())
            sign()
        }
        return SignedJwt(signed + "." + encoder.encodeToString(signature))
    }

    @Test
    fun acceptsTokenOfThisDeviceSignedByTheIssuerKey() {
        val jwt = token("device-1", "launcher-backend")
        assertSame(jwt, LauncherUtilsKt.verifyJwt(jwt, key))
    }

    @Test
    fun refusesTokenSignedWithAnotherKey() {
        // A freshly generated pair signs this token, so the header and payload are valid but the
        // signature fails against the key.
        val jwt = token("device-1", "launcher-backend", newPair().private)
        val e = assertThrows(SIException::class.java) { LauncherUtilsKt.verifyJwt(jwt, key) }
        assertEquals("Signature verification failed.", e.message)
    }

    @Test
    fun refusesTokenForAnotherDevice() {
        assertThrows(DIDException::class.java) { LauncherUtilsKt.verifyJwt(token("device-2", "launcher-backend"), key) }
    }

    @Test
    fun refusesTokenFromAnotherIssuer() {
        val e = assertThrows(SIException::class.java) { LauncherUtilsKt.verifyJwt(token("device-1", "elsewhere"), key) }
        assertEquals("issuer invalid.", e.message)
    }

    companion object {
        /**
         * Generating a 2048-bit RSA pair is slow, so the shared pair is made once in the companion
         * and reused by every test.
         */
        private fun newPair(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        private val testPair = newPair()
    }
}
