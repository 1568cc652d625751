package app.transport;

/**
 * Builds a Transport from a string, an Encoding and a Transformer.
 */
public interface TransportFactory {
    Transport create(String str, Encoding encoding, Transformer transformer);
}
