// Stand-in for the app's backend server: the encoder of the end page's chapter text, the inverse
// of the app's decoder there (app/codec/ContentCipher: mapCryptString over the base64 of gzipped
// UTF-8 text). The reader's chapters (v1/chapter2) go out plain: the app reads their content as is.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

final class ChapterCodec {

    private ChapterCodec() {
    }

    /**
     * gzip, then base64, then each base64 character swapped for the one that the decoder's table
     * maps back to it for this book and chapter. Without tables the base64 goes out as it is.
     */
    static String encode(int bookId, int chapterId, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String b64 = Base64.getEncoder().encodeToString(out.toByteArray());
        byte[] keyTable = table("keyTable");
        byte[] valueTable = table("valueTable");
        if (keyTable.length < 65 || valueTable.length < 65) {
            return b64;
        }
        // The decoder's pairing: blocks of valueTable, last block first, against keyTable in order.
        int factor = (bookId + chapterId) % 65 + 1;
        int max = 65 / factor;
        Map<Byte, Byte> plainToCipher = new HashMap<>();
        int index = 0;
        int kl = 65;
        for (int i = max; i >= 0; i--) {
            int ml = i * factor;
            for (int j = ml; j < kl; j++) {
                plainToCipher.put(keyTable[index], valueTable[j]);
                index++;
            }
            kl = ml;
        }
        StringBuilder sb = new StringBuilder(b64.length());
        for (int k = 0; k < b64.length(); k++) {
            Byte c = plainToCipher.get((byte) b64.charAt(k));
            sb.append((char) (c == null ? b64.charAt(k) : c & 0xff));
        }
        return sb.toString();
    }

    /** The decoder's static table, looked up by name so the server builds without it. */
    private static byte[] table(String field) {
        for (String cls : new String[]{"ua.ContentCipher", "app.codec.ContentCipher"}) {
            try {
                Object v = Class.forName(cls).getField(field).get(null);
                if (v instanceof byte[] bytes && bytes.length > 0) return bytes;
            } catch (ReflectiveOperationException | LinkageError ignored) {
                // not in this build
            }
        }
        return new byte[0];
    }
}
