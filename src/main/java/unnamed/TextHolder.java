/*
 * Plain holder for a single string.
 */
package unnamed;

public final class TextHolder {
	public String text;
}
