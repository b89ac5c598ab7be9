/*
 * Routes clicks from the accelerated-charging screen by a fixed action code: 0 opens the system
 * display settings, 1 asks for the sync-settings permission and, once granted, lets
 * AcceleratedChargingPermissionCallback turn master sync off, and any other code closes the
 * screen.
 */
package hb.online.battery.manager.activity;

import android.content.Intent;
import android.view.View;

import permission.PermissionRequest;

public final class AcceleratedChargingClickListener implements View.OnClickListener {
    public final int action;
    public final AcceleratedChargingUI activity;

    public AcceleratedChargingClickListener(int action, AcceleratedChargingUI activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        AcceleratedChargingUI ui = activity;
        switch (action) {
            case 0: {
                // 打开系统显示设置页面
                Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
                // resolveActivity returns null when no installed app handles the action, so the
                // click then does nothing instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(ui.getPackageManager()) != null) {
                    ui.startActivity(intent);
                }
                break;
            }
            case 1: {
                // The callback gets code 1, which is not 0, so on grant it takes its master-sync
                // branch: sync is switched off and the data-sync row is redrawn.
                PermissionRequest permissionRequest = new PermissionRequest();
                permissionRequest.activity = ui;
                permissionRequest.permission("android.permission.WRITE_SYNC_SETTINGS")
                        .request(new AcceleratedChargingPermissionCallback(1, ui));
                break;
            }
            default:
                ui.finish();
                break;
        }
    }
}
