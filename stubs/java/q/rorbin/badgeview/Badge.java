// Stand-in for the BadgeView library (q.rorbin.badgeview, not served by any registry here): the chainable
// interface QBadgeView hands back from bindTarget/setBadgeNumber/setGravityOffset.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNumber);

    Badge setGravityOffset(float offset, boolean isDpValue);
}
