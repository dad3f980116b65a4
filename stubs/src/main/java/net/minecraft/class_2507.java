// Stand-in for Minecraft's NbtIo (intermediary class_2507): NBT in its binary form (a named root
// compound, big-endian), plain or gzip-compressed.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Reads and writes only tag types 1 to 6 and 8 to 11, so byte arrays (7) and long arrays (12),
 * which Minecraft's NBT also stores, throw IOException in this stub. Reads check nesting depth but
 * not how many bytes they take, which Minecraft's reader also counts against a limit.
 */
public final class class_2507 {
    private static final int MAX_DEPTH = 512;

    private class_2507() {
    }

    public static void method_10634(class_2487 tag, OutputStream stream) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(stream)));
        write(tag, out);
        out.close();
    }

    public static class_2487 method_10629(InputStream stream) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)))) {
            return read(in);
        }
    }

    /** Writes the tag as an unnamed root compound. */
    public static void write(class_2487 tag, DataOutput out) throws IOException {
        out.writeByte(tag.method_10711());
        out.writeUTF("");
        writePayload(tag, out);
    }

    /** Reads an unnamed root compound. */
    public static class_2487 read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag, found type " + type);
        in.readUTF();
        return (class_2487) readPayload(type, in, 0);
    }

    public static void writePayload(class_2520 tag, DataOutput out) throws IOException {
        switch (tag.method_10711()) {
            case 1 -> out.writeByte(((class_2514) tag).method_10698());
            case 2 -> out.writeShort(((class_2514) tag).method_10696());
            case 3 -> out.writeInt(((class_2514) tag).method_10701());
            case 4 -> out.writeLong(((class_2514) tag).method_10699());
            case 5 -> out.writeFloat(((class_2514) tag).method_10700());
            case 6 -> out.writeDouble(((class_2514) tag).method_10697());
            case 8 -> out.writeUTF(tag.method_10714());
            case 9 -> {
                class_2499 list = (class_2499) tag;
                out.writeByte(list.isEmpty() ? 0 : list.method_10601());
                out.writeInt(list.size());
                for (class_2520 element : list) writePayload(element, out);
            }
            case 10 -> {
                class_2487 compound = (class_2487) tag;
                for (String key : compound.method_10541()) {
                    class_2520 value = compound.method_10580(key);
                    out.writeByte(value.method_10711());
                    out.writeUTF(key);
                    writePayload(value, out);
                }
                out.writeByte(0);
            }
            case 11 -> {
                int[] data = ((class_2495) tag).method_10588();
                out.writeInt(data.length);
                for (int value : data) out.writeInt(value);
            }
            default -> throw new IOException("Cannot write tag of type " + tag.method_10711());
        }
    }

    public static class_2520 readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > MAX_DEPTH) throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
        switch (type) {
            case 1: return class_2481.method_23233(in.readByte());
            case 2: return class_2516.method_23254(in.readShort());
            case 3: return class_2497.method_23247(in.readInt());
            case 4: return class_2503.method_23251(in.readLong());
            case 5: return class_2494.method_23244(in.readFloat());
            case 6: return class_2489.method_23241(in.readDouble());
            case 8: return class_2519.method_23256(in.readUTF());
            case 9: {
                byte elementType = in.readByte();
                int size = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) list.add(readPayload(elementType, in, depth + 1));
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                byte valueType;
                while ((valueType = in.readByte()) != 0) {
                    String key = in.readUTF();
                    compound.method_10566(key, readPayload(valueType, in, depth + 1));
                }
                return compound;
            }
            case 11: {
                int[] data = new int[in.readInt()];
                for (int i = 0; i < data.length; i++) data[i] = in.readInt();
                return new class_2495(data);
            }
            default: throw new IOException("Cannot read tag of type " + type);
        }
    }
}
