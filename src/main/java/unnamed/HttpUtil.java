/*
 * Fetches a URL's body as UTF-8 text. Every failure, including a timeout or an HTTP error status
 * that makes getInputStream throw, becomes an empty string.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    /** The body of a GET of this URL, or an empty string when the request fails. */
    public static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The 10-second limits cover the connect and each read; running past either ends in
            // the empty string.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // A blocking read into this 4096-byte buffer returns at least one byte, or -1 at
                // the end, so the loop stops only at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
