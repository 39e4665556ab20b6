// Stands for mando_mobile.Mando_mobile, the maker's gomobile-bound native crypto library (not served).
// Real cryptography with BouncyCastle: X25519 key pairs, anonymous sealed boxes (X25519 + XSalsa20-Poly1305,
// key and nonce from BLAKE2b), password keys from Argon2id, private keys wrapped in a password secret box.
// Keys and boxes are Base64 strings; a box that does not open under the given key throws, as the bound
// library's Go errors do.
package mando_mobile;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import org.bouncycastle.crypto.digests.Blake2bDigest;
import org.bouncycastle.crypto.engines.XSalsa20Engine;
import org.bouncycastle.crypto.generators.Argon2BytesGenerator;
import org.bouncycastle.crypto.macs.Poly1305;
import org.bouncycastle.crypto.params.Argon2Parameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.math.ec.rfc7748.X25519;

/**
 * Unlike the gomobile-generated class, which loads the native library in a static initializer and
 * offers a static touch(), this stub loads no native code and has no touch().
 */
public abstract class Mando_mobile {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SEALED_PREFIX = "{\"algorithm\":\"boxSealAnonymous\",\"ciphertext\":\"";
    private static final String SEALED_SUFFIX = "\"}";
    private static final int KEY = 32, NONCE = 24, MAC = 16, SALT = 16;

    private Mando_mobile() {}

    /** "publicKey|privateKey" of a new X25519 key pair. */
    public static String generateAsymmetricKeys() {
        byte[] privateKey = new byte[X25519.SCALAR_SIZE];
        X25519.generatePrivateKey(RANDOM, privateKey);
        byte[] publicKey = new byte[X25519.POINT_SIZE];
        X25519.generatePublicKey(privateKey, 0, publicKey, 0);
        return encode(publicKey) + "|" + encode(privateKey);
    }

    public static String generateUserSalt() {
        byte[] salt = new byte[SALT];
        RANDOM.nextBytes(salt);
        return encode(salt);
    }

    /** Argon2id of the password under the salt. */
    public static String generatePasswordSecretBoxKey(String password, String salt) {
        Argon2BytesGenerator argon2 = new Argon2BytesGenerator();
        argon2.init(new Argon2Parameters.Builder(Argon2Parameters.ARGON2_id)
                .withSalt(salt.getBytes(StandardCharsets.UTF_8))
                .withIterations(2).withMemoryAsKB(19 * 1024).withParallelism(1).build());
        byte[] key = new byte[KEY];
        argon2.generateBytes(password.getBytes(StandardCharsets.UTF_8), key);
        return encode(key);
    }

    /** A key the server may check, from which the secret-box key cannot be recovered. */
    public static String generatePasswordAuthKey(String secretBoxKey, String salt) {
        return encode(blake2b(KEY, decode(secretBoxKey), "auth".getBytes(StandardCharsets.UTF_8),
                salt.getBytes(StandardCharsets.UTF_8)));
    }

    public static String encryptPrivateKey(String secretBoxKey, String privateKey) {
        byte[] nonce = new byte[NONCE];
        RANDOM.nextBytes(nonce);
        return encode(concat(nonce, secretBox(decode(secretBoxKey), nonce, decode(privateKey))));
    }

    public static String decryptPrivateKey(String secretBoxKey, String encryptedPrivateKey) throws Exception {
        byte[] box = decode(encryptedPrivateKey);
        if (box.length < NONCE + MAC) throw new GeneralSecurityException("box too short");
        byte[] nonce = Arrays.copyOf(box, NONCE);
        return encode(secretBoxOpen(decode(secretBoxKey), nonce, Arrays.copyOfRange(box, NONCE, box.length)));
    }

    /** Anonymous sealed box for the public key: only its private key opens it. */
    public static String encryptWithPublicKeyPair(String plainText, String publicKey) {
        byte[] recipient = decode(publicKey);
        byte[] ephemeralPrivate = new byte[X25519.SCALAR_SIZE];
        X25519.generatePrivateKey(RANDOM, ephemeralPrivate);
        byte[] ephemeralPublic = new byte[X25519.POINT_SIZE];
        X25519.generatePublicKey(ephemeralPrivate, 0, ephemeralPublic, 0);
        byte[] key = sealKey(ephemeralPrivate, recipient, ephemeralPublic, recipient);
        byte[] box = secretBox(key, blake2b(NONCE, null, ephemeralPublic, recipient),
                plainText.getBytes(StandardCharsets.UTF_8));
        return SEALED_PREFIX + encode(concat(ephemeralPublic, box)) + SEALED_SUFFIX;
    }

