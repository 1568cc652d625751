package encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Value encoder context that accepts a single value and hands it to the protobuf writer.
 */
public final class ValueEncoderContext implements com.google.firebase.encoders.ValueEncoderContext {
    /**
     * Set by the first add, so each context accepts exactly one value.
     */
    public boolean valueSet = false;
    public final com.google.firebase.encoders.proto.ProtobufWriter writer;
    public FieldDescriptor fieldDescriptor;
    /**
     * fieldDescriptor and inline go to the writer as currently set; assign them before calling
     * add.
     */
    public boolean inline = false;

    public ValueEncoderContext(com.google.firebase.encoders.proto.ProtobufWriter protobufWriter) {
        writer = protobufWriter;
    }

    @Override
    public final encoding.ValueEncoderContext add(String value) throws IOException {
        // valueSet is set before the writer is called, so after a failed write a second add still
        // throws.
        if (valueSet) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }
        valueSet = true;
        writer.g(fieldDescriptor, value, inline);
        return this;
    }

    @Override
    public final encoding.ValueEncoderContext add(boolean value) throws IOException {
        if (valueSet) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }
        valueSet = true;
        // Booleans reach the writer as the int 1 or 0.
        writer.b(fieldDescriptor, value ? 1 : 0, inline);
        return this;
    }

    @Override
    public final encoding.ValueEncoderContext add(float value) throws IOException {
        return addValue(value);
    }

    @Override
    public final encoding.ValueEncoderContext add(double value) throws IOException {
        return addValue(value);
    }

    @Override
    public final encoding.ValueEncoderContext add(int value) throws IOException {
        takeTheValue();
        writer.b(fieldDescriptor, value, inline);
        return this;
    }

    @Override
    public final encoding.ValueEncoderContext add(long value) throws IOException {
        return addValue(value);
    }

    @Override
    public final encoding.ValueEncoderContext add(byte[] value) throws IOException {
        return addValue(value);
    }

    /**
     * Floats, doubles, longs and bytes: the writer tells them apart by their boxed class and
     * writes each as the served library's value context does.
     */
    private encoding.ValueEncoderContext addValue(Object value) throws IOException {
        takeTheValue();
        writer.add(fieldDescriptor, value, inline);
        return this;
    }

    /** The one-value check of the adds above, as add(String) and add(boolean) make it. */
    private void takeTheValue() throws EncodingException {
        if (valueSet) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }
        valueSet = true;
    }
}
