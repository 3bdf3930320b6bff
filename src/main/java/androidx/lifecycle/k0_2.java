package androidx.lifecycle;

/**
 * A view model, the type a view-model factory creates.
 */
public abstract class k0_2
{
}
