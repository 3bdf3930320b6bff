package net.dortevo.xctool;

/**
 * The fixed ids of the vendor and of the virtual capture devices.
 */
public final class DeviceIds
{
    public static final XCXID defaultId = new XCXID().setFromString("obvalia.vendor");
    public static final XCXID video = new XCXID().setFromString("device.video");
    public static final XCXID secondVideo = new XCXID().setFromString("device.video.2");
    public static final XCXID audio = new XCXID().setFromString("device.audio");
    public static final XCXID secondAudio = new XCXID().setFromString("device.audio.2");
    public static final XCXID thirdAudio = new XCXID().setFromString("device.audio.3");
}
