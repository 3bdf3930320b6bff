package v0;

/**
 * A view-model initializer: a is the model class it creates.
 */
public class d
{
    public Class a;
}
