/*
 * Singleton that listens to the gyroscope between register and unregister and integrates the
 * rotation rate around the device y axis into an angle. It clamps that angle to plus or minus
 * MAX_ANGLE and sends angle / MAX_ANGLE to every GyroscopeImageView in its list. Views join and
 * leave the list through their attach and detach callbacks. The angle is not reset by register, so
 * images resume where they stopped.
 */
package com.galveto.maitian.gyroscope;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 陀螺仪：页面在前台时register开始监听、退到后台时unregister。
 * 把手机绕竖直方向转动的角度累加起来（限制在±MAX_ANGLE），换算成-1～1的进度交给各个GyroscopeImageView。
 */
public class GyroscopeManager implements SensorEventListener {

    /**
     * Sensor timestamps are in nanoseconds; this factor turns a timestamp difference into seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    private static final double MAX_ANGLE = Math.PI / 9;// 转动20度平移到头

    private static GyroscopeManager instance;
    private SensorManager sensorManager;
    private long lastTimestamp;
    private double angle;
    /**
     * Views currently receiving progress; the contains check in addView keeps each view in the
     * list only once.
     */
    private final List<GyroscopeImageView> views = new ArrayList<>();

    public static synchronized GyroscopeManager getInstance() {
        if (instance == null) {
            instance = new GyroscopeManager();
        }
        return instance;
    }

    public void register(Context context) {
        // Already registered: a second call does nothing, so repeated register calls never stack
        // listeners.
        if (sensorManager != null) {
            return;
        }
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // No gyroscope: sensorManager is cleared so a later register tries again and unregister
        // has nothing to remove.
        if (sensor == null) {
            sensorManager = null;
            return;
        }
        // Zero marks the first event after registering, so the gap since the previous session is
        // never integrated into the angle.
        lastTimestamp = 0;
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister(Context context) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    void addView(GyroscopeImageView view) {
        if (!views.contains(view)) {
            views.add(view);
            // A view attached mid-session gets the current position at once; for example, an angle
            // of pi/18 gives progress 0.5.
            view.setProgress((float) (angle / MAX_ANGLE));
        }
    }

    void removeView(GyroscopeImageView view) {
        views.remove(view);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The rate in rad/s times the elapsed seconds gives the rotation since the last event; for
        // example, 0.5 rad/s over 0.02 s adds 0.01 rad.
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) * NS2S;
            angle += event.values[1] * dt;
            // Clamping stops the angle at the edge, so turning back moves the image at once
            // instead of first unwinding an overshoot.
            angle = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, angle));
            float progress = (float) (angle / MAX_ANGLE);
            for (GyroscopeImageView view : views) {
                view.setProgress(progress);
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
