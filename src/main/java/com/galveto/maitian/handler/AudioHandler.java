/*
 * Routes call audio between the speaker and a wired or Bluetooth headset by following plug and
 * Bluetooth connection broadcasts, and maps the volume keys onto the voice-call stream. startWork
 * stores the context and AudioManager, registers HeadsetReceiver and applies a first route.
 * stopWork unregisters the receiver through that stored context, so it must follow startWork.
 * Broadcasts and the first check both go through changeAudio or setBluetoothAudio, which pick a
 * route and call one of the changeTo methods.
 */
package com.galveto.maitian.handler;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

// 音频管理相关的操作，检测与切换到蓝牙耳机，3.5mm耳机，听筒等
public class AudioHandler {

    /**
     * This is null until startWork runs. The private audio methods check mAudioManager for the
     * same reason, so keyEvent called early does nothing.
     */
    private Context mContext;
    private HeadsetReceiver mHeadsetReceiver;
    private AudioManager mAudioManager;


    public void startWork(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Service.AUDIO_SERVICE);
        mHeadsetReceiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(mHeadsetReceiver, filter);

        // A wired headset gets the headset route. Otherwise the Bluetooth check decides between a
        // Bluetooth headset and the speaker.
        if (mAudioManager.isWiredHeadsetOn()) {
            changeAudio(true);
        } else {
            changeAudio(false);
        }
    }


    public void stopWork() {
        mContext.unregisterReceiver(mHeadsetReceiver);
    }

    /**
     * Returns true for the two volume keys so the caller treats them as handled. Any other key
     * returns false and is left to default handling.
     */
    public boolean keyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            addOrReduceVolume(false);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            addOrReduceVolume(true);
            return true;
        }
        return false;
    }

    // 调整通话音量
    private void addOrReduceVolume(Boolean isAdd) {
        if (null == mAudioManager) {
            return;
        }
        int direction = isAdd ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
        // Each press moves the voice-call stream by one step, and FLAG_SHOW_UI brings up the
        // system volume panel.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, AudioManager.FLAG_SHOW_UI);
    }

    //切换到外放模式
    private void changeToSpeaker() {
        if (null == mAudioManager) {
            return;
        }
        // The mode is reset to normal before the speakerphone is turned on.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(true);

    }

    //切换到普通耳机模式
    private void changeToHeadset() {

        if (null == mAudioManager) {
            return;
        }
        // This only turns the speakerphone off and leaves the mode as it is, so the system can
        // send output to the connected headset.
        mAudioManager.setSpeakerphoneOn(false);

    }

    //切换到听筒模式
    private void changeToReceiver() {
        if (null == mAudioManager) {
            return;
        }
        mAudioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }


    }

    //插拔监听器

    class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED: {
                    setBluetoothAudio();
                    break;
                }
                case Intent.ACTION_HEADSET_PLUG: {
                    // State 1 means plugged in and 0 means unplugged, and a missing extra counts
                    // as 0. Any other value leaves the route unchanged. After an unplug, the
                    // Bluetooth check runs rather than switching straight to the speaker.
                    int state = intent.getIntExtra("state", 0);
                    Log.v("AudioHandler:插拔耳机", state + "");
                    if (state == 1) {
                        changeAudio(true);
                    } else if (state == 0) {
                        changeAudio(false);
                    }
                    break;
                }
            }

        }
    }

    //插拔之后调用从而切换模式
    private void changeAudio(boolean isHeadSetOn) {
        if (isHeadSetOn) {
            changeToHeadset();
        } else {
            setBluetoothAudio();

        }
    }

    //设置是否是蓝牙耳机
    private void setBluetoothAudio() {

        // A device with no Bluetooth adapter always falls back to the speaker.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            //设备不支持蓝牙，切到外放
            changeToSpeaker();
            return;
        }
        Log.v("AudioHandler:蓝牙耳机", mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) + "");
        // A disconnected result switches to the speaker and a connected result switches to the
        // headset route. Any other state, such as connecting, keeps the current route.
        if ((BluetoothAdapter.STATE_DISCONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothAdapter.STATE_CONNECTING))) {
            //没有连接上蓝牙，切到外放
            changeToSpeaker();
        } else if ((BluetoothHeadset.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothAdapter.STATE_CONNECTING))) {
            //连接上了，切到蓝牙耳机
            changeToHeadset();
        }
    }


}
