/*
 * Wraps a direction bit mask in which bit 1 is outgoing and bit 2 is incoming. getString tests
 * both bits: 3 gives "duplex", 2 "incoming" and 1 "outgoing", while a value with neither bit, such
 * as 0 or 4, gives "none".
 */
package net.dortevo.xctool;

import java.io.Serializable;

/**
 * A stream direction as bits: 1 outgoing, 2 incoming, 3 both.
 */
public class XCDirection implements Serializable
{
    public final int value;

    public XCDirection(int value)
    {
        this.value = value;
    }

    public int getDirection()
    {
        return value;
    }

    public boolean isIncoming()
    {
        return (value & 2) != 0;
    }

    public boolean isOutgoing()
    {
        return (value & 1) != 0;
    }

    public String getString()
    {
        return isIncoming() ? (isOutgoing() ? "duplex" : "incoming") : isOutgoing() ? "outgoing" : "none";
    }
}
