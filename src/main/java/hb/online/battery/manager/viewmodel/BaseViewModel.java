/*
 * Empty ViewModel subclass that serves as the common base type for view models.
 */
package hb.online.battery.manager.viewmodel;

import androidx.lifecycle.ViewModel;

public class BaseViewModel
        extends ViewModel {
}
