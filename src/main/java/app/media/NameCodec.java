/*
 * encodeName takes the UTF-8 bytes, applies mix, then Base64 with FLAGS; decodeName runs the same
 * steps backward, since mix is its own inverse. decodeName never throws on foreign input. Text
 * that is not valid Base64 comes back unchanged, and so does a string whose decoded bytes do not
 * re-encode to the same text, such as bytes that are not valid UTF-8 and decode to replacement
 * characters.
 */
package app.media;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The app's encoder for the names of hidden files. The UTF-8 bytes of a name are mixed with a
 * running key and written in the URL-safe Base64 alphabet (A-Z a-z 0-9 - _), so the result is a
 * legal file name without '/'. decodeName undoes encodeName exactly.
 */
public class NameCodec {
    /**
     * No line breaks and no '=' padding, so the output is a single token of file-name characters.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encodeName(String name) {
        byte[] bytes = name.getBytes(UTF_8);
        mix(bytes);
        return Base64.encodeToString(bytes, FLAGS);
    }

    public static String decodeName(String encodedName) {
        try {
            byte[] bytes = Base64.decode(encodedName, FLAGS);
            mix(bytes);
            String name = new String(bytes, UTF_8);
            // A name this encoder did not write stands for itself.
            return encodeName(name).equals(encodedName) ? name : encodedName;
        } catch (IllegalArgumentException e) {
            return encodedName;
        }
    }

    /** XOR with a key that changes at every byte; applying it twice gives the bytes back. */
    private static void mix(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low 8 bits, and 31 is odd, so the key sequence repeats only every
            // 256 positions.
            bytes[i] ^= (byte) (0x5A + 31 * i);
        }
    }
}
