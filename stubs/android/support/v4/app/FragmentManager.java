// Stands in for the support library's FragmentManager, handing on to the framework's.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** findFragmentById */
    public Fragment a(int id) {
        // Looks among the framework's fragments, where the support library keeps a set of its own.
        return (Fragment) manager.findFragmentById(id);
    }

    /** beginTransaction */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
