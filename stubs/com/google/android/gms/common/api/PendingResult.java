/*
 * Stand-in for Google Play services, which no registry here serves: only what the game calls.
 */
package com.google.android.gms.common.api;

public interface PendingResult<R> {
    void setResultCallback(ResultCallback<R> callback);
}
