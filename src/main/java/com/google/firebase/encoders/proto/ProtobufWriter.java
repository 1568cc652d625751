package com.google.firebase.encoders.proto;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * The protobuf writer under the name the app's encoders call it by: each call goes to the served
 * library's ProtobufDataEncoderContext, which is package-private, hence this class's package.
 * g and h are the map entry's key (tag 1) and value (tag 2) fields.
 */
public final class ProtobufWriter implements ObjectEncoderContext {
    public static final FieldDescriptor g =
            FieldDescriptor.builder("key").withProperty(AtProtobuf.builder().tag(1).build()).build();
    public static final FieldDescriptor h =
            FieldDescriptor.builder("value").withProperty(AtProtobuf.builder().tag(2).build()).build();

    private final ProtobufDataEncoderContext context;

    public ProtobufWriter(OutputStream output, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
               Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        context = new ProtobufDataEncoderContext(output, objectEncoders, valueEncoders, fallbackEncoder);
    }

    /** Writes a string field; with skipDefault an empty string is left out. */
    public final ProtobufWriter g(FieldDescriptor field, String value, boolean skipDefault) throws IOException {
        context.add(field, (Object) value, skipDefault);
        return this;
    }

    /** Writes an int field; with skipDefault a zero is left out. */
    public final ProtobufWriter b(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        context.add(field, value, skipDefault);
        return this;
    }

    /**
     * Writes a field by its value's class (a Long, Float, Double or byte[] as such); with
     * skipDefault a zero or empty value is left out.
     */
    public final ProtobufWriter add(FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
        context.add(field, value, skipDefault);
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, Object obj) throws IOException {
        return context.add(name, obj);
    }

    @Override
    public ObjectEncoderContext add(String name, double value) throws IOException {
        return context.add(name, value);
    }

    @Override
    public ObjectEncoderContext add(String name, int value) throws IOException {
        return context.add(name, value);
    }

    @Override
    public ObjectEncoderContext add(String name, long value) throws IOException {
        return context.add(name, value);
    }

    @Override
    public ObjectEncoderContext add(String name, boolean value) throws IOException {
        return context.add(name, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
        return context.add(field, obj);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        return context.add(field, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return context.add(field, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return context.add(field, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return context.add(field, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return context.add(field, value);
    }

    @Override
    public ObjectEncoderContext inline(Object value) throws IOException {
        return context.inline(value);
    }

    @Override
    public ObjectEncoderContext nested(String name) throws IOException {
        return context.nested(name);
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        return context.nested(field);
    }
}
