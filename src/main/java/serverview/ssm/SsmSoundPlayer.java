package serverview.ssm;

import com.raltarel.serverview.util.SVTrace;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioSystem;

import sun.audio.AudioData;
import sun.audio.AudioPlayer;
import sun.audio.AudioStream;
import sun.audio.ContinuousAudioDataStream;

/**
 * SsmSoundPlayer is responsible for playing possible audio alarm 
 * notifications. The availability of an audio device should be checked
 * with IsAudioSystemAvailable() first.
 */

public class SsmSoundPlayer
{
    
    /**
     * Non-null exactly while a sound is looping; isAudioPlaying relies on this.
     */
    private ContinuousAudioDataStream alarmSound = null;
    
    /**
     * Default constructor
     */
    public SsmSoundPlayer()
    {
    }
    
    /**
     * Returns {@code true} if there is at least one audio device 
     * installed (mixer) otherwise {@code false}.
     * @return boolean  
     */
    public static boolean IsAudioSystemAvailable()
    {
	boolean soundAvailable = false;
	// Any failure, including errors thrown when no audio subsystem is present, counts as no audio.
	try
        {
	    soundAvailable = (AudioSystem.getMixerInfo().length > 0);
	}
	catch (Throwable t)
	{
	    soundAvailable = false;
	}
	return soundAvailable;
    }
    
    /**
     * Returns {@code true} if an audio is played, otherwise returns {@code false}.
     * @return isAudioPlaying
     */
    public boolean isAudioPlaying() {
	return alarmSound != null;
    }

    
    public void playAudioStream(InputStream in) {
 	AudioStream as = null;
	try {
	    as = new AudioStream(in);
	} catch (IOException ex) {
	    SVTrace.printError("## Exception in playSound(): " + ex);
	}
	// If the stream could not be read, as is still null here and this call acts as a stop request.
	playAudioStream(as);
    }
    
    /**
     * Starts looping the given stream, or stops the current sound if {@code audioStream} is {@code null}.
     */
    public void playAudioStream(AudioStream audioStream) {
        SVTrace.print(2, "Switch sound " + 
	    ((audioStream != null) ? "on" : "off"));
	if (audioStream != null) {
	    try {
		// A start while a sound plays is ignored; pass null first to switch to another sound.
		if (!isAudioPlaying()) {
		    AudioData audioData = null;
		    try {
			audioData = audioStream.getData();
		    } catch (IOException ex) {
			SVTrace.printError("## Exception in playSound(): " + 
			    ex);
		    }
		    // Loops the data until stop is called with this same stream.
		    alarmSound = new ContinuousAudioDataStream(audioData);
		    AudioPlayer.player.start(alarmSound);
		}
		else
		    SVTrace.print(2, "Sound is already played");
	    } catch (Exception ex) {
		SVTrace.printError("## Exception in playSound(): " + ex);
	    }
	}
	else if (alarmSound != null) {
	    AudioPlayer.player.stop(alarmSound);
	    // Reset so isAudioPlaying turns false and the next start is accepted.
	    alarmSound = null;
	}
    }
}
