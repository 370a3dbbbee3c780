package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's DbException (com.lidroid.xutils.exception): a failed DbUtils call,
 * carrying the xUtils 3 error underneath.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
