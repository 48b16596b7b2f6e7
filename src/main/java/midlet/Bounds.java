/*
 * Mutable holder for a pair of int positions, start and end.
 */
package midlet;

public final class Bounds
{
  public int start;
  public int end;
}
