/*
 * Creates one shared instance on the first get, under the class lock. That instance keeps a single
 * VRServiceProxy that every caller receives.
 */
package com.galveto.maitian.vr;

/**
 * VR带看的入口：持有全应用唯一的VRServiceProxy。
 */
public class VRManage {

    private static VRManage instance;
    private final VRServiceProxy vrServiceProxy = new VRServiceProxy();

    public static synchronized VRManage get() {
        if (instance == null) {
            instance = new VRManage();
        }
        return instance;
    }

    public VRServiceProxy getVrServiceProxy() {
        return vrServiceProxy;
    }
}
