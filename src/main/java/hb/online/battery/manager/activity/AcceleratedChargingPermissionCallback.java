package hb.online.battery.manager.activity;

import permission.PermissionCallback;

/**
 * Holds the request code and the screen a permission result belongs to.
 */
public final class AcceleratedChargingPermissionCallback implements PermissionCallback {
    public final int requestCode;
    public final AcceleratedChargingUI activity;

    public AcceleratedChargingPermissionCallback(int requestCode, AcceleratedChargingUI activity) {
        this.requestCode = requestCode;
        this.activity = activity;
    }
}