    public static String decryptWithPrivateKeyPair(String cipherText, String publicKey, String privateKey) throws Exception {
        if (!cipherText.startsWith(SEALED_PREFIX) || !cipherText.endsWith(SEALED_SUFFIX)) {
            throw new GeneralSecurityException("not a sealed box");
        }
        byte[] sealed = decode(cipherText.substring(SEALED_PREFIX.length(), cipherText.length() - SEALED_SUFFIX.length()));
        if (sealed.length < X25519.POINT_SIZE + MAC) throw new GeneralSecurityException("box too short");
        byte[] ephemeralPublic = Arrays.copyOf(sealed, X25519.POINT_SIZE);
        byte[] recipient = decode(publicKey);
        byte[] key = sealKey(decode(privateKey), ephemeralPublic, ephemeralPublic, recipient);
        byte[] plain = secretBoxOpen(key, blake2b(NONCE, null, ephemeralPublic, recipient),
                Arrays.copyOfRange(sealed, X25519.POINT_SIZE, sealed.length));
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** "newAuthKey|privateKey wrapped under the new password's secret-box key". */
    public static String passwordChange(String newPassword, String privateKey, String accountSalt) {
        String secretBoxKey = generatePasswordSecretBoxKey(newPassword, accountSalt);
        return generatePasswordAuthKey(secretBoxKey, accountSalt) + "|" + encryptPrivateKey(secretBoxKey, privateKey);
    }

    /** Both sides reach the same X25519 secret: ephemeral private with recipient public, or the reverse. */
    private static byte[] sealKey(byte[] privateKey, byte[] otherPublic, byte[] ephemeralPublic, byte[] recipientPublic) {
        byte[] shared = new byte[X25519.POINT_SIZE];
        if (!X25519.calculateAgreement(privateKey, 0, otherPublic, 0, shared, 0)) {
            throw new IllegalArgumentException("invalid public key");
        }
        return blake2b(KEY, null, shared, ephemeralPublic, recipientPublic);
    }

    /** NaCl secretbox: XSalsa20 stream, the first 32 bytes key Poly1305; mac || ciphertext. */
    private static byte[] secretBox(byte[] key, byte[] nonce, byte[] message) {
        XSalsa20Engine stream = stream(key, nonce);
        byte[] macKey = new byte[KEY];
        stream.processBytes(new byte[KEY], 0, KEY, macKey, 0);
        byte[] cipher = new byte[message.length];
        stream.processBytes(message, 0, message.length, cipher, 0);
        return concat(mac(macKey, cipher), cipher);
    }

    private static byte[] secretBoxOpen(byte[] key, byte[] nonce, byte[] box) throws GeneralSecurityException {
        if (box.length < MAC) throw new GeneralSecurityException("box too short");
        XSalsa20Engine stream = stream(key, nonce);
        byte[] macKey = new byte[KEY];
        stream.processBytes(new byte[KEY], 0, KEY, macKey, 0);
        byte[] cipher = Arrays.copyOfRange(box, MAC, box.length);
        if (!MessageDigest.isEqual(mac(macKey, cipher), Arrays.copyOf(box, MAC))) {
            throw new GeneralSecurityException("wrong key or corrupted box");
        }
        byte[] plain = new byte[cipher.length];
        stream.processBytes(cipher, 0, cipher.length, plain, 0);
        return plain;
    }

    private static XSalsa20Engine stream(byte[] key, byte[] nonce) {
        XSalsa20Engine engine = new XSalsa20Engine();
        engine.init(true, new ParametersWithIV(new KeyParameter(key), nonce));
        return engine;
    }

    private static byte[] mac(byte[] key, byte[] data) {
        Poly1305 poly = new Poly1305();
        poly.init(new KeyParameter(key));
        poly.update(data, 0, data.length);
        byte[] tag = new byte[MAC];
        poly.doFinal(tag, 0);
        return tag;
    }

    private static byte[] blake2b(int size, byte[] key, byte[]... parts) {
        Blake2bDigest digest = new Blake2bDigest(key, size, null, null);
        for (byte[] part : parts) digest.update(part, 0, part.length);
        byte[] out = new byte[size];
        digest.doFinal(out, 0);
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
