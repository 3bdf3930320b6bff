package androidx.lifecycle;

/**
 * A view-model factory: a creates a model from its class alone, c with creation extras.
 */
public interface l0_2
{
    k0_2 a(Class modelClass);

    k0_2 c(Class modelClass, v0.c_2 extras);
}
