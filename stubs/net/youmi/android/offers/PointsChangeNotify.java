/*
 * Stand-in for the youmi ad SDK (not served by any registry here): told the points balance.
 */
package net.youmi.android.offers;

public interface PointsChangeNotify {
    void onPointBalanceChange(float points);
}
