package com.raltarel.serverview.swing;

import javax.swing.SwingUtilities;

/**
 * Runs {@link #construct()} on a background thread; when it has returned, {@link #finished()} runs
 * on the event dispatch thread. Call {@link #start()} to begin.
 */
public abstract class SwingWorker
{
	private final Thread thread;

	public SwingWorker()
	{
		thread = new Thread(new Runnable() {
			public void run()
			{
				try {
					construct();
				}
				finally {
					SwingUtilities.invokeLater(new Runnable() {
						public void run()
						{
							finished();
						}
					});
				}
			}
		}, "SVSwingWorker");
		thread.setDaemon(true);
	}

	/**
	 * The work, done on the background thread.
	 */
	public abstract Object construct();

	/**
	 * Called on the event dispatch thread after {@link #construct()} has returned.
	 */
	public void finished()
	{
	}

	/**
	 * Start the background thread.
	 */
	public void start()
	{
		thread.start();
	}
}
