/*
 * Child-click handler for the common-phone expandable list. It finds the useful-number entity at
 * the clicked group and child positions in the view's group entities and dials its number.
 * Returning true marks the click as handled.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.qqpimsecure.view.DialCommonPhoneExView;
import com.tencent.tmsecure.entity.UsefulNumberEntity;

import java.util.ArrayList;

public final class PhoneChildClickListener implements ExpandableListView.OnChildClickListener {
	private DialCommonPhoneExView view;

	public PhoneChildClickListener(DialCommonPhoneExView dialCommonPhoneExView) {
		this.view = dialCommonPhoneExView;
	}

    public final boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition,
			final int childPosition, final long id) {
		DialCommonPhoneExView exView = this.view;
		// The group entities must hold one ArrayList per group, laid out like the list's groups
		// and children.
		ArrayList childList = (ArrayList) DialCommonPhoneExView.getGroupEntities(exView).get(groupPosition);
		UsefulNumberEntity usefulNumberEntity = (UsefulNumberEntity) childList
				.get(childPosition);
		String number = usefulNumberEntity.getNumber();
		NetworkUtil.dial(number);
		return true;
	}
}
