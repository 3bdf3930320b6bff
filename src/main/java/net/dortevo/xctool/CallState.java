package net.dortevo.xctool;

import java.io.Serializable;

/**
 * The state of a call as the engine reports it; SessionInfo is its only kind.
 */
public class CallState implements Serializable
{
}
