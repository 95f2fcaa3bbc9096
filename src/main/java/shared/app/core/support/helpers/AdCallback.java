package shared.app.core.support.helpers;

/** Told by AdManager when the interstitial's readiness changes. */
public interface AdCallback {

    void updateMenuVisibility();
}
