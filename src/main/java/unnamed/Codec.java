package unnamed;

/**
 * Reads and writes values of one kind from and to a Buffer2.
 */
public interface Codec {
    /**
     * read and readLong return Object, so callers cast to the kind this codec handles.
     */
    Object read(Buffer2 buf);
    Object readAt(Buffer2 buf, int pos);
    void writeAt(Object value, Buffer2 buf, int pos);
    void writeNew(Object value, Buffer2 buf);
    void writeOld(Object value, Buffer2 buf);
    Object readLong(Buffer2 buf);
}
