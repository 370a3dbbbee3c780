package com.tencent.trtc;

/**
 * Stand-in for the Tencent TRTC SDK's TRTCCloudDef (constants and parameter types). The served
 * TRTC AAR loads Android-only native libraries, so TRTC is stood in for (see TRTCCloud).
 */
public class TRTCCloudDef {

    /** 语音通话场景 */
    public static final int TRTC_APP_SCENE_AUDIOCALL = 2;

    /** 语音音质 */
    public static final int TRTC_AUDIO_QUALITY_SPEECH = 1;

    /** 扬声器播放 */
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;

    /** 网络质量 */
    public static final int TRTC_QUALITY_Excellent = 1;
    public static final int TRTC_QUALITY_Good = 2;
    public static final int TRTC_QUALITY_Poor = 3;
    public static final int TRTC_QUALITY_Bad = 4;
    public static final int TRTC_QUALITY_Vbad = 5;

    /** 进房参数 */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public String strRoomId;
    }

    /** 一个用户的网络质量 */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }
}
