/*
 * A plain stand-in for the JDK 8 class sun.audio.AudioStream, which is gone since JDK 9.
 * Reads a sound file (e.g. a PCM WAV) through javax.sound.sampled; only the members
 * SsmSoundPlayer calls: the constructor and getData().
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioStream extends FilterInputStream
{
	private final AudioInputStream audioIn;

	public AudioStream(InputStream in) throws IOException
	{
		super(in);
		try
		{
			audioIn = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
		}
		catch (UnsupportedAudioFileException e)
		{
			throw new IOException("could not create audio stream from input stream", e);
		}
	}

	/**
	 * Reads the rest of the sound into memory.
	 */
	public AudioData getData() throws IOException
	{
		return new AudioData(audioIn.getFormat(), audioIn.readAllBytes());
	}
}
