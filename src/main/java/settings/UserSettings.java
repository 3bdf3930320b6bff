package settings;

import net.dortevo.xctool.BitratePolicy;
import net.dortevo.xctool.PlaybackOption;
import net.dortevo.xctool.ResolutionOption;
import net.dortevo.xctool.XCXID;

/**
 * The user's settings: the login name this node announces, the avatar (empty for the default
 * one), the audio capture source (0 loopback, 1 default device, 2 none), the video resolution,
 * bitrate policy and playback method, and the index of the video decoder.
 */
public class UserSettings
{
    public XCXID login = new XCXID();
    public byte[] avatar = new byte[0];
    public int audioSource;
    public ResolutionOption resolution;
    public BitratePolicy bitratePolicy;
    public PlaybackOption playback;
    public int decoder;
}
