/*
 * Stand-in for the Paper storage library (io.paperdb), which no registry reachable here serves.
 * Only the members the app calls: each value is kept, Java-serialized, in a file of its own under
 * the app's files folder, so it outlives the activity that wrote it.
 */
package io.paperdb;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Paper {
    private static File dir;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "paper");
        dir.mkdirs();
    }

    public static Book book() {
        return new Book();
    }

    public static class Book {
        public <T> T read(String key) {
            return read(key, null);
        }

        @SuppressWarnings("unchecked")
        public <T> T read(String key, T defaultValue) {
            File file = new File(dir, key);
            if (!file.exists())
                return defaultValue;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (T) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException("Can't read " + key, e);
            }
        }

        public <T> Book write(String key, T value) {
            // Takes any value but writes it with Java serialization, so the value must be
            // Serializable, unlike Paper, which stores values with Kryo and has no such need.
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
                out.writeObject(value);
            } catch (IOException e) {
                throw new RuntimeException("Can't write " + key, e);
            }
            return this;
        }
    }
}
