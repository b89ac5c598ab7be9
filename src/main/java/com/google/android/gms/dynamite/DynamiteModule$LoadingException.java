/*
 * Checked exception that carries a message and, through its second constructor, the causing
 * Throwable.
 */
package com.google.android.gms.dynamite;

import m2.k_2;

public class DynamiteModule$LoadingException extends Exception {
    public DynamiteModule$LoadingException(String str, k_2 loadInfo) {
        super(str);
    }

    public DynamiteModule$LoadingException(String str, Throwable th, k_2 loadInfo) {
        // Passing th to super keeps it as getCause(), so its stack trace prints with this one.
        super(str, th);
    }
}
