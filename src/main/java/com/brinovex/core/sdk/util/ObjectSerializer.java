/*
 * Turns objects into byte arrays and back with standard Java serialization over in-memory streams;
 * each method closes its object stream in a finally block and lets every exception reach the
 * caller.
 */
package com.brinovex.core.sdk.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Object is serialized or deserialized
 * 对象序列化或反序列化
 */
public class ObjectSerializer {

    /**
     * 反序列化
     */
    public static Object deserialize(byte[] bytes) throws Exception {
        ByteArrayInputStream byteArrayInputStream = null;
        // Only the object stream is closed; closing it also closes the byte stream it wraps.
        ObjectInputStream objectInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            // Reading the stream header throws EOFException for an empty array.
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // Restoring needs the object's class on the classpath; the finally block still runs
            // after return.
            return objectInputStream.readObject();
        } finally {
            if (objectInputStream != null) {
                objectInputStream.close();
            }
        }
    }

    /**
     * 序列化
     */
    public static byte[] serialize(Object obj) throws Exception {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Throws NotSerializableException when obj or any object it references is not
            // Serializable.
            objectOutputStream.writeObject(obj);
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (objectOutputStream != null) {
                objectOutputStream.close();
            }
        }
    }
}
