package midlet;

// Receives the ui tick of EventLoopThread
public interface TickListener
{
	void onTick(long now, ClippingRegion region);
}
