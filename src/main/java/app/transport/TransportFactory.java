/*
 * Builds a Transport from a name, an Encoding and a Transformer.
 */
package app.transport;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;

public interface TransportFactory {
    Transport create(String str, Encoding encoding, Transformer transformer);
}
