/*
 * Callback that receives the dialog type a user confirmed in PermissionAskFragment.
 */
package hb.online.battery.manager.fragment;

public interface PermissionChoiceListener {
    void onSelected(int type);
}
