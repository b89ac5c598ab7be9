package hb.online.battery.manager.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import hb.online.battery.manager.R;

import java.util.List;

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

    /**
     * Code 0 turns Bluetooth off: directly where apps still may (below API 33), else through the
     * system's request, whose answer comes back as request 100; the Bluetooth row is redrawn by the
     * screen's receiver once the adapter is off. Any other code turns master sync off and redraws
     * the data-sync row.
     */
    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        AcceleratedChargingUI ui = activity;
        if (requestCode == 0) {
            BluetoothAdapter adapter = ((BluetoothManager) ui.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            boolean disabled = false;
            try {
                disabled = Build.VERSION.SDK_INT < 33 && adapter != null && adapter.disable();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (disabled) {
                Toast.makeText(ui, ui.getString(R.string.you_have_close_bluetooth), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                ui.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_DISABLE"), 100);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(ui, ui.getString(R.string.bluetooth_close_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            ContentResolver.setMasterSyncAutomatically(false);
            ui.updateDataSyncState();
        }
    }
}
