package unnamed;

/**
 * Holds a block of bytes: the writers fill it and the readers return a copy.
 */
public abstract class BufferStorage {

   /**
    * Writers take the caller's array; whether it is kept or copied is left to the subclass.
    */
   abstract void fillDirectBuffer(byte[] image);

   abstract byte[] readBytes(int unused);

   abstract void refillDirectBuffer(byte[] input);

   abstract byte[] toByteArray();

   abstract byte[] copyBufferBytes();

   abstract void allocateAndCopy(byte[] input, byte unused);

   abstract void replaceDirectBuffer(byte[] data);

   abstract void copyIntoDirectBuffer(byte[] input);

   abstract void writeDirectBuffer(byte[] data);
}
