/*
 * Checked exception that carries a message together with its underlying cause.
 */
package com.ralsatra.android.filevault.exception;

public final class FileVaultException extends Exception {
    public FileVaultException(String message, Throwable cause) {
        super(message, cause);
    }
}
