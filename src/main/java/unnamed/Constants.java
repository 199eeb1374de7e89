/*
 * Holds two int flag constants, and its constructor always throws an Error.
 */
package unnamed;

public abstract class Constants
{
    public static final int FLAG_SOLID = 0x6;

    public static final int FLAG_EMPTY = 0x1;

    Constants() throws Throwable
    {
        throw new Error();
    }
}
