/*
 * Wraps an identifier string that starts empty. The setters return this so they can be chained,
 * and equals, hashCode and both comparisons use the string alone, so two instances with the same
 * text match as map keys.
 */
package net.dortevo.xctool;

import java.io.Serializable;
import java.util.UUID;

/**
 * An engine identifier: a text value, compared by value.
 */
public class XCXID implements Serializable
{
    public String value = "";

    public XCXID()
    {
    }

    public XCXID(XCXID other)
    {
        value = other.value;
    }

    public XCXID setFromString(String text)
    {
        value = text;
        return this;
    }

    public XCXID setFromRandom()
    {
        // A random UUID in its 36-character text form, so an id set this way is never empty.
        value = UUID.randomUUID().toString();
        return this;
    }

    public boolean isEmpty()
    {
        return value.isEmpty();
    }

    public String getString()
    {
        return value;
    }

    public int compareTo(XCXID other)
    {
        return value.compareTo(other.value);
    }

    public int compareToString(String text)
    {
        return value.compareTo(text);
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof XCXID && value.equals(((XCXID) other).value);
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }
}
