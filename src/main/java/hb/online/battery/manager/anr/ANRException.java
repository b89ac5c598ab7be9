/*
 * Unchecked exception for an application-not-responding condition; the no-argument form supplies a
 * fixed message, the others pass through to RuntimeException.
 */
package hb.online.battery.manager.anr;

public class ANRException extends RuntimeException {

    public ANRException() {
        super("Application Not Responding");
    }

    public ANRException(String message) {
        super(message);
    }

    public ANRException(String message, Throwable cause) {
        super(message, cause);
    }

    public ANRException(Throwable cause) {
        super(cause);
    }

}
