/*
 * Declares what an action item exposes: its key, title, subtitle, summary, order, type,
 * visibility, enabled and check flags, and a way to resolve it to an AppRecord through a
 * DataRefresher.
 */
package app.core;

public interface ActionItemInfo {

    public AppRecord resolveAction(DataRefresher dataRefresher);

    public Integer getOrder();

    public boolean isHidden();

    public String getKey();

    public boolean isVisible();

    public String getTitle();

    public String getSubtitle();

    public CharSequence getSummary();

    public boolean isEnabled();

    public int getItemType();

    boolean isChecked();

    boolean isCheckable();
}
