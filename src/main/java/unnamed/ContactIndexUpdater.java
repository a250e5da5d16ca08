/*
 * Puts the first character of the name of the contact at a stored adapter position into the
 * selector's tip view.
 */
package unnamed;

import com.tencent.qqpimsecure.view.ContactSelectorView;
import com.tencent.tmsecure.entity.ContactEntity;

public final class ContactIndexUpdater
        implements Runnable {
    private ContactSelectorView contactView;
    private int position;

    public ContactIndexUpdater(ContactSelectorView contactSelectorView,
                               int index) {
        this.contactView = contactSelectorView;
        this.position = index;
    }

    public final void run() {
        ContactAdapter adapter = (ContactAdapter) contactView.getAdapter_2();
        ContactEntity entity = (ContactEntity) adapter.getItem(position);
        String name = entity.name;
        // A name of "Anna" gives "A". An empty name throws StringIndexOutOfBoundsException.
        String index = name.substring(0, 1);
        ContactSelectorView.getTipView(contactView).setText(index);
    }
}
