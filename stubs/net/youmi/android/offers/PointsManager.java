/*
 * Stand-in for the youmi ad SDK (not served by any registry here; no network): the user's points
 * balance and who is told of it.
 */
package net.youmi.android.offers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {
    private static final PointsManager instance = new PointsManager();
    /**
     * The balance on the youmi wall; nothing earns points without the real service.
     */
    public static float points;
    private final List<PointsChangeNotify> notifies = new ArrayList<PointsChangeNotify>();

    public static PointsManager getInstance(Context context) {
        return instance;
    }

    public void registerNotify(PointsChangeNotify notify) {
        notifies.add(notify);
    }

    public void unregisterNotify(PointsChangeNotify notify) {
        notifies.remove(notify);
    }

    void reportPoints() {
        for (PointsChangeNotify notify : new ArrayList<PointsChangeNotify>(notifies)) {
            notify.onPointBalanceChange(points);
        }
    }
}
