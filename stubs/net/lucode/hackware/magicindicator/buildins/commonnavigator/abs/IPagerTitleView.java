// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here
// serves: one title of a CommonNavigator, told when its page is selected, left and entered.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected();

    void onDeselected();

    /** While its page scrolls away: 0 at the start, 1 when gone. */
    void onLeave(float leavePercent);

    /** While its page scrolls in: 0 at the start, 1 when in place. */
    void onEnter(float enterPercent);
}
