/*
 * Plain holder for a file's path, name, kind and a count.
 */
package unnamed;

public final class FileItem {
	public String path;
	public String name;
	public int kind;
	public int count;
}
