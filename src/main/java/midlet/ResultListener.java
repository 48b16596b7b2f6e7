/*
 * Callback contract for request outcomes: response delivery, progress updates, completion.
 */
package midlet;

public abstract interface ResultListener
{
  public abstract void onResponse(RequestMessage request, ResponseListener listener, SocketTask code, boolean flag);
  
  public abstract void onProgress(int progress);
  
  public abstract void onFinished();
}
