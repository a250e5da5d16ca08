/*
 * Group-click handler that keeps at most one group of the common-phone list open. It first
 * collapses every group index other than the clicked one, counting groups by the size of the group
 * names. It then toggles the clicked group and selects it when it expands. Returning true stops
 * the list's own toggle.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.qqpimsecure.view.DialCommonPhoneExView;

public final class PhoneGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private DialCommonPhoneExView view;

	public PhoneGroupClickListener(DialCommonPhoneExView dialCommonPhoneExView) {
		this.view = dialCommonPhoneExView;
	}

    public final boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
		int i = 0;
		// The loop ends only through the return below, after i has walked from 0 to the group
		// count.
		while (true) {
			DialCommonPhoneExView exView = this.view;
			int size = DialCommonPhoneExView.getGroupNames(exView).size();
			if (i < size) {
				// Collapse every other group so only one stays open
				if (i != groupPosition) {
					exView = this.view;
					ExpandableListView expandableListView = DialCommonPhoneExView.getExpandableList(exView);
					expandableListView.collapseGroup(i);
				}
				i++;
				continue;
			} else {
				// For example, with groups 0 to 3 and group 1 open, clicking 2 collapses 1, then
				// expands and selects 2. Clicking 2 again collapses it.
				exView = this.view;
				ExpandableListView expandableListOf = DialCommonPhoneExView.getExpandableList(exView);
				if (expandableListOf.isGroupExpanded(groupPosition)) {
					exView = this.view;
					expandableListOf = DialCommonPhoneExView.getExpandableList(exView);
					expandableListOf.collapseGroup(groupPosition);
				} else {
					exView = this.view;
					expandableListOf = DialCommonPhoneExView.getExpandableList(exView);
					expandableListOf.expandGroup(groupPosition);
					exView = this.view;
					expandableListOf = DialCommonPhoneExView.getExpandableList(exView);
					expandableListOf.setSelectedGroup(groupPosition);
				}

				return true;
			}
		}
	}
}
