package common;

/**
 * Holds one value for a callback that is handed the holder.
 */
public class HolderRef
{
    public Object value;
}
