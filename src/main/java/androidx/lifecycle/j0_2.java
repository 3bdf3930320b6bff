package androidx.lifecycle;

/**
 * The view model that a matching initializer of the factory gives.
 */
public class j0_2 extends k0_2
{
}
