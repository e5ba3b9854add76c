/*
 * A plain stand-in for the JDK 8 class sun.audio.ContinuousAudioDataStream, which is gone
 * since JDK 9. A stream over AudioData that AudioPlayer plays in a loop until it is stopped;
 * only the constructor SsmSoundPlayer calls.
 */
package sun.audio;

import java.io.ByteArrayInputStream;

public class ContinuousAudioDataStream extends ByteArrayInputStream
{
	final AudioData data;

	public ContinuousAudioDataStream(AudioData data)
	{
		super(data.buffer);
		this.data = data;
	}
}
