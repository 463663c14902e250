/*
 * Single-value enum naming a request to recreate the home activity.
 */
package dralalio.launcher.model;

public enum HomeAction
{
    RECREATE_HOME_ACTIVITY;

    HomeAction()
    {
    }
}
