/*
 * Stores string pairs in a named private SharedPreferences file, with both the key and the value
 * encrypted and Base64-encoded. The constructor derives one AES key from the password and builds
 * three ciphers from it. An ECB cipher turns each plain key into the same stored key every time,
 * so get and put find the same entry. A CBC pair encrypts and decrypts the values. get and put
 * share these Cipher objects, so calls on one instance must run one at a time. Encryption failures
 * surface as the nested unchecked CryptoException.
 */
package app.display;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.sellerex.titan.GameApp;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptedPreferences {
    public final SharedPreferences prefs;
    public final Cipher decryptCipher;
    public final Cipher encryptCipher;
    public final Cipher keyCipher;

    public EncryptedPreferences(final Context context, final String name, final String password) {
        try {
            this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.keyCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            int ivSize = this.encryptCipher.getBlockSize();
            // The IV is the byte form of the constant string, cut or zero-padded to the cipher's
            // block size (16 bytes for AES), so every value uses the same IV.
            byte[] iv = Arrays.copyOf("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), ivSize);
            IvParameterSpec ivParams = new IvParameterSpec(iv);

            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            // SHA-256 yields 32 bytes, which gives a 256-bit AES key from a password of any
            // length.
            byte[] key = digest.digest(password.getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES/CBC/PKCS5Padding");
            this.encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParams);
            this.decryptCipher.init(Cipher.DECRYPT_MODE, keySpec, ivParams);
            // keyCipher takes no IV, and in ECB mode equal key strings always give equal
            // ciphertext, which is what lets a stored entry be found again from its plain key.
            this.keyCipher.init(Cipher.ENCRYPT_MODE, keySpec);

            this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        } catch (GeneralSecurityException e) {
            GameApp.debuggerException(e);
            throw new CryptoException(e);
        }
    }

    /**
     * Encrypts the key to locate the entry and returns the decrypted value, or "" when no entry
     * exists.
     */
    public final String get(String key) {
        String encryptedKey;
        try {
            byte[] data = keyCipher.doFinal(key.getBytes("UTF-8"));
            encryptedKey = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            GameApp.debuggerException(e);
            throw new CryptoException(e);
        }

        if (!prefs.contains(encryptedKey)) {
            return "";
        }
        String encryptedData = prefs.getString(encryptedKey, "");
        String decryptedData = "";
        // Decryption errors, such as bad padding from a different password, are logged and leave
        // decryptedData empty.
        try {
            byte[] cipherdata = Base64.decode(encryptedData, Base64.NO_WRAP);
            byte[] encodedData = decryptCipher.doFinal(cipherdata);
            decryptedData = new String(encodedData, "UTF-8");
        } catch (Exception e) {
            GameApp.debuggerException(e);
        }
        // An empty result means the stored value could not be decrypted (put never stores empty
        // values), so the entry is deleted and the next lookup misses cleanly.
        if(decryptedData.isEmpty()){
            prefs.edit().remove(encryptedKey).commit();
        }
        return decryptedData;
    }

    /**
     * A null or empty value deletes the entry instead of storing an encrypted empty string; both
     * the encrypted key and the plain key are removed if present.
     */
    public final void put(String key, String value) {

        String encryptedKey;
        try {
            byte[] data = keyCipher.doFinal(key.getBytes("UTF-8"));
            encryptedKey = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            GameApp.debuggerException(e);
            throw new CryptoException(e);
        }

        if (value != null && !value.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            String encryptedData;
            try {
                byte[] dataToEncrypt = value.getBytes("UTF-8");
                // doFinal resets the cipher to its initialized state, so the same encryptCipher
                // serves the next put.
                byte[] encryptedBytes = this.encryptCipher.doFinal(dataToEncrypt);
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            } catch (Exception e) {
                GameApp.debuggerException(e);
                throw new CryptoException(e);
            }
            editor.putString(encryptedKey, encryptedData).commit();
        } else {
            if (prefs.contains(key)) {
                prefs.edit().remove(key).commit();
            }
            if (prefs.contains(encryptedKey)) {
                prefs.edit().remove(encryptedKey).commit();
            }
        }
    }

    @SuppressWarnings("serial")
    public static final class CryptoException extends RuntimeException {

        public CryptoException(Exception e) {
            super(e);
        }
    }

}
