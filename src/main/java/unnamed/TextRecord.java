/*
 * Plain holder of three strings and a count, all starting empty or zero rather than null.
 */
package unnamed;

public final class TextRecord
{
  public String label = "";
  public String summary = "";
  public int count = 0;
  public String detail = "";
}
