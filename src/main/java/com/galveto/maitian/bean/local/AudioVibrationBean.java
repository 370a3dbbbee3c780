/*
 * Flags whether to play audio, which audio by name, and whether to vibrate.
 */
package com.galveto.maitian.bean.local;

import com.galveto.maitian.abs.IBean;

public class AudioVibrationBean implements IBean {


    public boolean playAudio;

    public String audioName;

    public boolean playVibration;
}
