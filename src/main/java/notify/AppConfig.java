package notify;

import net.dortevo.xctool.BitrateOption;
import net.dortevo.xctool.EncoderSettings;
import net.dortevo.xctool.QualityOption;
import net.dortevo.xctool.ResolutionOption;
import net.dortevo.xctool.XCXID;

/**
 * The stored app settings: the device id, the node name and the streaming settings.
 */
public class AppConfig
{
    public XCXID deviceId = new XCXID();
    public XCXID name = new XCXID();
    public ResolutionOption resolution = new ResolutionOption("low");
    public BitrateOption bitrate = new BitrateOption("3000");
    public EncoderSettings encoder = new EncoderSettings();
    public QualityOption quality = new QualityOption("low");
}
