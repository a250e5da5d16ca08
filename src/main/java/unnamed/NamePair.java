/*
 * Plain holder for two strings, first and second.
 */
package unnamed;

public final class NamePair {
	public String first;
	public String second;
}
