/*
 * Callback contract with two no-argument hooks, onConfirm and onCancel.
 */
package midlet;

public abstract interface Refreshable
{
  public abstract void onConfirm();

  public abstract void onCancel();
}
