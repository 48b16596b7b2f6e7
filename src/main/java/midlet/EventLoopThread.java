package midlet;

import org.microemu.Injected;

// ui tick
public final class EventLoopThread extends Thread
{
	/**
	 * Created on first use. addListener ignores a listener that is already registered.
	 */
	private static IdentityArrayList listeners = null;

	public static void addListener(TickListener tl)
	{
		if (listeners == null)
			listeners = new IdentityArrayList();
		if (!listeners.contains(tl))
			listeners.add(tl);
	}

	public static void removeListener(TickListener tl)
	{
		if (listeners != null)
			listeners.remove(tl);
	}

	public void run()
	{
		// Aim for a tick every 50 ms while in use and every 300 ms when idle.
		long delta = 50;
		ClippingRegion region = new ClippingRegion();
		long timeSinceLast;
		long lastTick;

		while (true)
		{
			try
			{
				Host host = StyleRegistry.host;
				if (host != null)
				{
					lastTick = System.currentTimeMillis();
					long timeSinceLastUIEvent = lastTick - host.lastInteractionTime;

					// Ticks run only within 180000 ms, three minutes, of the last interaction.
					if (timeSinceLastUIEvent < 180000L)
					{
						host.onTick(lastTick, region);

						if (listeners != null)
						{
							// Works on a snapshot, so listeners may add or remove themselves
							// during a tick.
							Object[] turd = listeners.getElements();

							for (int i = 0; i < turd.length; i++)
							{
								TickListener aTurd = (TickListener) turd[i];

								if (aTurd == null)
								{
									break;
								}

								aTurd.onTick(lastTick, region);

							}
						}

						if (region.hasContent())
						{
							host.repaintRegion(
								region.getX(),
								region.getY(),
								region.getWidth() + 1,
								region.getHeight() + 1);
							region.reset();

							MainCanvas.getInstance().serviceRepaints();
						}
						// Example: a 20 ms pass sleeps 30 ms. A pass of 50 ms or more sleeps 10 ms
						// so other threads still run.
						timeSinceLast = System.currentTimeMillis() - lastTick;

						// Keep track if we went too slow.  Set delta = -1 if the
						// pass used up the whole tick.

						delta = (timeSinceLast >= 50 ? -1 : 50 - timeSinceLast);
					}
					else if (delta != 300)
					{
						// Idle: switch to the slow tick rate
						delta = 300;
						// Going idle skips the sleep once. The next pass sleeps the full 300 ms.
						continue;
					}
					// Arbitrarily wait for an amount of time which will
					// get us a desired tick rate.

					if (delta == -1)
						Thread.sleep(10);
					else
						Thread.sleep(delta);
				}
				else
				{
					delta = 300;
					Thread.sleep(300);
				}

			}
			catch (InterruptedException ee)
			{
				// Every exception is passed on and swallowed, so the loop never ends.
				Injected.handleCatchThrowable(ee);
			}
			catch (Throwable e)
			{
				Injected.handleCatchThrowable(e);
			}
		}
	}

}
