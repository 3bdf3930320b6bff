package v0;

/**
 * The creation extras passed along when a view model is created.
 */
public abstract class c_2
{
}
