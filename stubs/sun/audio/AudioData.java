/*
 * A plain stand-in for the JDK 8 class sun.audio.AudioData, which is gone since JDK 9.
 * Holds the decoded sound of an AudioStream (its format and sample bytes) for the
 * other stand-in classes of this package. Built on javax.sound.sampled.
 */
package sun.audio;

import javax.sound.sampled.AudioFormat;

public class AudioData
{
	final AudioFormat format;
	final byte[] buffer;

	AudioData(AudioFormat format, byte[] buffer)
	{
		this.format = format;
		this.buffer = buffer;
	}
}
