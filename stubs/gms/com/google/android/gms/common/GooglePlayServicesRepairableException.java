// Stand-in for Play services' exception of that name (Play services can't run here).
package com.google.android.gms.common;

/**
 * Carries no status code or repair Intent here, unlike the library's exception.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
