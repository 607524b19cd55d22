// Stand-in for the XPopup library (com.lxj.xpopup, not served by any registry here): the settings XPopup.Builder
// collects and hands to the popup it shows.
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Whether the popup is used once only (held; a dismissed popup here is just removed either way). */
    public boolean isDestroyOnDismiss;
    /** Whether the popup is centred horizontally (else it sits at the left edge). */
    public boolean isCenterHorizontal;
    /** Distance in px of the popup's top from the top of the activity's content, kept inside the screen. */
    public int offsetY;
}
