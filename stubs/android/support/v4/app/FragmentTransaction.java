// Stands in for the support library's FragmentTransaction, handing on to the framework's.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace */
    public void b(int containerId, Fragment fragment) {
        // Returns nothing, where the library's replace returns the transaction for chaining.
        transaction.replace(containerId, fragment);
    }

    /** commit */
    public int a() {
        return transaction.commit();
    }
}
