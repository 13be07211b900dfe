/*
 * Stand-in for Google Play services, which no registry here serves: only what the game calls.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        // Only SUCCESS counts here, while Play services also counts SUCCESS_CACHE.
        return statusCode == ConnectionResult.SUCCESS;
    }
}
