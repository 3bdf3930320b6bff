package callbacks;

/**
 * Called when the user agrees: the positive button of a dialog, or an edit finished in a list.
 */
public interface ConfirmListener
{
    void onConfirm();
}
