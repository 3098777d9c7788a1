/*
 * Single-method callback for the end of adapter initialization; it carries no result.
 */
package dortanex.tech.unfiled;

public interface AdapterInitializationListener {
    void onInitializationFinished();
}
