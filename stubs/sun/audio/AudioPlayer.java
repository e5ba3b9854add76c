/*
 * A plain stand-in for the JDK 8 class sun.audio.AudioPlayer, which is gone since JDK 9.
 * The shared player AudioPlayer.player starts and stops streams on javax.sound.sampled:
 * a ContinuousAudioDataStream plays on a Clip in a loop until stop() is called with it.
 * Only the members SsmSoundPlayer calls.
 */
package sun.audio;

import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;

public class AudioPlayer
{
	public static final AudioPlayer player = new AudioPlayer();

	private final Map<ContinuousAudioDataStream, Clip> clips = new HashMap<ContinuousAudioDataStream, Clip>();

	private AudioPlayer()
	{
	}

	/**
	 * Starts playing the stream in a loop. Without a usable audio device it throws
	 * IllegalStateException.
	 */
	public synchronized void start(ContinuousAudioDataStream in)
	{
		try
		{
			Clip clip = AudioSystem.getClip();
			clip.open(in.data.format, in.data.buffer, 0, in.data.buffer.length);
			clip.loop(Clip.LOOP_CONTINUOUSLY);
			clips.put(in, clip);
		}
		catch (LineUnavailableException | IllegalArgumentException e)
		{
			throw new IllegalStateException("no audio line to play on: " + e.getMessage(), e);
		}
	}

	/**
	 * Stops a stream started with start(); other streams are ignored.
	 */
	public synchronized void stop(ContinuousAudioDataStream in)
	{
		Clip clip = clips.remove(in);
		if (clip != null)
		{
			clip.stop();
			clip.close();
		}
	}
}
